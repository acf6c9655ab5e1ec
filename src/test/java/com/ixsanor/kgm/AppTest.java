/*
 * Base class for the Robolectric tests. Each test gets the application, and a media player that
 * can open any sound; the static helpers then drive screens the way a user would. Intents are
 * resolved through the package manager as the system would resolve them, so an action string from
 * the manifest reaches the real activity class, and follow chains a screen to the one it started.
 * Other helpers seed preferences, register packages as installed, read database rows, sample
 * colours, and read texts and toasts.
 */
package com.ixsanor.kgm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.bratalio.R;
import com.ixsanor.kgm.db.TutorialDataSourse;
import com.ixsanor.kgm.model.Tutorial;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Starts screens the way Android does: an intent is resolved through the manifest, and the
 * activity it names is created, started and resumed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;

	@Before
	public void host() {
		app = RuntimeEnvironment.getApplication();
		// Runs before any screen is launched, because the shadow player needs media info for every
		// source it is given.
		useDeviceDecoder();
	}

	/** The device's media decoder: every sound resource opens as five seconds of audio. */
	static void useDeviceDecoder() {
		// The provider ignores the source, so every sound lasts 5000 ms with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/** Resolves the intent through the manifest and launches the activity it names. */
	static <T extends Activity> T launch(Intent intent) {
		return AppTest.<T>controller(intent).get();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> controller(Intent intent) {
		// Flag 0 adds no filtering, and a null result means no manifest entry matches the intent's
		// action or component.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0);
		if (info == null)
			throw new AssertionError("no activity for " + intent);
		try {
			// The cast is unchecked, so if the caller's T differs from the resolved class, the
			// failure appears at the caller's assignment.
			Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
			// A copy of the intent is handed to the screen, so the caller's instance is not
			// touched. setup runs create, start, postCreate, resume and visible in order.
			ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(intent)).setup();
			// Runs the tasks the screen posted while starting, such as list fills or toasts,
			// before the test looks at it.
			ShadowLooper.idleMainLooper();
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Launches the intent the activity started last. */
	static <T extends Activity> T follow(Activity from) {
		// getNextStartedActivity consumes the recorded intent, so calling follow twice on one
		// screen needs two started activities.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null)
			throw new AssertionError("nothing started from " + from);
		return launch(next);
	}

	/** Stores the language as the language screen does. */
	static void useLanguage(int language) {
		// commit writes synchronously, so the value is in place before the next launch reads it;
		// the file name and the key must match the ones the app reads.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
				.putInt("language", language).commit();
	}

	/** Makes the package manager know the app, as if it were installed. */
	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Rows of the app's database, read through its own data source. */
	static ArrayList<Tutorial> stored(Function<TutorialDataSourse, ArrayList<Tutorial>> query) {
		TutorialDataSourse source = new TutorialDataSourse(RuntimeEnvironment.getApplication());
		source.open();
		ArrayList<Tutorial> rows = query.apply(source);
		source.close();
		return rows;
	}

	/** The colour at the middle of a picture. */
	static int colour(Bitmap picture) {
		// The mask drops the alpha byte, so an opaque 0xFF90CAF9 pixel compares as 0x90CAF9.
		return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2) & 0xFFFFFF;
	}

	static int colour(View view) {
		// Works only when the background is a BitmapDrawable; a colour or shape background throws
		// ClassCastException.
		return colour(((BitmapDrawable) view.getBackground()).getBitmap());
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after the click lets the handlers it posted run.
		ShadowLooper.idleMainLooper();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text of the last toast, whether plain or built from the toast layout. */
	static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null)
			return null;
		View view = toast.getView();
		// A custom toast carries its own view containing tvToast, while a plain toast has only the
		// text the shadow recorded.
		return view != null ? ((TextView) view.findViewById(R.id.tvToast)).getText().toString()
				: ShadowToast.getTextOfLatestToast();
	}
}
