/*
 * Handles legacy C2DM/GCM broadcasts: a registration intent only logs its "registration_id", while
 * a receive intent posts a localized "new version" notification carrying the "detail" extra and
 * shows a toast of the "message" extra. onReceive stores the context and opens the "MyPrefs"
 * preferences before calling sendNotification, which reads both fields. Any exception raised
 * during handling is caught and dropped.
 */
package com.ixsanor.kgm.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.ixsanor.kgm.GCMActivity;
import com.bratalio.R;

public class KwayGCMReceiver extends BroadcastReceiver {
    private Context context;
    private SharedPreferences sharedpreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // These fields are set here because sendNotification reads them, so they must be
            // assigned before it is called.
            this.context = context;
            String action = intent.getAction();
            sharedpreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            if (action.equals("com.google.android.c2dm.intent.REGISTRATION")) {
                String regisID = intent.getStringExtra("registration_id");
                Log.d("", "@@@@ regisID; " + regisID);
            } else {
                // Any action other than the two c2dm actions falls through with no effect.
                if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
                    String message = intent.getStringExtra("message");
                    String version = intent.getStringExtra("detail");
                    sendNotification(version);
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }

    private void sendNotification(String version) {
        String message = "New Version Available";
        // Language 0 gives English and 1 gives Uzbek; any other stored value keeps the English
        // default set above.
        int lan = sharedpreferences.getInt("language", 0);
        switch (lan) {
            case 0:
                message = "New Version Available";
                break;
            case 1:
                message = "Yangi Versiya Mavjud";
                break;
        }
        Intent notificationIntent = new Intent(context, GCMActivity.class);
        notificationIntent.putExtra("version", version);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each new notification overwrite the extras
        // of the existing pending intent, so GCMActivity gets the latest "version" value.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentIntent(pendingIntent);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        mBuilder.setStyle(bigTextStyle);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setSmallIcon(R.drawable.kway_0);
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        mBuilder.setContentText(message);
        mBuilder.setLights(Color.RED, 400, 400);
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        // A fixed id means a later notification replaces the earlier one instead of adding
        // another.
        int mNotificationId = 0;
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(mNotificationId, mBuilder.build());

    }
}
