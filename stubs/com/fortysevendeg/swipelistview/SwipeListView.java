/*
 * Stand-in for the outside swipe-list library's list view, which no reachable registry serves.
 * Written from this app's callers: each row holds a back view under a front view, named by the
 * layout's swipeBackView and swipeFrontView attributes. Tapping the front view calls
 * onClickFrontView, tapping the back view calls onClickBackView; a horizontal swipe that the swipe
 * mode allows slides the front view aside, leaving the offset of that side uncovered, and
 * closeAnimate slides it back.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bratalio.R;

public class SwipeListView extends ListView {

    public static final int SWIPE_MODE_LEFT = 3;
    public static final int SWIPE_ACTION_REVEAL = 0;
    public static final int SWIPE_ACTION_NONE = 3;
    private static final int SWIPE_MODE_BOTH = 1;
    private static final int SWIPE_MODE_RIGHT = 2;

    private final int frontViewId;
    private final int backViewId;
    private final int touchSlop;
    private BaseSwipeListViewListener listener = new BaseSwipeListViewListener();
    private int swipeMode = SWIPE_MODE_BOTH;
    private int swipeActionLeft = SWIPE_ACTION_REVEAL;
    private int swipeActionRight = SWIPE_ACTION_REVEAL;
    private float offsetLeft;
    private float offsetRight;
    private long animationTime = 300;
    private boolean openOnLongPress = true;

    /** Open rows by position; the value is true when the row was opened to the right. */
    private final SparseBooleanArray opened = new SparseBooleanArray();
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private View swipingFront;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the front and back view ids are read from the layout. The library also reads swipe
        // mode, actions, offsets, animation time and long-press opening from layout attributes. In
        // this stub those stay at the field defaults unless a setter changes them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeListView);
        frontViewId = a.getResourceId(R.styleable.SwipeListView_swipeFrontView, 0);
        backViewId = a.getResourceId(R.styleable.SwipeListView_swipeBackView, 0);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener;
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setSwipeActionLeft(int swipeActionLeft) {
        this.swipeActionLeft = swipeActionLeft;
    }

    public void setSwipeActionRight(int swipeActionRight) {
        this.swipeActionRight = swipeActionRight;
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setOffsetRight(float offsetRight) {
        this.offsetRight = offsetRight;
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
        this.openOnLongPress = openOnLongPress;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Open rows are forgotten only here, when a new adapter is set, and onListChanged is never
        // called. The library instead calls onListChanged and resets its rows each time the
        // adapter reports a data change.
        opened.clear();
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View row = adapter.getView(position, convertView, parent);
                final View front = row.findViewById(frontViewId);
                front.setTranslationX(opened.indexOfKey(position) < 0 ? 0
                        : openedX(front, opened.get(position)));
                front.setOnClickListener(v -> listener.onClickFrontView(position));
                front.setOnLongClickListener(v -> {
                    if (openOnLongPress && opened.indexOfKey(position) < 0 && allowed(false))
                        open(front, position, false);
                    return openOnLongPress;
                });
                row.findViewById(backViewId).setOnClickListener(v -> listener.onClickBackView(position));
                return row;
            }
        });
    }

    /** Slides the row at position shut. */
    public void closeAnimate(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row != null && opened.indexOfKey(position) >= 0)
            close(row.findViewById(frontViewId), position);
    }

    /**
     * Any swipe action other than reveal simply refuses the swipe here. A dismiss or choice action
     * therefore never removes or checks a row, and onDismiss is never called, unlike the library,
     * which carries out those actions.
     */
    private boolean allowed(boolean toRight) {
        if (toRight)
            return (swipeMode == SWIPE_MODE_RIGHT || swipeMode == SWIPE_MODE_BOTH)
                    && swipeActionRight == SWIPE_ACTION_REVEAL;
        return (swipeMode == SWIPE_MODE_LEFT || swipeMode == SWIPE_MODE_BOTH)
                && swipeActionLeft == SWIPE_ACTION_REVEAL;
    }

    private float openedX(View front, boolean toRight) {
        return toRight ? front.getWidth() - offsetRight : offsetLeft - front.getWidth();
    }

    private void open(View front, final int position, final boolean toRight) {
        listener.onStartOpen(position, toRight ? swipeActionRight : swipeActionLeft, toRight);
        opened.put(position, toRight);
        front.animate().translationX(openedX(front, toRight)).setDuration(animationTime)
                .withEndAction(() -> listener.onOpened(position, toRight));
    }

    private void close(View front, final int position) {
        final boolean fromRight = opened.get(position);
        listener.onStartClose(position, fromRight);
        opened.delete(position);
        front.animate().translationX(0).setDuration(animationTime)
                .withEndAction(() -> listener.onClosed(position, fromRight));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            swipingFront = null;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            if (downPosition != INVALID_POSITION && Math.abs(dx) > touchSlop
                    && Math.abs(dx) > Math.abs(ev.getY() - downY)
                    && (opened.indexOfKey(downPosition) >= 0 || allowed(dx > 0))) {
                View row = getChildAt(downPosition - getFirstVisiblePosition());
                swipingFront = row.findViewById(frontViewId);
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipingFront == null)
            return super.onTouchEvent(ev);
        boolean wasOpen = opened.indexOfKey(downPosition) >= 0;
        float start = wasOpen ? openedX(swipingFront, opened.get(downPosition)) : 0;
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            swipingFront.setTranslationX(start + dx);
            listener.onMove(downPosition, start + dx);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A swipe past a quarter of the row's width opens a closed row or closes an open one.
            boolean far = Math.abs(dx) > swipingFront.getWidth() / 4f;
            if (wasOpen && far)
                close(swipingFront, downPosition);
            else if (wasOpen)
                swipingFront.animate().translationX(start).setDuration(animationTime);
            else if (far && allowed(dx > 0))
                open(swipingFront, downPosition, dx > 0);
            else
                swipingFront.animate().translationX(0).setDuration(animationTime);
            swipingFront = null;
            break;
        }
        return true;
    }
}
