/*
 * Shows the user's favourite tutorials in a swipeable list and opens a detail screen for the
 * tapped one. onCreate opens the TutorialDataSourse, sets the title from the stored "language"
 * preference and configures the swipe list, and onDestroy closes the source. Because onCreate
 * always runs before onResume, the source is open when onResume reloads the favourites, so
 * returning from the detail screen shows fresh data. A tap on a row's front view goes through
 * startDetailOfTutorial, which copies every field of that tutorial into the intent extras.
 */
package com.ixsanor.kgm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.ixsanor.kgm.adapter.MyBaseAdapter;
import com.ixsanor.kgm.db.TutorialDataSourse;
import com.ixsanor.kgm.model.Tutorial;
import com.bratalio.R;

import java.util.ArrayList;

public class FavouritesActivity extends Activity implements View.OnClickListener {

	Context context = this;
	Button back;
	View apperance;
	LayoutInflater inflater;
	/**
	 * Replaced with a new list on every onResume. The swipe listener reads this field at click
	 * time rather than capturing a list, so it always indexes the list the current adapter shows.
	 */
	ArrayList<Tutorial> myList = new ArrayList<Tutorial>();
	SharedPreferences sharedpreferences;
	/**
	 * Language index read from "MyPrefs": 0 selects English strings and 1 selects Uzbek; any other
	 * value leaves the layout's own title text.
	 */
	int lan = 0;
	TextView title;
	TutorialDataSourse source;
	SwipeListView swipelistview;
	MyBaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourites_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		back = (Button) findViewById(R.id.favourite_back);
		back.setOnClickListener(this);

		swipelistview = (SwipeListView) findViewById(R.id.example_swipe_lv_list);

		inflater = getLayoutInflater();
		apperance = inflater.inflate(R.layout.toast,
				(ViewGroup) findViewById(R.id.root));

		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		lan = sharedpreferences.getInt("language", 0);
		title = (TextView) findViewById(R.id.favourite_title);
		Typeface face = Typeface.createFromAsset(this.getAssets(), "Raleway-Regular.ttf");
		title.setTypeface(face);
		switch (lan) {
		case 0:
			title.setText(R.string.favourites_english);
			break;
		case 1:
			title.setText(R.string.favourites_uzbek);
			break;
		default:
			break;
		}

		// The application context is used so the data source does not hold a reference to this
		// activity; it must be open before onResume calls findByFavourite.
		source = new TutorialDataSourse(getApplicationContext());
		source.open();

		// This adapter wraps the still-empty list; onResume builds the adapter that is actually
		// set on the list.
		adapter = new MyBaseAdapter(context, myList, apperance);

		swipelistview
				.setSwipeListViewListener(new BaseSwipeListViewListener() {
					@Override
					public void onOpened(int position, boolean toRight) {
					}

					@Override
					public void onClosed(int position, boolean fromRight) {
					}

					@Override
					public void onListChanged() {
					}

					@Override
					public void onMove(int position, float x) {
					}

					@Override
					public void onStartOpen(int position, int action,
							boolean right) {
						Log.d("swipe", String.format(
								"onStartOpen %d - action %d", position, action));
					}

					@Override
					public void onStartClose(int position, boolean right) {
						Log.d("swipe",
								String.format("onStartClose %d", position));
					}

					@Override
					public void onClickFrontView(int position) {
						Log.d("swipe",

						String.format("onClickFrontView %d", position));

						// position is the row index in myList, which is also the index into the
						// adapter's list.
						startDetailOfTutorial(myList, position);

					}

					@Override
					public void onClickBackView(int position) {
						Log.d("swipe",
								String.format("onClickBackView %d", position));

						// A tap on the revealed back view only slides the row closed again.
						swipelistview.closeAnimate(position);
					}

					@Override
					public void onDismiss(int[] reverseSortedPositions) {
					}

				});

		// These are the swipe modes
		swipelistview.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
		// Only left swipes are allowed, and they reveal the back view rather than dismissing the
		// row.
		swipelistview.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
		swipelistview.setSwipeActionRight(SwipeListView.SWIPE_ACTION_NONE);

		// Offsets are given in dp and converted so the revealed width is the same physical size on
		// every screen density.
		swipelistview.setOffsetLeft(convertDpToPixel(100f)); // left side
																// offset
		swipelistview.setOffsetRight(convertDpToPixel(60f)); // right side
																// offset
		swipelistview.setAnimationTime(500); // Animation time
		swipelistview.setSwipeOpenOnLongPress(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh list and adapter are built on every resume so that favourites changed on the
		// detail screen are shown.
		myList = new ArrayList<Tutorial>();
		myList.addAll(source.findByFavourite());

		adapter = new MyBaseAdapter(context, myList, apperance);
		swipelistview.setAdapter(adapter);

		Log.d("", "tester mylist size: " + myList.size());
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Scales by densityDpi / 160, since 160 dpi is the baseline where 1 dp equals 1 px. For
	 * example, 100 dp at 480 dpi gives 100 * 3 = 300 px; the cast truncates any fraction toward
	 * zero.
	 */
	public int convertDpToPixel(float dp) {
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return (int) px;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		source.close();
	}

	/**
	 * Builds an implicit intent from an action string and passes each field one by one, so the
	 * detail screen must read the same extra keys.
	 */
	private void startDetailOfTutorial(ArrayList<Tutorial> myList, int position) {
		Intent detailIntent = new Intent("com.bratalio.DetailActivity");
		detailIntent.putExtra("title", myList.get(position).getTitle());
		detailIntent.putExtra("descEnglish",
				myList.get(position).getDescEnglish());
		detailIntent.putExtra("descRussian",
				myList.get(position).getDescRussian());
		detailIntent.putExtra("descUzbek", myList.get(position).getDescUzbek());
		detailIntent.putExtra("star", myList.get(position).getStar());
		detailIntent.putExtra("selfCheck", myList.get(position).getSelfCheck());
		detailIntent.putExtra("answerSelfCheck", myList.get(position)
				.getAnswerSelfCheck());
		detailIntent.putExtra("favourite", myList.get(position).getFavourite());
		// The list index and the database id are both sent: the index locates the row in this
		// list, while the id identifies the tutorial record.
		detailIntent.putExtra("position", position);
		detailIntent.putExtra("id", myList.get(position).getId());
		// The "currenTable" extra carries the value of getImage(), not a separate table field.
		detailIntent.putExtra("currenTable", myList.get(position).getImage());
		Log.d("currenTable: " , myList.get(position).getImage());

		startActivity(detailIntent);
	}

}
