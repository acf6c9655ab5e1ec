/*
 * Builds the settings screen: initialization looks up the views, applies the font, registers this
 * activity as the click listener for the back button and each setting row, and localises the
 * labels. onClick then dispatches on the id of the clicked view. The share row sends a plain-text
 * message holding the store link through the system share chooser.
 */
package com.ixsanor.kgm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratalio.R;

public class SettingActivity extends Activity implements View.OnClickListener{
	
	/**
	 * These rows are kept as fields, but after initialization they are used only as click targets.
	 */
	RelativeLayout settingSupport ;
	RelativeLayout settingRate;
	RelativeLayout settingShare;
	RelativeLayout settingFollowFacebook;
	RelativeLayout settingFollowTwitter;
	SharedPreferences sharedpreferences;
	int lan = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		initialization();
	}
	  
	private void initialization(){
		Button settingBack = (Button) findViewById(R.id.setting_back);
		TextView settingsText = (TextView) findViewById(R.id.settings_text);
		TextView settingsInfo = (TextView) findViewById(R.id.textViewInformation);
		TextView settingsFeedback = (TextView) findViewById(R.id.textViewFeedback);
		TextView settingsRate = (TextView) findViewById(R.id.textViewRate);
		TextView settingsShare = (TextView) findViewById(R.id.textViewShare);
		TextView settingsFollow = (TextView) findViewById(R.id.textViewFollowFacebook);
		Typeface face = Typeface.createFromAsset(this.getAssets(), "Raleway-Regular.ttf");
		
		// Only the title, information and share labels get the custom font; the other labels keep
		// the layout's font.
		settingsText.setTypeface(face);
		settingsInfo.setTypeface(face);
		settingsShare.setTypeface(face);
		settingBack.setOnClickListener(this);
		settingSupport = (RelativeLayout) findViewById(R.id.setting_support);
		settingRate = (RelativeLayout) findViewById(R.id.setting_rate);
		settingShare = (RelativeLayout) findViewById(R.id.setting_share);
		settingFollowFacebook = (RelativeLayout) findViewById(R.id.setting_follow_facebook);
		settingFollowTwitter = (RelativeLayout) findViewById(R.id.setting_follow_twitter);
		
		settingSupport.setOnClickListener(this);
		settingRate.setOnClickListener(this);
		settingShare.setOnClickListener(this);
		settingFollowFacebook.setOnClickListener(this);
		settingFollowTwitter.setOnClickListener(this);
		
		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		lan = sharedpreferences.getInt("language", 0);
		
		// Case 0 uses English, 2 uses Russian, and both 1 and 3 use the Uzbek strings. Any other
		// value leaves the layout defaults.
		switch(lan){
		case 0:
			settingsText.setText(R.string.settings_english);
			settingsInfo.setText(R.string.setting_information_english);
			settingsFeedback.setText(R.string.setting_feedback_english);
			settingsRate.setText(R.string.setting_rate_english);
			settingsShare.setText(R.string.setting_share_english);
			settingsFollow.setText(R.string.setting_followfacebook_english);
			break;
		case 1:
			settingsText.setText(R.string.settings_uzbek);
			settingsInfo.setText(R.string.setting_information_uzbek);
			settingsFeedback.setText(R.string.setting_feedback_uzbek);
			settingsRate.setText(R.string.setting_rate_uzbek);
			settingsShare.setText(R.string.setting_share_uzbek);
			settingsFollow.setText(R.string.setting_followfacebook_uzbek);
			break;
		case 2:
			settingsText.setText(R.string.settings_russian);
			settingsInfo.setText(R.string.setting_information_russian);
			settingsFeedback.setText(R.string.setting_feedback_russian);
			settingsRate.setText(R.string.setting_rate_russian);
			settingsShare.setText(R.string.setting_share_russian);
			settingsFollow.setText(R.string.setting_followfacebook_russian);
			break;
		case 3:
			settingsText.setText(R.string.settings_uzbek);
			settingsInfo.setText(R.string.setting_information_uzbek);
			settingsFeedback.setText(R.string.setting_feedback_uzbek);
			settingsRate.setText(R.string.setting_rate_uzbek);
			settingsShare.setText(R.string.setting_share_uzbek);
			settingsFollow.setText(R.string.setting_followfacebook_uzbek);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Every registered view shares this handler, so the branch is chosen by view id; a view
		// with any other id does nothing.
		switch(v.getId()){
		case R.id.setting_back:
			finish();
			break;
		case R.id.setting_support:
			Toast.makeText(getApplicationContext(), "Support", Toast.LENGTH_SHORT).show();
			break;
		case R.id.setting_rate:
			Toast.makeText(getApplicationContext(), "Rate", Toast.LENGTH_SHORT).show();
			break;
		case R.id.setting_share:
			Intent sendIntent = new Intent();
			// ACTION_SEND with type text/plain lets any app that accepts plain text handle the
			// share.
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.bratalio");
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
			break;
		case R.id.setting_follow_facebook:
			Toast.makeText(getApplicationContext(), "Follow Facebook", Toast.LENGTH_SHORT).show();
			break;
		case R.id.setting_follow_twitter:
			Toast.makeText(getApplicationContext(), "Follow Twitter", Toast.LENGTH_SHORT).show();
			break;
		}
		
	}
	private void rateThisApp() {
	    Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    try {
	        startActivity(goToMarket);
	    } catch (ActivityNotFoundException e) {
	        startActivity(new Intent(Intent.ACTION_VIEW,
	                Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));

	    }
	}
	 
}
