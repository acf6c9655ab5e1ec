/*
 * Shows a grid of news categories and opens the matching mobile news page in the app's
 * BrowserActivity when a cell is tapped. The title is localised from the shared "language"
 * preference, and the back button simply finishes. The cells come from GridViewAdapter, while the
 * URLs come from newsLinks. The two are linked only by position.
 */
package com.ixsanor.kgm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsanor.kgm.adapter.GridViewAdapter;
import com.bratalio.R;

public class NewsActivity extends Activity implements AdapterView.OnItemClickListener , View.OnClickListener {

	SharedPreferences sharedpreferences;
	int lan = 0;
	TextView title;
	Button back;
	AbsListView listView;
	/**
	 * The entries are in the same order as the grid cells: the item at grid position n opens
	 * newsLinks[n], so there are 18 URLs for up to 18 cells.
	 */
	String[] newsLinks = {"http://m.news.naver.com",
			"http://m.news.naver.com/main.nhn?mode=LSD&sid1=100",
			"http://m.news.naver.com/main.nhn?mode=LSD&sid1=101",
			"http://m.news.naver.com/main.nhn?mode=LSD&sid1=102",
			"http://m.news.naver.com/main.nhn?mode=LSD&sid1=105",
			"http://m.news.naver.com/main.nhn?mode=LSD&sid1=103",
			"http://m.news.naver.com/main.nhn?mode=LSD&sid1=104",
			"http://m.news.naver.com/photoHome.nhn",
			"http://m.news.naver.com/tvHome.nhn",
			"http://m.entertain.naver.com/home",
			"http://m.star.naver.com",
			"http://m.sports.naver.com/kbaseball/index.nhn",
			"http://m.sports.naver.com/wbaseball/index.nhn",
			"http://m.sports.naver.com/kfootball/index.nhn",
			"http://m.sports.naver.com/wfootball/index.nhn",
			"http://m.sports.naver.com/basketball/index.nhn",
			"http://m.sports.naver.com/volleyball/index.nhn",
			"http://m.sports.naver.com/golf/index.nhn"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_ctivity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		back = (Button) findViewById(R.id.news_back);
		back.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.news_title);
		Typeface face = Typeface.createFromAsset(this.getAssets(), "Raleway-Regular.ttf");
		title.setTypeface(face);
		
		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		lan = sharedpreferences.getInt("language", 0);
		// 0 selects English and 1 selects Uzbek; other values keep the layout's title.
		switch(lan){
		case 0:
			title.setText(R.string.action_news_english);
			break;
		case 1:
			title.setText(R.string.action_news_uzbek);
			break;
		}
		
		listView = (GridView) findViewById(R.id.grid); 
		listView.setAdapter(new GridViewAdapter(this));
		listView.setOnItemClickListener(this);    
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent browserIntent = new Intent(this, BrowserActivity.class);
		// The position is used directly as an array index, so adding a grid cell needs a URL added
		// at the same index.
		browserIntent.putExtra("url", newsLinks[position]);
		startActivity(browserIntent);
		 
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
