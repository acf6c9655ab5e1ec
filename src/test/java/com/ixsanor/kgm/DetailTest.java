/*
 * Covers the detail screen, reached as a user would reach it from the main list or from
 * favourites, or started directly with hand-built extras. Each test checks what the screen shows
 * for one row and language, and how the self-check radio buttons answer. It also checks how the
 * favourite toggle changes both the button and the stored rows, and where sharing sends its text.
 * The main screen is kept in a field, so tests can still inspect its list after opening a detail.
 */
package com.ixsanor.kgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bratalio.R;
import com.ixsanor.kgm.db.TutorialDataSourse;
import com.ixsanor.kgm.model.Tutorial;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

public class DetailTest extends AppTest {

	/** Waits for ImageLoader's worker to decode the image and post it to the view. */
	static int shownColour(DetailActivity detail) throws InterruptedException {
		ImageView image = (ImageView) detail.findViewById(R.id.tvGrammarTable);
		// Polls up to 100 times at 50 ms, about five seconds in all, and idles the main looper on
		// each pass so the posted drawable can land. If it never arrives, the cast below throws.
		for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return colour(((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	private MainActivity main;

	/** Opens the main screen, picks the category and taps the row's front view. */
	private DetailActivity open(int category, int row) {
		// The action string resolves through the manifest to MainActivity.
		main = launch(new Intent("com.bratalio.MainActivity"));
		click(main, category);
		ListView list = (ListView) main.findViewById(R.id.example_swipe_lv_list);
		// getChildAt counts only the rows laid out on screen, so the row index must be visible.
		list.getChildAt(row).findViewById(R.id.front).performClick();
		return follow(main);
	}

	private static void choose(DetailActivity detail, int radio) {
		((RadioButton) detail.findViewById(radio)).performClick();
		ShadowLooper.idleMainLooper();
	}

	private ArrayList<Tutorial> favourites() {
		return stored(TutorialDataSourse::findByFavourite);
	}

	@Test
	public void grammarDetailShowsTextTableSelfCheckFavouriteAndShare() throws Exception {
		// Row 0 of the beginner list is the first seeded grammar row.
		DetailActivity detail = open(R.id.button_beginner, 0);

		assertEquals("-아요/-어요", text(detail, R.id.detail_title_text));
		assertEquals("The polite present ending of everyday speech. After ㅏ or ㅗ add -아요, otherwise -어요.",
				text(detail, R.id.tvDetails));
		assertEquals("가다 becomes 가요, 먹다 becomes 먹어요.", text(detail, R.id.tvDetails2));
		// shownColour samples the centre of the decoded table picture for this row.
		assertEquals(0x90CAF9, shownColour(detail));

		assertEquals("Which ending makes 먹다 polite?", text(detail, R.id.tvSelfCheck));
		assertEquals("먹아요", text(detail, R.id.radioButton2));
		// A wrong choice toasts without locking the group, so a second, correct choice still gets
		// an answer.
		choose(detail, R.id.radioButton2);
		assertEquals("Wrong, try again", lastToast());
		choose(detail, R.id.radioButton1);
		assertEquals("Correct!", lastToast());

		View favourite = detail.findViewById(R.id.tb_favourite);
		// The toggle writes the row's favourite flag and switches the button background between
		// the two tested colours, so both the store and the view are checked after each click.
		assertEquals(0, favourites().size());
		assertEquals(0xBDBDBD, colour(favourite));
		assertEquals("Fav", text(detail, R.id.tb_favourite));
		click(detail, R.id.tb_favourite);
		assertEquals("-아요/-어요", favourites().get(0).getTitle());
		assertEquals(0xFFC107, colour(favourite));
		click(detail, R.id.tb_favourite);
		assertEquals(0, favourites().size());

		// No matching package is installed yet, so only the not-installed toast appears.
		click(detail, R.id.swipe_telegram);
		assertEquals("Telegram is not installed", lastToast());
		// Registering the package as installed is enough for the share to go to that app directly
		// by package.
		install("com.whatsapp");
		click(detail, R.id.swipe_whatsapp);
		Intent sent = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.whatsapp", sent.getPackage());
		// The shared text is the title, the description and the store line, each separated by a
		// newline.
		assertEquals("-아요/-어요\nThe polite present ending of everyday speech. After ㅏ or ㅗ add -아요, otherwise -어요.\n"
				+ " \nFor More Details Please Install The App    https://play.google.com/store/apps/details?id=com.bratalio",
				sent.getStringExtra(Intent.EXTRA_TEXT));

		click(detail, R.id.detail_back);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void uzbekDetailShowsTheUzbekTextAndTable() throws Exception {
		// Language 1 switches both the detail text and the table picture.
		useLanguage(1);
		DetailActivity detail = open(R.id.button_beginner, 1);

		assertEquals("So`zlovchining xohishini bildiradi. Fe`l o`zagiga -고 싶다 qo`shiladi.",
				text(detail, R.id.tvDetails));
		assertEquals(0x81C784, shownColour(detail));
		choose(detail, R.id.radioButton1);
		assertEquals("Noto`g`ri, yana urinib ko`ring", lastToast());
	}

	@Test
	public void russianSettingShowsEachRowsRussianTextInListAndDetail() {
		// Language 2 also changes the list rows behind the detail, which is why the main screen is
		// kept in a field.
		useLanguage(2);
		DetailActivity detail = open(R.id.button_beginner, 1);

		ListView list = (ListView) main.findViewById(R.id.example_swipe_lv_list);
		assertEquals("Вежливое окончание настоящего времени", text(list.getChildAt(0), R.id.home_list_item_txt_desc3));
		assertEquals("Выражает желание говорящего", text(list.getChildAt(1), R.id.home_list_item_txt_desc3));
		assertEquals("Выражает желание говорящего. Присоединяется к основе глагола.", text(detail, R.id.tvDetails));
		assertEquals("보다 даёт 보고 싶어요.", text(detail, R.id.tvDetails2));
	}

	@Test
	public void idiomDetailShowsTitleUzbekTextAndAPictureOnly() throws Exception {
		// Row 1 of the idiom list; an idiom detail hides the more-text, self-check, share and
		// favourite parts.
		DetailActivity detail = open(R.id.button_idioms, 1);

		assertEquals("발이 넓다", text(detail, R.id.detail_title_text));
		assertEquals("발이 넓다 : \n\n Tanishlari ko`p bo`lmoq", text(detail, R.id.tvDetails));
		for (int id : new int[] { R.id.layMoreDetail, R.id.laySelfCheck, R.id.layShare, R.id.tb_favourite })
			assertEquals(View.GONE, detail.findViewById(id).getVisibility());
		int colour = shownColour(detail);
		// Two colours are accepted, so the check holds whichever of the two pictures is shown.
		assertTrue(colour == 0x80CBC4 || colour == 0xCE93D8);
	}

	@Test
	public void favouritesListTheMarkedRowsAndFollowChanges() {
		// Marking row 2 stores it before the favourites screen opens.
		DetailActivity detail = open(R.id.button_beginner, 2);
		click(detail, R.id.tb_favourite);

		click(main, R.id.main_bottom_menu_favourite);
		// The controller is kept so the favourites screen can be paused and resumed later.
		ActivityController<FavouritesActivity> favourites = controller(shadowOf(main).getNextStartedActivity());
		FavouritesActivity screen = favourites.get();
		assertEquals("Favourites", text(screen, R.id.favourite_title));
		ListView list = (ListView) screen.findViewById(R.id.example_swipe_lv_list);
		assertEquals(1, list.getCount());
		list.getChildAt(0).findViewById(R.id.front).performClick();
		DetailActivity again = follow(screen);
		assertEquals("-(으)ㄹ 수 있다", text(again, R.id.detail_title_text));

		click(again, R.id.tb_favourite);
		// Pausing and then resuming makes the screen reload its list from the database, which no
		// longer holds a favourite.
		favourites.pause().resume();
		assertEquals(0, list.getCount());

		click(screen, R.id.favourite_back);
		assertTrue(screen.isFinishing());
	}

	private DetailActivity grammar(String description, String table) {
		// Only the extras the detail screen reads are set, and favourite is passed as the text
		// false.
		Intent intent = new Intent("com.bratalio.DetailActivity");
		intent.putExtra("title", "T");
		intent.putExtra("descEnglish", description);
		intent.putExtra("selfCheck", "Q. a. b. c");
		intent.putExtra("answerSelfCheck", "three");
		intent.putExtra("favourite", "false");
		// The table value uses the same three-part dotted form as the seeded rows.
		intent.putExtra("currenTable", table);
		return launch(intent);
	}

	@Test
	public void onlyOneSeparatorFillsTheMoreText() {
		// The description holds two separators, yet tvDetails gets only A and tvDetails2 stays
		// empty.
		DetailActivity detail = grammar("A-----B-----C", "beginner_en_1.beginner_ru_1.beginner_uz_1");
		assertEquals("A", text(detail, R.id.tvDetails));
		assertEquals("", text(detail, R.id.tvDetails2));
		// The answer three matches the third radio button.
		choose(detail, R.id.radioButton3);
		assertEquals("Correct!", lastToast());
	}

	@Test
	public void unknownTableShowsTheFallbackPicture() throws Exception {
		// The name none matches no drawable, so the fallback picture with centre colour 0xB0BEC5
		// is shown.
		assertEquals(0xB0BEC5, shownColour(grammar("A", "none.none.none")));
	}

	@Test
	public void onlyTheTextTrueCountsAsFavourite() {
		TutorialDataSourse source = new TutorialDataSourse(app);
		source.open();
		// Only the lowercase true must be found, so the favourite check is an exact text match,
		// not case-insensitive or numeric.
		for (String value : new String[] { "True", "1", "false", "true" }) {
			Tutorial row = new Tutorial();
			row.setTitle(value);
			source.create(row);
			// update sets the favourite column by row id, so each row is created first to get its
			// id.
			source.update(row.getId(), value);
		}
		ArrayList<Tutorial> found = source.findByFavourite();
		source.close();
		assertEquals(1, found.size());
		assertEquals("true", found.get(0).getTitle());
		assertEquals("true", found.get(0).getFavourite());
	}
}
