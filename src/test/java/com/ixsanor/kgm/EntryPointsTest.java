/*
 * Drives the app from outside its screens: a push broadcast, a registration broadcast, the
 * reminder alarm the main screen schedules, and the home-screen widget. Each test sends what the
 * system would send and idles the main looper so receivers run. It then checks the posted
 * notification, the intent behind it, and the screen that intent opens.
 */
package com.ixsanor.kgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.bratalio.R;
import com.ixsanor.kgm.service.KwayNotifService;
import com.ixsanor.kgm.widget.KGMWidget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The ways in that do not start from the main screen: push, reminder alarm and widget. */
public class EntryPointsTest extends AppTest {

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static Intent opens(Notification notification) {
		// Unwraps the notification's content PendingIntent to the Intent it was built from, so a
		// test can launch it as if the notice were tapped.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void pushMessagePostsTheUpdateNoticeThatOpensTheUpdateScreen() {
		// The action and the package category must match the receiver's filter; message becomes
		// the toast and detail the version text.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.bratalio")
				.putExtra("message", "Version 2.0 is out").putExtra("detail", "2.0"));
		ShadowLooper.idleMainLooper();

		// The push notice is posted under id 0, while the reminder uses 123.
		Notification notice = shadowOf(notifications()).getNotification(0);
		assertEquals("New Version Available", notice.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Version 2.0 is out", lastToast());

		// Launching the saved intent has the same effect as tapping the notice.
		GCMActivity update = launch(opens(notice));
		assertEquals("Kway`s New Version 2.0", text(update, R.id.tvAppVersion));
		assertEquals("K`way Information", text(update, R.id.tvInformation));
		click(update, R.id.bPlayMarket);
		Intent store = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.bratalio", store.getDataString());
	}

	@Test
	public void uzbekUpdateNoticeAndRegistrationThatOnlyLogs() {
		useLanguage(1);
		// A registration broadcast only logs the id and posts nothing, which the zero count
		// confirms.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").addCategory("com.bratalio")
				.putExtra("registration_id", "abc123"));
		ShadowLooper.idleMainLooper();
		assertEquals(0, shadowOf(notifications()).size());
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("regisID; abc123")));

		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.bratalio")
				.putExtra("detail", "2.1"));
		ShadowLooper.idleMainLooper();
		Notification notice = shadowOf(notifications()).getNotification(0);
		assertEquals("Yangi Versiya Mavjud", notice.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Kway ni yangi versiyasi 2.1", text(launch(opens(notice)), R.id.tvAppVersion));
	}

	@Test
	public void reminderAlarmPostsTheDailyNoticeThatOpensTheSplash() throws Exception {
		// Opening the main screen schedules the single alarm this test fires.
		launch(new Intent("com.bratalio.MainActivity"));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		PendingIntent operation = shadowOf(alarms).getNextScheduledAlarm().operation;
		// Sending the operation only records a started service, so the service is built and run by
		// hand below.
		operation.send();
		Intent fired = shadowOf(app).getNextStartedService();
		assertEquals(KwayNotifService.class.getName(), fired.getComponent().getClassName());

		// startCommand with flags 0 and start id 1 runs onStartCommand, which posts the reminder.
		Robolectric.buildService(KwayNotifService.class, fired).create().startCommand(0, 1);

		Notification notice = shadowOf(notifications()).getNotification(123);
		assertEquals("K'way", notice.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Have you studied new Korean Grammar?", notice.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.kway_0, notice.getSmallIcon().getResId());
		assertEquals(SplashActivity.class.getName(), opens(notice).getComponent().getClassName());
		// After posting, the notif preference holds the empty string, not null.
		assertEquals("", app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("notif", null));
	}

	@Test
	public void widgetButtonsOpenTheMainScreenAndRemovingItToasts() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// createWidget gives a new id, inflates R.layout.widget and runs the provider's update for
		// it.
		int id = widgets.createWidget(KGMWidget.class, R.layout.widget);

		int[] buttons = { R.id.widget_beginner, R.id.widget_intermediate, R.id.widget_advanced };
		// These are the exact tutorial extras the buttons send, in button order.
		String[] levels = { "beginner", "intermadiate", "advanced" };
		for (int i = 0; i < buttons.length; i++) {
			widgets.getViewFor(id).findViewById(buttons[i]).performClick();
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(levels[i], started.getStringExtra("tutorial"));
		}

		// setClass makes the deletion broadcast explicit, so only KGMWidget receives it.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, KGMWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		ShadowLooper.idleMainLooper();
		assertEquals("Deleted", lastToast());
	}
}
