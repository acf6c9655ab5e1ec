/*
 * Prints the first screens as text instead of asserting on them. It launches the package's
 * launcher intent, sleeps past the splash delay and follows to the main screen. It then writes the
 * title, the menu labels and each visible list row to standard output.
 */
package com.ixsanor.kgm;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratalio.R;

import org.junit.Test;

/**
 * The app's start under Robolectric (not part of the test run): launches the manifest's launcher
 * activity, waits out the splash, follows the intent it starts and prints the main screen.
 */
public class LaunchApp extends AppTest {

	@Test
	public void start() throws Exception {
		SplashActivity splash = launch(app.getPackageManager().getLaunchIntentForPackage("com.bratalio"));
		System.out.println("splash: " + text(splash, R.id.splash_prelogin_sub));
		// 4.5 seconds of real time covers the splash wait; if the sleep is shorter, follow finds
		// nothing started and throws.
		Thread.sleep(4500);
		MainActivity main = follow(splash);
		System.out.println("title: " + text(main, R.id.main_title_text));
		System.out.println("menu: " + text(main, R.id.beginner_text) + " | " + text(main, R.id.idioms_text)
				+ " | " + text(main, R.id.proverb_text));
		System.out.println("bottom: " + text(main, R.id.main_bottom_menu_language) + " | "
				+ text(main, R.id.main_bottom_menu_news) + " | " + text(main, R.id.main_bottom_menu_favourite)
				+ " | " + text(main, R.id.main_bottom_menu_settings));
		ListView list = (ListView) main.findViewById(R.id.example_swipe_lv_list);
		// getChildCount counts only the rows laid out, not every adapter item.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println("row " + (i + 1) + ": " + line(row, R.id.home_list_item_txt_title) + " - "
					+ line(row, R.id.home_list_item_txt_desc3));
		}
	}

	private static String line(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
