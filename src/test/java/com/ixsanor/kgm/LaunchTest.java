/*
 * Checks the cold start: the splash's coloured title, sound, push registration and timed hand-off.
 * It then checks the main list, its daily reminder alarm, and the one-time seeding of the grammar
 * table. Each test starts from an empty database, so the three seeded rows, or the test's own row,
 * are the only rows present.
 */
package com.ixsanor.kgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;

import com.bratalio.R;
import com.ixsanor.kgm.db.TutorialDataSourse;
import com.ixsanor.kgm.model.Tutorial;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LaunchTest extends AppTest {

	@Test
	public void splashShowsTitlePlaysSoundRegistersAndOpensMainAfterFourSeconds() throws Exception {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notice posted before launch lets the test see that the splash clears notification 123,
		// which the size 0 below confirms.
		nm.notify(123, new Notification.Builder(app).setSmallIcon(R.drawable.kway_0).build());

		SplashActivity splash = launch(app.getPackageManager().getLaunchIntentForPackage("com.bratalio"));

		Spanned title = (Spanned) ((android.widget.TextView) splash.findViewById(R.id.splash_prelogin_sub)).getText();
		assertEquals("Korean GuideWay", title.toString());
		// Two foreground spans are expected in text order, one covering K and one covering Way.
		ForegroundColorSpan[] red = title.getSpans(0, title.length(), ForegroundColorSpan.class);
		assertEquals("K", title.subSequence(title.getSpanStart(red[0]), title.getSpanEnd(red[0])).toString());
		assertEquals("Way", title.subSequence(title.getSpanStart(red[1]), title.getSpanEnd(red[1])).toString());
		// Playback reaches STARTED because the media info set in AppTest lets every sound source
		// open.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(splash.ourSong).getState());
		assertEquals(0, shadowOf(nm).size());
		// Registration is a started service with the c2dm REGISTER action, aimed at the gsf
		// package.
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertEquals("com.google.android.gsf", register.getPackage());

		// Nothing is started at once; the main screen only follows after the delay.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// Waits 4.5 seconds of wall time, half a second past the splash delay, before looking
		// again.
		Thread.sleep(4500);
		MainActivity main = follow(splash);
		assertTrue(splash.isFinishing());
		// getCount counts adapter items, here the three seeded rows.
		assertEquals(3, ((ListView) main.findViewById(R.id.example_swipe_lv_list)).getCount());
	}

	@Test
	public void mainListShowsGrammarTitlesAndFirstSentenceAndSetsTheReminder() {
		long before = System.currentTimeMillis();
		MainActivity main = launch(new Intent("com.bratalio.MainActivity"));

		ListView list = (ListView) main.findViewById(R.id.example_swipe_lv_list);
		assertEquals(3, list.getChildCount());
		android.view.View row = list.getChildAt(1);
		assertEquals("-고 싶다", ((android.widget.TextView) row.findViewById(R.id.home_list_item_txt_title)).getText().toString());
		assertEquals("Expresses what the speaker wants to do",
				((android.widget.TextView) row.findViewById(R.id.home_list_item_txt_desc3)).getText().toString());
		assertEquals("Beginner", text(main, R.id.beginner_text));
		assertEquals("Idioms", text(main, R.id.idioms_text));
		assertEquals("Proverbs", text(main, R.id.proverb_text));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(1, alarms.getScheduledAlarms().size());
		// The alarm must fire no earlier than a day after launch, and before is read ahead of the
		// launch so the bound holds however long the launch takes.
		assertTrue(alarm.triggerAtTime >= before + TimeUnit.DAYS.toMillis(1));
	}

	@Test
	public void firstRunSeedsGrammarRowsWithTheirStarImage() {
		launch(new Intent("com.bratalio.MainActivity"));

		ArrayList<Tutorial> rows = stored(TutorialDataSourse::findAll);
		assertEquals(3, rows.size());
		// Rows come back in the order they were seeded, each with its own star drawable id.
		assertEquals(R.drawable.star1, rows.get(0).getResId());
		assertEquals(R.drawable.star2, rows.get(1).getResId());
		assertEquals(R.drawable.star3, rows.get(2).getResId());
		Tutorial first = rows.get(0);
		assertEquals("beginner_en_1.beginner_ru_1.beginner_uz_1", first.getImage());
		assertEquals("one", first.getAnswerSelfCheck());
		assertEquals("false", first.getFavourite());
		assertTrue(first.getDescUzbek().startsWith("Kundalik nutqdagi hurmat shakli."));

		// A second launch must not seed again, so the count stays at 3.
		launch(new Intent("com.bratalio.MainActivity"));
		assertEquals(3, stored(TutorialDataSourse::findAll).size());
	}

	@Test
	public void aTableThatHoldsRowsIsNotSeededAgain() {
		TutorialDataSourse source = new TutorialDataSourse(app);
		source.open();
		Tutorial own = new Tutorial();
		own.setTitle("own");
		source.create(own);
		source.close();

		MainActivity main = launch(new Intent("com.bratalio.MainActivity"));

		// A table holding any row, even one the seeding did not write, is left alone, so the list
		// shows just that row.
		assertEquals(1, ((ListView) main.findViewById(R.id.example_swipe_lv_list)).getCount());
		assertEquals(1, stored(TutorialDataSourse::findAll).size());
	}

}
