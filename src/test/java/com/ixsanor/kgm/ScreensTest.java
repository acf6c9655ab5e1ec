/*
 * Robolectric tests that drive the app's screens the way a user would: each test starts an
 * activity from an action intent, clicks views by id, and follows the intent each click starts
 * into the next activity. Results, toasts and web view calls are read back through Robolectric
 * shadows. The first test ties the language stored under "language" in the MyPrefs preferences to
 * the labels, rows, search and detail screen of the main screen. The second walks from the news
 * grid into the in-app browser and its toolbar. The last two set language 1 before launch, then
 * check the translated labels and the share and mail intents.
 */
package com.ixsanor.kgm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bratalio.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

public class ScreensTest extends AppTest {

	@Test
	public void languageChoiceIsStoredAndTheMainScreenFollowsIt() {
		// A controller is kept, rather than only the activity, so the main screen can be paused
		// and resumed around the delivery of the language result, as it would be while another
		// screen is on top.
		ActivityController<MainActivity> mainController = controller(new Intent("com.bratalio.MainActivity"));
		MainActivity main = mainController.get();
		click(main, R.id.button_idioms);
		click(main, R.id.main_bottom_menu_language);
		// The language screen is started for a result, so the request is captured both to launch
		// that screen and to hand its result back to the main screen later.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		LanguagesActivity languages = launch(request.intent);

		assertEquals("English", text(languages, R.id.language_text));
		assertEquals(0x3C3B6E, colour(languages.findViewById(R.id.country_flag)));
		ListView list = languages.getListView();
		assertEquals("  O`     O`zbek", text(list.getChildAt(1), R.id.textViewTitle));
		// Before any choice is made, the first row is the checked one; the stored value read at 48
		// is expected to become 1 once the second row is picked.
		assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkBox)).isChecked());
		assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.checkBox)).isChecked());

		// One click on the second row's checkbox must store index 1, set RESULT_OK and finish the
		// screen; the next three asserts check each of these.
		list.getChildAt(1).findViewById(R.id.checkBox).performClick();
		assertEquals(1, app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("language", 0));
		assertEquals(Activity.RESULT_OK, shadowOf(languages).getResultCode());
		assertTrue(languages.isFinishing());

		mainController.pause();
		// receiveResult passes the language screen's own result intent to the main screen.
		// Resuming and idling the looper afterwards runs any posted work, so the labels and list
		// are rebuilt in the new language before they are read.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(languages).getResultIntent());
		mainController.resume();
		ShadowLooper.idleMainLooper();
		assertEquals("Iboralar", text(main, R.id.idioms_text));
		ListView rows = (ListView) main.findViewById(R.id.example_swipe_lv_list);
		assertEquals("Kundalik nutqdagi hurmat shakli",
				text(rows.getChildAt(0), R.id.home_list_item_txt_desc3));
		// The tap goes to the row's front view, which the swipe list turns into onClickFrontView;
		// follow then opens whatever detail activity that click started.
		rows.getChildAt(0).findViewById(R.id.front).performClick();
		assertEquals("-아요/-어요", text(follow(main), R.id.detail_title_text));
		((EditText) main.findViewById(R.id.sync_search_edit_text)).setText("싶");
		// The typed syllable filters the list, and idling lets the filtered rows be posted before
		// the first row is read.
		ShadowLooper.idleMainLooper();
		assertEquals("-고 싶다", text(rows.getChildAt(0), R.id.home_list_item_txt_title));

		// Relaunching from the same request shows the stored language and its flag colour, which
		// proves the choice persisted rather than living only in the finished screen.
		LanguagesActivity again = launch(request.intent);
		assertEquals("O`zbek", text(again, R.id.language_text));
		assertEquals(0x1EB53A, colour(again.findViewById(R.id.country_flag)));
		click(again, R.id.language_back);
		assertTrue(again.isFinishing());
	}

	@Test
	public void newsGridOpensEachSectionInTheBrowser() {
		MainActivity main = launch(new Intent("com.bratalio.MainActivity"));
		click(main, R.id.main_bottom_menu_news);
		NewsActivity news = follow(main);
		assertEquals("News", text(news, R.id.news_title));
		GridView grid = (GridView) news.findViewById(R.id.grid);
		assertEquals(18, grid.getCount());
		assertEquals("IT", text(grid.getChildAt(4), R.id.image));

		// Position 4 and id 4 select the fifth tile, the one labelled IT at 81, whose section
		// address must reach the web view.
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		BrowserActivity browser = follow(news);
		WebView web = (WebView) browser.findViewById(R.id.show_urllink_on_webview);
		ShadowWebView page = shadowOf(web);
		assertEquals("http://m.news.naver.com/main.nhn?mode=LSD&sid1=105", page.getLastLoadedUrl());

		ProgressBar progress = (ProgressBar) browser.findViewById(R.id.show_url_link_progress);
		// The chrome client is called directly to fake page progress: at 40 the bar shows that
		// value, and at 100 it hides.
		page.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, progress.getProgress());
		assertEquals(View.VISIBLE, progress.getVisibility());
		page.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, progress.getVisibility());

		click(browser, R.id.show_url_link_open_browser);
		Intent view = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://m.news.naver.com/main.nhn?mode=LSD&sid1=105", view.getDataString());

		// With two history entries and the later one current, forward has nowhere to go, so no
		// goForward call is counted. After one back there is a page ahead, so the second forward
		// click counts once.
		page.pushEntryToHistory("http://m.news.naver.com/main.nhn?mode=LSD&sid1=105");
		page.pushEntryToHistory("http://m.news.naver.com/read.nhn");
		click(browser, R.id.show_url_link_forward);
		assertEquals(0, page.getGoForwardInvocations());
		click(browser, R.id.show_url_link_back);
		assertEquals(1, page.getGoBackInvocations());
		click(browser, R.id.show_url_link_forward);
		assertEquals(1, page.getGoForwardInvocations());
		click(browser, R.id.show_url_link_close);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void settingsShowLabelsByLanguageToastsAndShareTheStoreLink() {
		// The language is set before the activity starts, so the settings labels come up in
		// language 1.
		useLanguage(1);
		MainActivity main = launch(new Intent("com.bratalio.MainActivity"));
		click(main, R.id.main_bottom_menu_settings);
		SettingActivity settings = follow(main);
		assertEquals("Sozlamalar", text(settings, R.id.settings_text));
		assertEquals("Ilovani ulashing", text(settings, R.id.textViewShare));

		int[] rows = { R.id.setting_support, R.id.setting_rate, R.id.setting_follow_facebook, R.id.setting_follow_twitter };
		String[] toasts = { "Support", "Rate", "Follow Facebook", "Follow Twitter" };
		// Each row's toast is the same fixed English text even under language 1; rows and toasts
		// are paired by index, and lastToast is read right after each click.
		for (int i = 0; i < rows.length; i++) {
			click(settings, rows[i]);
			assertEquals(toasts[i], lastToast());
		}
		click(settings, R.id.setting_share);
		Intent share = shadowOf(settings).getNextStartedActivity();
		assertEquals("text/plain", share.getType());
		// Only the end of the shared text is pinned, so any message placed before the store link
		// may change without failing the test.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.bratalio"));
		click(settings, R.id.setting_back);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void feedbackMailUsesTheLanguageAndSendsThroughAChooser() {
		useLanguage(1);
		EmailActivity email = launch(new Intent("com.bratalio.EmailActivity"));
		assertEquals("Xat yuborish", text(email, R.id.email_sendemail));
		assertEquals("Mavzu", ((android.widget.EditText) email.findViewById(R.id.etSubject)).getHint().toString());

		click(email, R.id.bSendEmail);
		// The mail intent reaches the system wrapped in a chooser, so the assertions unwrap it
		// from EXTRA_INTENT before checking its type and recipients.
		Intent chooser = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { "feedback@app.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		click(email, R.id.email_back);
		assertTrue(email.isFinishing());
	}
}
