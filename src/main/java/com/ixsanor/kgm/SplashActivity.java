/*
 * Shows a splash screen and then opens the main screen. onCreate locks portrait orientation,
 * cancels notification id 123, sends a GCM registration request, starts a raw sound, and calls
 * setFirstSplash to show and animate the logo and a two-colour subtitle. A background thread then
 * waits 4000 ms, starts the activity for the action string com.bratalio.MainActivity and finishes
 * this one. The MediaPlayer field is shared across the lifecycle: onPause stops it and onDestroy
 * releases it.
 */
package com.ixsanor.kgm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratalio.R;

import java.util.List;

public class SplashActivity extends Activity {

	boolean startMain = false;
	// Animation
	Animation mSplashLogoMoveUp;
	Animation mSplashLogoMoveAlpha;

	MediaPlayer ourSong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(123);

		// register for GCM messages
		Intent regisIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
		// The registration service reads the app extra, a broadcast PendingIntent, to tell which
		// application is registering.
		regisIntent.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0));
		regisIntent.putExtra("sender", "YOUR_GCM_SENDER_ID");
		regisIntent.setPackage("com.google.android.gsf");
		startService(regisIntent);

		// set intro sounds
		ourSong = MediaPlayer.create(SplashActivity.this, R.raw.jamoling);
		// MediaPlayer.create returns a player that is already prepared, so start can be called
		// directly.
		ourSong.start();

		setFirstSplash();

		Thread timer = new Thread() {

			public void run() {
				try {
					sleep(4000);
				} catch (InterruptedException e) {
					// The return does not skip the finally block, so the main activity is started
					// and this one finished even when the sleep is interrupted.
					return;
				} finally {
						Intent intent = new Intent("com.bratalio.MainActivity");
						startActivity(intent);
						finish();
				}
			}

		};
		timer.start();
	}

	/**
	 * Returns true as soon as any running task has a base activity whose package equals this app's
	 * package, ignoring case, and returns false for an empty task list.
	 */
	public boolean isRunning(Context ctx) {
		ActivityManager activityManager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(Integer.MAX_VALUE);

		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (ctx.getPackageName().equalsIgnoreCase(
					task.baseActivity.getPackageName()))
				return true;
		}
		return false;
	}

	

	@Override
	protected void onPause() {
		super.onPause();
		// stop ends playback, and nothing in this class restarts the sound when the activity comes
		// back to the foreground.
		ourSong.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ourSong.release();
	}


	public void setFirstSplash () {

		ImageView splashLogo = (ImageView) findViewById(R.id.splash_prelogin_logo);
		splashLogo.setVisibility(View.VISIBLE);

		TextView splashLogoSub = (TextView) findViewById(R.id.splash_prelogin_sub);
		Typeface face = Typeface.createFromAsset(getAssets(), "Raleway-Regular.ttf");

		// Make new SpannableString.
		String splash = "Korean GuideWay";
		Spannable word1 = new SpannableString(splash);

		// Make word's color spannable.
		word1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Colours the first letter and the last three letters red: in "Korean GuideWay", index 0
		// is K and indices 12 up to the length 15 cover "Way".
		word1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 12, splash.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Set spannable text.
		splashLogoSub.setText(word1);
		splashLogoSub.setTypeface(face);
		splashLogoSub.setVisibility(View.VISIBLE);

		// Logo moving-up animation.
		mSplashLogoMoveUp = AnimationUtils.loadAnimation(this, R.anim.home_splash_prelogin_logo_up);
		splashLogo.startAnimation(mSplashLogoMoveUp);

		// Subtitle alpha animation.
		mSplashLogoMoveAlpha = AnimationUtils.loadAnimation(this, R.anim.home_splash_alpha);
		splashLogoSub.startAnimation(mSplashLogoMoveAlpha);
	}


}
