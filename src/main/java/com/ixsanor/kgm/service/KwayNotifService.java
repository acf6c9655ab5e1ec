/*
 * Posts a study reminder notification each time the service is started. It clears the "notif"
 * preference, picks the title, text and ticker from the stored "language" (0 to 3), and opens
 * SplashActivity on tap. All the work runs in onStart, after which the service stops itself for
 * that start id.
 */
package com.ixsanor.kgm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.ixsanor.kgm.SplashActivity;
import com.bratalio.R;

public class KwayNotifService extends Service {

    SharedPreferences sharedpreferences;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service is used only through start
		// requests.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    @Deprecated
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("notif", "");
        // commit writes synchronously, so the cleared value is stored before the notification is
        // built.
        editor.commit();
        Log.d("", "jordan add new notif");
        NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String contentTitle = "";
        String contentText = "";
        String tickerText = "";
        Intent notifIntent = new Intent(this, SplashActivity.class);
        // These flags bring an existing SplashActivity to the front rather than stacking a new
        // copy on top.
        notifIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notifIntent, PendingIntent.FLAG_ONE_SHOT
                        | PendingIntent.FLAG_UPDATE_CURRENT);

        int icon = R.drawable.kway_0;
        long when = System.currentTimeMillis();
        // Values outside 0 to 3 leave all three strings empty; for example, language 5 posts a
        // notification with a blank title and text.
        int lan = sharedpreferences.getInt("language", 0);
        switch (lan) {
            case 0:
                contentTitle = "K\'way";
                contentText = "Have you studied new Korean Grammar?";
                tickerText = "K\'way Notification";
                break;
            case 1:
                contentTitle = "K\'way";
                contentText = "Yangi grammatika o`rgandingizmi?";
                tickerText = "K\'way Xabarnomasi";
                break;
            case 2:
                contentTitle = "Многоязычный Корейский Грамматика";
                contentText = "Изучали ли вы новый корейский грамматику?";
                tickerText = "Новый Корейский Язык Уведомление";
                break;
            case 3:
                contentTitle = "KGM";
                contentText = "Yangi grammatika o`rgandingizmi?";
                tickerText = "Yangi Koreys Tili Xabarnomasi";
                break;
        }
        Notification notification = new Notification.Builder(this).setSmallIcon(icon)
                .setTicker(tickerText).setWhen(when).setContentTitle(contentTitle)
                .setContentText(contentText).setContentIntent(pendingIntent).build();
        // The fixed id 123 makes each reminder replace the previous one.
        notifManager.notify(123, notification);
        // Passing startId stops the service only if no newer start request has arrived since this
        // one.
        stopSelf(startId);
    }
}
