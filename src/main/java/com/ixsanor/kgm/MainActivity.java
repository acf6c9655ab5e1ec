/*
 * Runs the main screen, which lists Korean learning entries in a swipe list and lets the user
 * switch between grammar, idioms and proverbs from a side menu. Grammar entries come from the
 * database, which is filled from grammar.xls the first time it is empty. Idioms and proverbs are
 * parsed from asset spreadsheets on every launch and are never stored. allList holds the category
 * on screen and is the source for title search. listSearch holds the filtered view, and an empty
 * listSearch tells the click handler to index into allList instead. A daily reminder alarm and a
 * press-back-twice-to-exit rule are also managed here.
 */
package com.ixsanor.kgm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import au.com.bytecode.opencsv.CSVReader;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.ixsanor.kgm.adapter.MyBaseAdapter;
import com.ixsanor.kgm.db.TutorialDataSourse;
import com.ixsanor.kgm.layout.ScrollerLinearLayout;
import com.ixsanor.kgm.model.Tutorial;
import com.ixsanor.kgm.service.KwayNotifService;
import com.bratalio.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Handles every button on the screen through the single onClick switch, keyed by view id.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "MainActivity";

	private Button mNaviButton;
	private ToggleButton mSearch;
	private Button deleteText;

	private Button mBeginnerButton;
	private Button mIdiomsButton;
	private Button mProverbButton;

	private Button mLanguage;
	private Button mNews;
	private Button mFavoutite;
	private Button mSettings;

	private ScrollerLinearLayout mSlideContent;

	private TutorialDataSourse source;

	/***** for side menu **/
	private AssetManager assetManager;
	private LinearLayout layout;
	/**
	 * Background choices for the side menu; initialization picks one with nextInt(2), so the bound
	 * must match this array's length.
	 */
	private int[] toppings = { R.drawable.coverphoto, R.drawable.covermain2 };
	private MyBaseAdapter adapter;

	private SwipeListView swipelistview;
	private LayoutInflater inflater;
	private View apperance;

	/**
	 * Entries of the category now on screen; category buttons replace its contents, and getSearch
	 * filters only this list.
	 */
	private ArrayList<Tutorial> allList = new ArrayList<Tutorial>();
	/**
	 * Current search result; when it is empty, front-view clicks map positions to allList instead.
	 */
	private ArrayList<Tutorial> listSearch = new ArrayList<Tutorial>();
	private ArrayList<Tutorial> listGrammars = new ArrayList<Tutorial>();
	private ArrayList<Tutorial> listIdioms = new ArrayList<Tutorial>();
	private ArrayList<Tutorial> listProverb = new ArrayList<Tutorial>();

	private Context context = this;

	/**
	 * Time of the last back press that showed the exit toast; static, and 0 until the first press.
	 */
	private static long back_pressed;

	private EditText searchText;
	private ArrayList<Tutorial> tutorialss;

	private TextView idioms_text;
	private TextView proverb_text;
	private TextView beginner_text;

	private SharedPreferences sharedpreferences;

	boolean newVersionIsAvailable = false;

	/**
	 * Label language read from preferences: 0 selects the English strings, 1 the Uzbek ones.
	 */
	private int lan = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Preferences must be loaded before setNotification, which writes the "notif" flag through
		// this field.
		sharedpreferences = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		String notif = sharedpreferences.getString("notif", "");

		setNotification();
		if (notif.equals(""))
			setNotification();
		source = new TutorialDataSourse(getApplicationContext());
		// The data source is opened here and closed in onDestroy; findAll and create depend on it
		// being open.
		source.open();

		listGrammars = source.findAll();

		// First run, or an empty table: seed the database from the spreadsheet, then read it back
		// so the list carries what the database returns.
		if (listGrammars.size() == 0) {
			ArrayList<Tutorial> tutorials = parseExcelFile();
			for (Tutorial tutorial : tutorials)
				source.create(tutorial);

			listGrammars = source.findAll();

		}

		allList.addAll(listGrammars);

		// Idioms and proverbs are re-parsed on every creation because they are kept only in
		// memory.
		listIdioms = parseIdiomsFile();
		listProverb = parseProverbFile();

		// Runs last because the adapter it builds reads allList, and the labels read the
		// preferences.
		this.initialization();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		source.close();
	}

	/**
	 * Cancels all shown notifications, then sets a one-shot RTC_WAKEUP alarm 24 hours from now
	 * that starts KwayNotifService. With request code 0 and the same intent, AlarmManager replaces
	 * any earlier alarm for this PendingIntent instead of adding a second one. Storing "notif"
	 * marks that a reminder has been scheduled.
	 */
	private void setNotification() {

		Calendar calendar = Calendar.getInstance();
		NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notifManager.cancelAll();
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(this, KwayNotifService.class);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis() + TimeUnit.DAYS.toMillis(1),
				pendingIntent);
		SharedPreferences.Editor editor = sharedpreferences.edit();

		editor.putString("notif", "notif");

		editor.commit();

	}

	// search created tutorial
	private ArrayList<Tutorial> getSearch(String key) {
		ArrayList<Tutorial> searchedTutorial = new ArrayList<Tutorial>();

		for (Tutorial tutorial : allList) {
			if (tutorial.getTitle().contains(key)) {
				searchedTutorial.add(tutorial);
			}
		}

		return searchedTutorial;
	}

	@Override
	protected void onResume() {
		super.onResume();
		lan = sharedpreferences.getInt("language", 0);
		switch (lan) {
		case 0:
			idioms_text.setText(R.string.idioms_english);
			proverb_text.setText(R.string.proverb_english);
			beginner_text.setText(R.string.beginner_english);
			break;
		case 1:
			idioms_text.setText(R.string.idioms_uzbek);
			proverb_text.setText(R.string.proverb_uzbek);
			beginner_text.setText(R.string.beginner_uzbek);
			break;

		}
	}

	/**
	 * Binds views, fonts, listeners and the swipe list, then shows allList through a new adapter.
	 */
	private void initialization() {

		getExternalFilesDir(Environment.DIRECTORY_DCIM);
		findViewById(android.R.id.content).getRootView()
				.setDrawingCacheEnabled(false);
		assetManager = getAssets();
		mSlideContent = (ScrollerLinearLayout) this
				.findViewById(R.id.slide_layout_content);
		mSlideContent.scrollClosed(100);
		TextView view = (TextView) this.findViewById(R.id.main_title_text);

		idioms_text = (TextView) this.findViewById(R.id.idioms_text);
		proverb_text = (TextView) this.findViewById(R.id.proverb_text);
		beginner_text = (TextView) this.findViewById(R.id.beginner_text);

		Typeface myTextFont = Typeface.createFromAsset(getAssets(),
				"Raleway-Regular.ttf");

		/********* language **********/
		lan = sharedpreferences.getInt("language", 0);
		switch (lan) {
		case 0:
			idioms_text.setText(R.string.idioms_english);
			proverb_text.setText(R.string.proverb_english);
			beginner_text.setText(R.string.beginner_english);
			break;
		case 1:
			idioms_text.setText(R.string.idioms_uzbek);
			proverb_text.setText(R.string.proverb_uzbek);
			beginner_text.setText(R.string.beginner_uzbek);
			break;

		}

		/********* language end **********/

		String splash = "Korean GuideWay";
		// In "Korean GuideWay", span 0 to 1 colors "K" and span 12 to length (15) colors "Way".
		Spannable word1 = new SpannableString(splash);
		word1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		word1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 12,
				splash.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		idioms_text.setTypeface(myTextFont);
		proverb_text.setTypeface(myTextFont);
		beginner_text.setTypeface(myTextFont);

		// to set backgroud for side menu
		Random random = new Random();
		int index = random.nextInt(2);
		layout = (LinearLayout) this.findViewById(R.id.slide_layout_menu);
		layout.setBackgroundDrawable(getResources().getDrawable(
				toppings[index]));

		deleteText = (Button) this.findViewById(R.id.sync_storage_delete_button);
		deleteText.setOnClickListener(this);

		searchText = (EditText) this.findViewById(R.id.sync_search_edit_text);
		searchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.d("search: ", s.toString());
				if (s.toString().equals("")) {
					adapter = new MyBaseAdapter(context, allList, apperance);
					swipelistview.setAdapter(adapter);
					adapter.notifyDataSetChanged();

					listSearch = new ArrayList<Tutorial>();

				} else {
					listSearch = getSearch(s.toString());

					adapter = new MyBaseAdapter(context, listSearch, apperance);
					swipelistview.setAdapter(adapter);
					adapter.notifyDataSetChanged();

				}
			}
		});

		mNaviButton = (Button) this.findViewById(R.id.navi_button);
		mBeginnerButton = (Button) this.findViewById(R.id.button_beginner);
		mIdiomsButton = (Button) this.findViewById(R.id.button_idioms);
		mProverbButton = (Button) this.findViewById(R.id.button_proverb);

		mLanguage = (Button) this.findViewById(R.id.main_bottom_menu_language);
		mNews = (Button) this.findViewById(R.id.main_bottom_menu_news);
		mFavoutite = (Button) this
				.findViewById(R.id.main_bottom_menu_favourite);
		mSettings = (Button) this.findViewById(R.id.main_bottom_menu_settings);
		mSearch = (ToggleButton) this
				.findViewById(R.id.cloud_storage_search_button);

		RelativeLayout main_title = (RelativeLayout) this
				.findViewById(R.id.main_title);
		main_title.setBackgroundColor(Color.parseColor("#1e90ff"));

		mSearch.setOnClickListener(this);

		mLanguage.setOnClickListener(this);
		mNews.setOnClickListener(this);
		mSettings.setOnClickListener(this);
		mFavoutite.setOnClickListener(this);

		mNaviButton.setOnClickListener(this);
		mIdiomsButton.setOnClickListener(this);
		mProverbButton.setOnClickListener(this);
		mBeginnerButton.setOnClickListener(this);

		layout = (LinearLayout) this.findViewById(R.id.slide_layout_menu);

		swipelistview = (SwipeListView) this
				.findViewById(R.id.example_swipe_lv_list);
		inflater = getLayoutInflater();
		apperance = inflater.inflate(R.layout.toast,
				(ViewGroup) findViewById(R.id.root));

		adapter = new MyBaseAdapter(context, allList, apperance);

		swipelistview.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onOpened(int position, boolean toRight) {
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
			}

			@Override
			public void onListChanged() {
			}

			@Override
			public void onMove(int position, float x) {
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				Log.d("swipe", String.format("onStartOpen %d - action %d",
						position, action));
			}

			@Override
			public void onStartClose(int position, boolean right) {
				Log.d("swipe", String.format("onStartClose %d", position));
			}

			@Override
			public void onClickFrontView(int position) {
				Log.d("swipe", String.format("onClickFrontView %d", position));

				if (listSearch.size() == 0)
					startDetailOfTutorial(allList, position);
				else
					startDetailOfTutorial(listSearch, position);

			}

			@Override
			public void onClickBackView(int position) {
				Log.d("swipe", String.format("onClickBackView %d", position));

				swipelistview.closeAnimate(position);
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
			}

		});

		// These are the swipe listview settings. you can change these
		// setting as your requirement
		swipelistview.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT); // there are
																	// five
																	// swiping
																	// modes
		swipelistview.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL); // there
																				// are
																				// four
																				// swipe
																				// actions
		swipelistview.setSwipeActionRight(SwipeListView.SWIPE_ACTION_NONE);
		// Offsets are given in dp and converted for the device density; for example, 100 dp at 480
		// dpi becomes 300 px.
		swipelistview.setOffsetLeft(convertDpToPixel(100f)); // left side offset
		swipelistview.setOffsetRight(convertDpToPixel(60f)); // right side
																// offset
		swipelistview.setAnimationTime(500); // Animation time
		swipelistview.setSwipeOpenOnLongPress(false); // enable or disable
														// SwipeOpenOnLongPress
		swipelistview.setAdapter(adapter);

		adapter.notifyDataSetChanged();

	}

	/**
	 * Opens the detail screen with an implicit action intent and copies each field of the chosen
	 * entry into extras. The image field travels under the key "currenTable". Position must be a
	 * valid index into list.
	 */
	private void startDetailOfTutorial(ArrayList<Tutorial> list, final int position) {
		// Layout of gridview after click
		Intent detailIntent = new Intent("com.bratalio.DetailActivity");
		detailIntent.putExtra("title", list.get(position).getTitle());
		detailIntent.putExtra("type", list.get(position).getType());
		detailIntent.putExtra("descEnglish",
				list.get(position).getDescEnglish());
		detailIntent.putExtra("descRussian",
				list.get(position).getDescRussian());
		detailIntent.putExtra("descUzbek", list.get(position).getDescUzbek());
		detailIntent.putExtra("star", list.get(position).getStar());
		detailIntent.putExtra("selfCheck", list.get(position).getSelfCheck());
		detailIntent.putExtra("answerSelfCheck", list.get(position)
				.getAnswerSelfCheck());
		detailIntent.putExtra("favourite", list.get(position).getFavourite());
		detailIntent.putExtra("position", position);
		detailIntent.putExtra("id", list.get(position).getId());
		detailIntent.putExtra("currenTable", list.get(position).getImage());
		Log.d("currenTable: ", list.get(position).getImage());

		startActivity(detailIntent);

	}

	/**
	 * Reads every row of Category.csv into memory, then maps columns 0 to 3 to title, star,
	 * English and Russian text. Each row needs at least four fields, because only IOException is
	 * caught. An I/O failure returns whatever rows were built before it.
	 */
	private ArrayList<Tutorial> parseCSVFile() {
		ArrayList<String[]> mContent = new ArrayList<String[]>();
		CSVReader reader;
		InputStreamReader csvStreamReader;
		ArrayList<Tutorial> tutorials = new ArrayList<Tutorial>();

		try {
			csvStreamReader = new InputStreamReader(getAssets().open(
					"Category.csv"));
			reader = new CSVReader(csvStreamReader);
			String[] line;

			while ((line = reader.readNext()) != null) {
				mContent.add(line);
			}

			for (int i = 0; i < mContent.size(); i++) {
				Tutorial tutotial = new Tutorial();

				tutotial.setTitle(mContent.get(i)[0]);

				tutotial.setStar(mContent.get(i)[1]);

				tutotial.setDescEnglish(mContent.get(i)[2]);

				tutotial.setDescRussian(mContent.get(i)[3]);

				tutorials.add(tutotial);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return tutorials;

	}

	/**
	 * Builds grammar entries from the first sheet of grammar.xls, one entry per row, using columns
	 * 0 to 7. Any exception ends parsing and returns the entries built so far. The finally block
	 * closes the workbook on both paths.
	 */
	private ArrayList<Tutorial> parseExcelFile() {
		ArrayList<Tutorial> tutorials = new ArrayList<Tutorial>();
		InputStream is;
		Workbook workbook = null;

		try {

			is = getBaseContext().getResources().getAssets().open("grammar.xls");

			workbook = Workbook.getWorkbook(is);
			// The stream can be closed here because getWorkbook has already read the workbook from
			// it.
			is.close();
			if (workbook != null) {
				Sheet sheet = workbook.getSheet(0);

				if (sheet != null) {

					// Get the first sheet from workbook
					// We have to Iterate through Rows and Columns
					for (int row = 0; row < sheet.getRows(); row++) {
						Tutorial tutorial = new Tutorial();
						Cell cell = sheet.getCell(0, row);
						tutorial.setTitle(cell.getContents());// title

						cell = sheet.getCell(1, row);
						tutorial.setImage(cell.getContents());// image

						cell = sheet.getCell(2, row);
						tutorial.setStar(cell.getContents());// star

						cell = sheet.getCell(3, row);
						tutorial.setSelfCheck(cell.getContents());// selfcheck

						cell = sheet.getCell(4, row);
						tutorial.setAnswerSelfCheck(cell.getContents());// answerself
																		// check

						cell = sheet.getCell(5, row);
						tutorial.setDescEnglish(cell.getContents());// English

						cell = sheet.getCell(6, row);
						tutorial.setDescRussian(cell.getContents());// Russian

						cell = sheet.getCell(7, row);
						tutorial.setDescUzbek(cell.getContents());// Uzbek

						// Star text "two" or "three", ignoring surrounding spaces, picks the
						// matching drawable; any other value, including an empty one, gets the
						// one-star drawable.
						if (tutorial.getStar().trim()
								.equals("two")) {
							tutorial.setResId(R.drawable.star2);// star
						} else if (tutorial.getStar().trim()
								.equals("three")) {
							tutorial.setResId(R.drawable.star3);// star
						} else
							tutorial.setResId(R.drawable.star1); // star

						tutorial.setFavourite("false");
						tutorial.setType("grammar");
						
						tutorials.add(tutorial);
					}
					// end of parse
				} else {
					System.out.println("Sheet is null!!");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (workbook != null) {
				workbook.close();
			}
		}

		return tutorials;
	}

	/**
	 * Splits each cell of idioms.xls at its first dot into a title and a Uzbek description, and
	 * tags each entry as "idiom".
	 */
	private ArrayList<Tutorial> parseIdiomsFile() {
		ArrayList<Tutorial> idioms = new ArrayList<Tutorial>();
		InputStream is;
		Workbook workbook = null;

		try {

			is = getBaseContext().getResources().getAssets().open("idioms.xls");
			workbook = Workbook.getWorkbook(is);
			is.close();
			if (workbook != null) {
				Sheet sheet = workbook.getSheet(0);

				if (sheet != null) {

					// Get the first sheet from workbook
					// We have to Iterate through Rows and Columns
					for (int row = 0; row < sheet.getRows(); row++) {
						Tutorial tutorial = new Tutorial();
						Cell cell = sheet.getCell(0, row);

						String word = cell.getContents();
						String[] share = word.split("\\.");
						Log.d("", "@@@ getTitle: " + share[0]);

						// Text before the first dot is the title. A cell with no dot keeps its
						// whole text as title.
						tutorial.setTitle(share[0]);

						// replace removes every occurrence of title + ".", not only the first. For
						// example, "Abc. def" gives title "Abc" and description " def". A cell
						// with no dot keeps its full text as the description too.
						word = word.replace(share[0] + ".", "");
						tutorial.setDescUzbek(word);
						tutorial.setType("idiom");
						idioms.add(tutorial);
					}
					// end of parse
				} else {
					System.out.println("Sheet is null!!");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (workbook != null) {
				workbook.close();
			}
		}

		return idioms;
	}

	/**
	 * Parses proverb.xls the same way as parseIdiomsFile, cutting each cell at its first dot and
	 * tagging each entry as "proverb".
	 */
	private ArrayList<Tutorial> parseProverbFile() {
		ArrayList<Tutorial> idioms = new ArrayList<Tutorial>();
		InputStream is;
		Workbook workbook = null;

		try {

			is = getBaseContext().getResources().getAssets().open("proverb.xls");
			workbook = Workbook.getWorkbook(is);
			is.close();
			if (workbook != null) {
				Sheet sheet = workbook.getSheet(0);

				if (sheet != null) {

					// Get the first sheet from workbook
					// We have to Iterate through Rows and Columns
					for (int row = 0; row < sheet.getRows(); row++) {
						Tutorial tutorial = new Tutorial();
						Cell cell = sheet.getCell(0, row);

						String word = cell.getContents();
						String[] share = word.split("\\.");
						tutorial.setTitle(share[0]);

						word = word.replace(share[0] + ".", "");
						tutorial.setDescUzbek(word);
						tutorial.setType("proverb");
						idioms.add(tutorial);
					}
					// end of parse
				} else {
					System.out.println("Sheet is null!!");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (workbook != null) {
				workbook.close();
			}
		}

		return idioms;
	}

	/**
	 * Scales by densityDpi / 160 and truncates toward zero; for example, 60 dp at 240 dpi gives 90
	 * px.
	 */
	public int convertDpToPixel(float dp) {

		Resources resources = this.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return (int) px;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_favourite:
			return true;
		case R.id.action_settings:
			return true;
		case R.id.action_pronunciation:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// Each category button replaces allList, shows it through a new adapter and clears
		// listSearch, so later clicks index into the new list. It then toggles the side menu.
		case R.id.button_beginner:
			allList.clear();
			allList.addAll(listGrammars);
			adapter = new MyBaseAdapter(context, allList, apperance);

			swipelistview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			listSearch = new ArrayList<Tutorial>();
			mSlideContent.scroll();
			break;

		case R.id.button_idioms:
			allList.clear();
			allList.addAll(listIdioms);
			adapter = new MyBaseAdapter(context, allList, apperance);

			swipelistview.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			listSearch = new ArrayList<Tutorial>();

			mSlideContent.scroll();
			Log.d("", "@@@ listIdioms: " + listIdioms.size());
			break;
		case R.id.button_proverb:
			Log.d("", "@@@ listProverb: " + listProverb.size());
			allList.clear();
			allList.addAll(listProverb);
			adapter = new MyBaseAdapter(context, listProverb, apperance);

			swipelistview.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			listSearch = new ArrayList<Tutorial>();

			mSlideContent.scroll();

			break;
		case R.id.navi_button:
			mSlideContent.scroll();
			break;

		case R.id.cloud_storage_search_button:
			// The search frame's visibility follows the toggle's checked state.
			if (!mSlideContent.isScrollStatus())
				mSlideContent.scroll();

			FrameLayout searchFrame = (FrameLayout) this
					.findViewById(R.id.sync_storage_search_frame);
			if (mSearch.isChecked())
				searchFrame.setVisibility(View.VISIBLE);
			else
				searchFrame.setVisibility(View.GONE);

			break;

		case R.id.sync_storage_delete_button:
			// Clearing the text fires afterTextChanged with an empty query, which restores the
			// full category.
			searchText.setText("");
			break;

		case R.id.main_bottom_menu_language:
			Intent languages = new Intent("com.bratalio.LanguagesActivity");
			// Request code 0 is the one onActivityResult checks when the languages screen returns.
			startActivityForResult(languages, 0);
			break;

		case R.id.main_bottom_menu_news:
			
			Intent newsIntent = new Intent("com.bratalio.NewsActivity");
			startActivity(newsIntent);
			break;

		case R.id.main_bottom_menu_favourite:
			Intent favouritesIntent = new Intent(
					"com.bratalio.FavouritesActivity");
			startActivity(favouritesIntent);
			break;

		case R.id.main_bottom_menu_settings:
			Intent settingIntent = new Intent("com.bratalio.SettingActivity");
			startActivity(settingIntent);
			break;

		case R.id.camera_button:
			mSlideContent.scroll();
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK from the languages screen triggers a reload. The grammar list is re-read
		// from the database and shown, and any search filter is dropped.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				listGrammars = source.findAll();
				allList.clear();
				allList.addAll(listGrammars);
				listSearch = new ArrayList<Tutorial>();

				adapter = new MyBaseAdapter(context, listGrammars, apperance);
				swipelistview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onBackPressed() {
		Log.d(TAG, " onBackPressed");
		// A second press within 2000 ms of the last toast exits. Because back_pressed starts at 0,
		// the first press always shows the toast and records its time.
		if (back_pressed + 2000 > System.currentTimeMillis())
			super.onBackPressed();
		else {
			Toast toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 300);

			LayoutInflater inflater = getLayoutInflater();
			View apperance = inflater.inflate(R.layout.toast,
					(ViewGroup) findViewById(R.id.root));
			TextView text = (TextView) apperance.findViewById(R.id.tvToast);

			Typeface myTextFont = Typeface.createFromAsset(getAssets(),
					"Raleway-Regular.ttf");
			text.setTypeface(myTextFont);

			int lan = sharedpreferences.getInt("language", 0);

			// The switch has only a default branch, so every language value shows the same toast
			// text.
			switch (lan) {
			default:
				text.setText(R.string.toast_uzbek);
				break;
			}

			toast.setView(apperance);
			toast.show();
			back_pressed = System.currentTimeMillis();
		}

	}

	/**
	 * Runs web_update off the main thread and returns its result.
	 */
	private class Connection extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... voids) {
			return web_update();
		}
	}

	private void checkNewVersion() {
		boolean netIsOkey = isNetworkAvailable();
		Log.d("", "kgmdev isNetworkAvailable " + netIsOkey);
		if (netIsOkey) {
			Connection test = new Connection();
			test.execute();

			try {
				// get blocks the calling thread until the task finishes. An interrupt or a task
				// failure is ignored, and no dialog is shown.
				newVersionIsAvailable = test.get();
				if (newVersionIsAvailable)
					showDialog();
			} catch (InterruptedException | ExecutionException e) {
			}
		}
	}

	/**
	 * Builds a dialog that the back key cannot dismiss; "Yes" finishes this activity and "No" only
	 * closes the dialog.
	 */
	private void showDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		alertDialogBuilder.setTitle("New Version is Available");

		alertDialogBuilder
				.setMessage("Delete current App and instal new version")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Compares the installed versionName of the named package against the literal "1.0.1". Any
	 * exception, such as a missing package or a non-numeric version part, returns false.
	 */
	private boolean web_update() {
		boolean isNewVersion = false;
		try {
			String curVersion = getApplicationContext().getPackageManager()
					.getPackageInfo("com.bratalio", 0).versionName;
			String newVersion = "1.0.1";
			Log.d("", "kgmdev curVersion " + curVersion);
			Log.d("", "kgmdev newVersion " + newVersion);
			if (value(curVersion) < value(newVersion))
				isNewVersion = true; // there is new version
		} catch (Exception e) {
		}

		return isNewVersion;
	}

	/**
	 * Folds a dotted version into one number, giving each part after the first two decimal digits.
	 * For example, "1.0.1" becomes (1*100+0)*100+1 = 10001. A part of 100 or more overflows into
	 * the next part's digits. A non-numeric part throws NumberFormatException.
	 */
	private long value(String string) {
		string = string.trim();
		if (string.contains(".")) {
			final int index = string.lastIndexOf(".");
			return value(string.substring(0, index)) * 100
					+ value(string.substring(index + 1));
		} else {
			return Long.valueOf(string);
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
