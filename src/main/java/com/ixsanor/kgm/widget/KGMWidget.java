package com.ixsanor.kgm.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ixsanor.kgm.MainActivity;
import com.bratalio.R;

/**
 * Home-screen widget with three buttons that open MainActivity with a "tutorial" level extra.
 */
public class KGMWidget extends AppWidgetProvider {

    PendingIntent pending1, pending2, pending3;

    Intent intent1, intent2, intent3;

    @Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
        // Every widget instance gets identical views. The intent and pending-intent fields are
        // overwritten on each pass.
        for (int i = 0; i < appWidgetIds.length; i++) {
            int currentWidgetId = appWidgetIds[i];

            intent1 = new Intent(context, MainActivity.class); // pick a
            // destination
            // for the
            // intent to
            // lead to
            intent1.putExtra("tutorial", "beginner");
            intent2 = new Intent(context, MainActivity.class); // pick a
            // destination
            // for the
            // intent to
            // lead to
            intent2.putExtra("tutorial", "intermadiate");
            intent3 = new Intent(context, MainActivity.class); // pick a
            // destination
            // for the
            // intent to
            // lead to
            intent3.putExtra("tutorial", "advanced");

            // The distinct request codes 0, 1 and 2 matter. The intents differ only in extras,
            // which PendingIntent matching ignores, so equal codes would make all buttons share
            // one intent carrying the last extra.
            pending1 = PendingIntent.getActivity(context, 0, intent1,
                    PendingIntent.FLAG_UPDATE_CURRENT); // create intent to
            // fired when our
            // widget is
            // clicked
            pending2 = PendingIntent.getActivity(context, 1, intent2,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            pending3 = PendingIntent.getActivity(context, 2, intent3,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget); // identify our xml layout
            Log.d("", "currentWidgetId " + currentWidgetId);
            views.setOnClickPendingIntent(R.id.widget_beginner, pending1); // register
            // pending intent
            // to be fired
            // when TextView
            // is clicked
            views.setOnClickPendingIntent(R.id.widget_intermediate, pending2);
            views.setOnClickPendingIntent(R.id.widget_advanced, pending3);
            appWidgetManager.updateAppWidget(currentWidgetId, views);
        }
	}

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Shows a toast after any instance is removed from the home screen.
        Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();
    }
}
