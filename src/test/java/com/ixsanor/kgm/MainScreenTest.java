/*
 * Drives the main screen through its own views: the side menu that slides the content layout, the
 * category buttons, and the search box. It also covers taps that open details, the swipe-to-reveal
 * share buttons and the double back press. A fresh main screen and its list are set up before each
 * test, and the helpers click, advance the looper and read texts from visible rows.
 */
package com.ixsanor.kgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratalio.R;
import com.ixsanor.kgm.layout.ScrollerLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

public class MainScreenTest extends AppTest {

	/**
	 * Written with an escaped \n so it stays on one line here; the test replaces the escape with a
	 * real newline before comparing.
	 */
	private static final String STORE = "\\nFor More Details Please Install The App   https://play.google.com/store/apps/details?id=com.bratalio";

	private MainActivity main;
	private ListView list;

	@Before
	public void openMain() {
		main = launch(new Intent("com.bratalio.MainActivity"));
		list = (ListView) main.findViewById(R.id.example_swipe_lv_list);
	}

	private String title(int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.home_list_item_txt_title)).getText().toString();
	}

	private String desc(int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.home_list_item_txt_desc3)).getText().toString();
	}

	private int slide(int id) {
		click(main, id);
		ScrollerLinearLayout content = (ScrollerLinearLayout) main.findViewById(R.id.slide_layout_content);
		// 600 ms of looper time lets the scroller's animation finish, and computeScroll then
		// applies its final offset.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		content.computeScroll();
		return content.getScrollX();
	}

	@Test
	public void naviSlidesTheMenuOpenSidewaysAndShut() {
		// 118 dp is converted to pixels with rounding, so at density 1 the content scrolls to
		// -118, shifting it right to reveal the menu.
		int menu = (int) (118 * main.getResources().getDisplayMetrics().density + 0.5f);
		assertEquals(-menu, slide(R.id.navi_button));
		assertEquals(0, main.findViewById(R.id.slide_layout_content).getScrollY());
		assertEquals(0, slide(R.id.navi_button));
	}

	@Test
	public void categoryButtonsFillTheListAndCloseTheMenu() {
		// The menu starts shut, so it is opened first to show that a category button also closes
		// it.
		assertTrue(slide(R.id.navi_button) < 0);
		assertEquals(0, slide(R.id.button_idioms));
		assertEquals(3, list.getChildCount());
		assertEquals("눈이 높다", title(0));
		assertEquals("Talabi baland bo`lmoq", desc(0));

		click(main, R.id.button_proverb);
		assertEquals("가는 말이 고와야 오는 말이 곱다", title(0));
		assertEquals("Yaxshi so`zga yaxshi javob", desc(0));

		click(main, R.id.button_beginner);
		assertEquals("-아요/-어요", title(0));
	}

	@Test
	public void searchKeepsMatchingTitlesAndDeleteBringsTheListBack() {
		View frame = main.findViewById(R.id.sync_storage_search_frame);
		click(main, R.id.cloud_storage_search_button);
		assertEquals(View.VISIBLE, frame.getVisibility());

		((EditText) main.findViewById(R.id.sync_search_edit_text)).setText("싶");
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.getCount());
		assertEquals("-고 싶다", title(0));

		// Delete clears the field, and the empty filter brings back all three rows.
		click(main, R.id.sync_storage_delete_button);
		assertEquals("", text(main, R.id.sync_search_edit_text));
		assertEquals(3, list.getCount());

		click(main, R.id.cloud_storage_search_button);
		assertEquals(View.GONE, frame.getVisibility());
	}

	@Test
	public void tappingARowOpensItsDetailAlsoInAFilteredList() {
		list.getChildAt(2).findViewById(R.id.front).performClick();
		DetailActivity detail = follow(main);
		assertEquals("-(으)ㄹ 수 있다", text(detail, R.id.detail_title_text));

		((EditText) main.findViewById(R.id.sync_search_edit_text)).setText("싶");
		ShadowLooper.idleMainLooper();
		// In the filtered list, position 0 is the second stored row, and the intent must carry
		// that row's extras, not the first row's.
		list.getChildAt(0).findViewById(R.id.front).performClick();
		Intent open = shadowOf(main).peekNextStartedActivity();
		assertEquals("-고 싶다", open.getStringExtra("title"));
		assertEquals("two", open.getStringExtra("answerSelfCheck"));
		assertEquals("beginner_en_2.beginner_ru_2.beginner_uz_2", open.getStringExtra("currenTable"));
		assertEquals("-고 싶다", text(follow(main), R.id.detail_title_text));
	}

	private void swipeOpen(int row) {
		View item = list.getChildAt(row);
		// The gesture starts 10 px from the list's right edge, at the row's middle height.
		float y = item.getTop() + item.getHeight() / 2f, x = list.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		// A down, two moves ending 250 px to the left, and an up, all sharing the down time t.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 250, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - 250, y, 0));
		// Idles past the open animation so the translation is final.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private void share(int row, int button) {
		list.getChildAt(row).findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void swipedRowSharesToAnInstalledAppOrSaysItIsMissing() {
		swipeOpen(1);
		View front = list.getChildAt(1).findViewById(R.id.front);
		assertTrue(front.getTranslationX() < 0);

		share(1, R.id.swipe_line);
		assertEquals("LINE is not installed", lastToast());
		// When the app is missing, nothing is started.
		assertNull(shadowOf(main).peekNextStartedActivity());

		install("jp.naver.line.android");
		share(1, R.id.swipe_line);
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals("jp.naver.line.android", sent.getPackage());
		// The shared text is the title, a space, a newline, the description, a newline and the
		// store line.
		assertEquals("-고 싶다 \nExpresses what the speaker wants to do. Attach -고 싶다 to a verb stem.\n"
				+ STORE.replace("\\n", "\n"), sent.getStringExtra(Intent.EXTRA_TEXT));

		// Tapping the back view closes the row, and after the animation the front returns to zero
		// translation.
		list.getChildAt(1).findViewById(R.id.back).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(0f, front.getTranslationX(), 0f);
	}

	@Test
	public void viberAndTelegramGoThroughAChooser() {
		install("com.viber.voip");
		share(0, R.id.swipe_viber);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// These two shares are wrapped in a chooser whose inner intent targets the app's package.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("com.viber.voip", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

		share(0, R.id.swipe_telegram);
		assertEquals("Telegram is not installed", lastToast());
		share(0, R.id.swipe_whatsapp);
		assertEquals("WhatsApp is not installed", lastToast());
	}

	@Test
	public void kakaoTalkSharesThroughKakaoLinkWhenSomethingHandlesIt() {
		// With no resolver for the kakaolink intent, isAvailableIntent returns false and only the
		// toast appears.
		share(0, R.id.swipe_kakaotalk);
		assertEquals("Not installed KakaoTalk.", lastToast());

		ResolveInfo kakao = new ResolveInfo();
		kakao.activityInfo = new ActivityInfo();
		kakao.activityInfo.packageName = "com.kakao.talk";
		kakao.activityInfo.name = "com.kakao.talk.Send";
		// Registering a resolve info for that exact intent makes the query return one match.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND, Uri.parse("kakaolink://sendurl")), kakao);
		share(0, R.id.swipe_kakaotalk);
		Uri link = shadowOf(main).getNextStartedActivity().getData();
		assertEquals("kakaolink", link.getScheme());
		// getQueryParameter decodes the URLEncoder form, so the message reads back as it was
		// written.
		assertTrue(link.getQueryParameter("msg").startsWith("-아요/-어요 \nThe polite present ending"));
		assertEquals("com.bratalio", link.getQueryParameter("appid"));
		assertEquals("1.0", link.getQueryParameter("appver"));
	}

	@Test
	public void notInstalledToastFollowsTheLanguage() {
		// The language is set before a new launch because the screen reads it while starting.
		useLanguage(1);
		main = launch(new Intent("com.bratalio.MainActivity"));
		list = (ListView) main.findViewById(R.id.example_swipe_lv_list);
		assertEquals("Boshlang`ich", text(main, R.id.beginner_text));
		assertEquals("Kundalik nutqdagi hurmat shakli", desc(0));
		share(0, R.id.swipe_line);
		assertEquals("LINE o`rnatilmagan", lastToast());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		// The first press only toasts, and a second press within two seconds finishes the screen.
		main.onBackPressed();
		assertEquals("Chiqish uchun yana bir marta bosing", lastToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
