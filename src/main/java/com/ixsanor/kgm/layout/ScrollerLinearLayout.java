/*
 * A LinearLayout whose content slides horizontally between an offset position and its rest
 * position, driven by a Scroller. init starts an instant scroll of -scrollSize pixels, so the
 * first redraw shows the content offset and scrollStatus starts true. scroll toggles between the
 * two positions with a 500 ms animation, while scrollClosed always returns to zero over a duration
 * the caller gives. computeScroll applies each animation step through scrollTo and keeps
 * requesting redraws until the Scroller finishes.
 */
package com.ixsanor.kgm.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollerLinearLayout extends LinearLayout {

    private Scroller scroller;
    private boolean scrollStatus = false;
    private Context context;
    private int scrollSize;
    public static final String TAG="ScrollerLinearLayout";
    public ScrollerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    public ScrollerLinearLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }
    private void init(){
        scroller = new Scroller(context);
        // 118dp converted to pixels
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 118 dp to pixels, rounding to the nearest pixel; at density 2.0, 118 * 2 + 0.5
        // = 236.5, which truncates to 236.
        int pixels = (int) (118 * scale + 0.5f);
        scrollSize=pixels;
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), -scrollSize, 0, 0);
        setScrollStatus(true);

    }
    public void scroll(){
         animationStart();
    }
    public void scrollClosed(int duration){
      animationClosed(duration);
    }
    @Override
    public void computeScroll() {
        if(scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // postInvalidate schedules another draw, which calls computeScroll again until
            // computeScrollOffset returns false.
            postInvalidate();
        }

    }
    private void animationStart(){
        Log.d(TAG,"animationStart");
        // A negative x means the content is offset, so it scrolls by the opposite amount back to
        // zero (from -236 it moves +236); otherwise it moves by -scrollSize into the offset
        // position.
        if(scroller.getCurrX()<0){
            scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), scroller.getCurrX()*-1,0,500);
            setScrollStatus(false);
        }else {
            scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), -scrollSize, 0, 500);
            setScrollStatus(true);
        }
        invalidate();
    }
    private void animationClosed(int duration){
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), scroller.getCurrX()*-1,0,duration);
        setScrollStatus(false);
        invalidate();
    }

    public boolean isScrollStatus() {
        Log.d(TAG,"scrollStatus"+scrollStatus);
        return scrollStatus;
    }

    public void setScrollStatus(boolean scrollStatus) {
        this.scrollStatus = scrollStatus;
    }
}
