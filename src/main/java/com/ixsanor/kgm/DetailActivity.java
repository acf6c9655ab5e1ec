/*
 * Shows one item from an intent, either an idiom/proverb or a grammar lesson, and lets the user
 * mark it as a favourite, answer a three-choice self-check and share its text. Everything is set
 * up once in onCreate: the data source is opened, then initialization() reads the stored language
 * index and the intent extras and fills the views. The language index `lan` (0 English, 1 and 3
 * Uzbek, 2 Russian) is read once and then picks the description, the share text and the toast
 * strings. The favourite toggle writes through the data source, which stays open until onDestroy
 * closes it.
 */
package com.ixsanor.kgm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ixsanor.kgm.db.TutorialDataSourse;
import com.ixsanor.kgm.share.KakaoLink;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bratalio.R;

import java.util.Random;

/**
 * One instance is the listener for the toggle buttons, the radio group and every clickable button,
 * so each callback tells its sources apart by view id, or not at all.
 */
public class DetailActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	

	/**
	 * Appended to the end of every shared text, after the main part of the description.
	 */
	String playStoreUrl = " \nFor More Details Please Install The App    https://play.google.com/store/apps/details?id=com.bratalio";
	
	private RelativeLayout shareLayout;
	private ToggleButton shareList, favourite;
	private RadioGroup radioGroup;
	private RadioButton radioButton, radioButton1, radioButton2, radioButton3;
	private TextView detail, detailMore,  titleDetail, selfCheck;
	private Button detailBack, swipeLine, swipeViber, swipeKakaotalk, swipeTelegram, swipeWhatsapp;
	/**
	 * Charset name passed to the KakaoLink helper when a link is sent.
	 */
	private String encoding = "UTF-8";
	private SharedPreferences sharedpreferences;
	/**
	 * Row id from the "id" extra, 0 when the extra is absent; every favourite update is written
	 * against this id.
	 */
	private Long itemId;
	
	private LinearLayout layMoreDetail;
	private LinearLayout laySelfCheck;
	private LinearLayout layShare;
	
	
	private ImageView usage, moredetail, practics;
	
	private TutorialDataSourse source;
	
	/**
	 * Language index from preferences: 0 English, 1 and 3 Uzbek, 2 Russian.
	 */
	private int lan = 0;
	/**
	 * Key of the correct self-check option, compared trimmed against the tag of the chosen radio
	 * button.
	 */
	private String testAnswer = "";
	private String descEnglish = "";
	private String descRussian = "";
	private String descUzbek = "";
	private String favouriteText = "";
	private String title = "";
	private String type = "";
	private String test = "";
	private int position = 0;
	private int idAnswer = 0;
	
	
	private int[] image = new int[5];
	
	
	private int countFav = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// The source must be opened before initialization() runs, because that method and the
		// favourite callback query and update it.
		source = new TutorialDataSourse(getApplicationContext());
		source.open();
		
		// The table and picture images load through ImageLoader; a second init is ignored.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		
		initialization();
		
		
	
	}
	
	/**
	 * Closes the source opened in onCreate; any later favourite update would go through a closed
	 * source.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		source.close();
	}
	
	/**
	 * Shows one picture for the grammar table, picked from a dot-separated list of drawable names
	 * by index.
	 */
	private void setTable(String table, int i){
		
		// The dot is escaped because split takes a regex. For example "t_en.t_ru.t_uz" with i = 2
		// gives "t_uz"; the list needs more than i parts, or names[i] throws.
		String[] names = table.split("\\.");
		
		// getIdentifier returns 0 when no drawable has that name.
		int resID = getResources().getIdentifier(names[i].trim(),"drawable",  getPackageName());
		Log.d("devlog: ", ""+resID);
		// An unknown name falls back to a fixed drawable, so the image view is never left empty.
		if (resID == 0){
			resID = getResources().getIdentifier("aziz2","drawable",  getPackageName());
		}
		String id = "drawable://" + resID;
		

		ImageView image = (ImageView) findViewById(R.id.tvGrammarTable);
		ImageLoader.getInstance().displayImage(id, image);
		image.setAdjustViewBounds(true);
	}
	

	
	
	/**
	 * Binds the views, reads the language and the intent extras, then sets up one of two layouts
	 * depending on the "type" extra.
	 */
	private void initialization() {
		
		
		// Same preferences file and key as EmailActivity, so both screens share one language
		// setting.
		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		lan = sharedpreferences.getInt("language", 0);
		
		usage = (ImageView) findViewById(R.id.ivUsage);
		moredetail = (ImageView) findViewById(R.id.ivMoreDetail);
		practics = (ImageView) findViewById(R.id.ivSelfCheck);
		
		layMoreDetail = (LinearLayout) findViewById(R.id.layMoreDetail);
		laySelfCheck = (LinearLayout) findViewById(R.id.laySelfCheck);
		layShare = (LinearLayout) findViewById(R.id.layShare);
		
		detail = (TextView) findViewById(R.id.tvDetails);
		detailMore = (TextView) findViewById(R.id.tvDetails2);
		selfCheck = (TextView) findViewById(R.id.tvSelfCheck);
		
		
		titleDetail = (TextView) findViewById(R.id.detail_title_text);
		
		shareList = (ToggleButton) findViewById(R.id.list_button_share);
		
		favourite = (ToggleButton) findViewById(R.id.tb_favourite);
		
		detailBack = (Button) findViewById(R.id.detail_back);
		
		swipeLine = (Button) findViewById(R.id.swipe_line);
		swipeViber = (Button) findViewById(R.id.swipe_viber);
		swipeKakaotalk = (Button) findViewById(R.id.swipe_kakaotalk);
		swipeTelegram = (Button) findViewById(R.id.swipe_telegram);
		swipeWhatsapp = (Button) findViewById(R.id.swipe_whatsapp);
		
		Typeface face = Typeface.createFromAsset(getAssets(), "Raleway-Regular.ttf");
		
		detail.setTypeface(face);
		detailMore.setTypeface(face);
		selfCheck.setTypeface(face);
		
		
		swipeLine.setOnClickListener(this);
		swipeViber.setOnClickListener(this);
		swipeKakaotalk.setOnClickListener(this);
		swipeTelegram.setOnClickListener(this);
		swipeWhatsapp.setOnClickListener(this);
		
		// Registered before setChecked below, so giving the toggle its starting state runs
		// onCheckedChanged and writes that state back to the source.
		favourite.setOnCheckedChangeListener(this);
		
		radioGroup = (RadioGroup) findViewById(R.id.radioSex);
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
		
		radioButton1.setTypeface(face);
		radioButton2.setTypeface(face);
		radioButton3.setTypeface(face);
		
		radioGroup.setOnCheckedChangeListener(this);
	
		
		
		// The share toggle uses the same CompoundButton callback as the favourite toggle, and that
		// callback does not check which button changed.
		shareList.setOnCheckedChangeListener(this);
		detailBack.setOnClickListener(this);
		
		
		final Intent detailIntent = getIntent();
		
		position = detailIntent.getIntExtra("position", 0);
		itemId = detailIntent.getLongExtra("id", 0);
		Log.d("", "devlog position"+ position );
		Log.d("", "devlog itemId"+ itemId);
		
		
		// The result of this lookup is not kept; all displayed data comes from the intent extras
		// read below.
		source.findById(itemId);
		
		
		
		type = detailIntent.getStringExtra("type");
		title = detailIntent.getStringExtra("title");
		descEnglish = detailIntent.getStringExtra("descEnglish");
		descRussian = detailIntent.getStringExtra("descRussian");
		descUzbek = detailIntent.getStringExtra("descUzbek");
		favouriteText = detailIntent.getStringExtra("favourite");
		test = detailIntent.getStringExtra("selfCheck");
		testAnswer = detailIntent.getStringExtra("answerSelfCheck");
		
		

		// Idioms and proverbs hide the extra-detail, self-check and share sections and the
		// favourite toggle, and show a random picture instead of a table.
		if (type != null && (type.equals("idiom") || type.equals("proverb"))){
			
			layMoreDetail.setVisibility(LinearLayout.GONE);
			laySelfCheck.setVisibility(LinearLayout.GONE);
			layShare.setVisibility(LinearLayout.GONE);
			favourite.setVisibility(ToggleButton.GONE);
			
			titleDetail.setText(title);
			
			switch(lan){
			case 0:
				detail.setText(title + " : " + "\n\n\n "+descEnglish);
				break;
			case 1:
				detail.setText(title + " : " + "\n\n\n "+descUzbek);
				break;
			}
			detail.setText(title + " : " + "\n\n "+descUzbek);
			
			// nextInt(2) returns 0 or 1, so one of these two drawables is picked with equal
			// chance.
			String[] detailImages = { "detail1", "detail2"};
			Random ran = new Random();
			int x = ran.nextInt(2);
			int resID = getResources().getIdentifier(detailImages[x], "drawable",getPackageName());

			String id = "drawable://" + resID;

			ImageView image = (ImageView) findViewById(R.id.tvGrammarTable);
			ImageLoader.getInstance().displayImage(id, image);
			
			
			
		} else {
			
			layMoreDetail.setVisibility(LinearLayout.VISIBLE);
			laySelfCheck.setVisibility(LinearLayout.VISIBLE);
			layShare.setVisibility(LinearLayout.VISIBLE);
			favourite.setVisibility(ToggleButton.VISIBLE);
		
			// The favourite extra is stored as the text "false" or anything else; any value other
			// than "false" counts as on. A missing extra makes this call throw.
			if (favouriteText.equals("false")){
				favourite.setBackgroundResource(R.drawable.gl_fav_off);//fav_off
				favourite.setChecked(false);
			} else {
				favourite.setBackgroundResource(R.drawable.gl_fav_on);//fav_on
				favourite.setChecked(true);
			}
			
			// Dot-separated drawable names handed to setTable; English uses index 0 and Uzbek (lan
			// 1) index 2.
			final String currenTable = detailIntent.getStringExtra("currenTable");
			
			
		
			
			// Maps the answer words "one", "two" and "three" to the three radio button ids; any
			// other word leaves idAnswer at 0.
			if (testAnswer.trim().equals("one")){
				idAnswer = R.id.radioButton1;
			} else if (testAnswer.trim().equals("two")){
				idAnswer = R.id.radioButton2;
			} else if (testAnswer.trim().equals("three")){
				idAnswer = R.id.radioButton3;
			}
		
			
			titleDetail.setText(title);
		
			
			// Self-check text is "question. option1. option2. option3"; it needs at least four
			// dot-separated parts, or tests[3] throws.
			String[] tests = test.split("\\.");
			
			selfCheck.setText(tests[0]);
			radioButton1.setText(tests[1].trim());
			radioButton2.setText(tests[2].trim());
			radioButton3.setText(tests[3].trim());
			
			String main = "";
			String more = "";
			
			// For lan 2 and 3 no table is set, so the image view keeps its layout default.
			if (lan == 0)
				setTable(currenTable, 0);
			else if (lan ==  1)
				setTable(currenTable, 2);
			
			
			// description is split into main text and "more" text by "-----"
			String description = null;
			
			// Uzbek is shown for both 1 and 3, matching the share text and the toast strings.
			switch (lan){
			case 0:
				description = descEnglish;
				break;
			case 1:
			case 3:
				description = descUzbek;
				break;
			case 2:
				description = descRussian;
				break;
			}
			
			// The regex matches five hyphens. For example "Rule text ----- Examples" splits into
			// "Rule text " and " Examples", shown trimmed in two views.
			String[] mainAndMore = description.split("\\-----");
			
			main = mainAndMore[0];
			// With no separator the "more" view is left unset and only the main text shows.
			more = mainAndMore.length > 1 ? mainAndMore[1] : "";
	
			// If the text holds two or more separators, only the part before the first one is
			// shown.
			if (mainAndMore.length == 2){
				detail.setText(main.trim());
				detailMore.setText(more.trim());
			} else{
				detail.setText(main.trim());
			}
		
		}		
		
	
	}

	
	
	/**
	 * The switch has only a default branch, so every language takes the same path: swap the
	 * toggle's icon and store "true" or "false" for itemId.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		
		
		switch (lan) {
		
		default:
			

			if (!isChecked) {
				favourite.setBackgroundResource(R.drawable.gl_fav_off);
				source.update(itemId, "false");
			} else {
				favourite.setBackgroundResource(R.drawable.gl_fav_on);
				source.update(itemId, "true");
			}
			break;
		}

	}
	
	/**
	 * Every click first builds the share text, including clicks on the back button.
	 */
	@Override
	public void onClick(View v) {
		
		
		String shareText = "";
		
		// Picks the description that matches the language, with 1 and 3 both giving Uzbek; for any
		// other index shareText stays empty.
		switch (lan) {
		
		case 0:			
			shareText = descEnglish;			
			break;
		case 1:
			shareText = descUzbek;
			break;
		case 2:
			shareText = descRussian;			
			break;
		case 3:
			shareText = descUzbek;
			break;
		}
		
		// Shares the title, a newline, the description up to the first five-hyphen separator, then
		// the store-link suffix.
		String extensionRemoved = title + "\n" + shareText.split("\\-----")[0] + playStoreUrl;
		
		// The five share buttons each send the same text to a different messaging package.
		switch (v.getId()) {
		
		case R.id.swipe_line:

			openLineApp(extensionRemoved);
			break;
			
		case R.id.swipe_viber:
		
			openViberApp(extensionRemoved);
			break;
			
		case R.id.swipe_kakaotalk:
		
			openKakaoTalk(extensionRemoved);
			break;
			
		case R.id.swipe_telegram:
		
			openTelegram(extensionRemoved);
			break;
			
		case R.id.swipe_whatsapp:
		
			openWhatsApp(extensionRemoved);
			break;
			
		// Closes this screen and returns to the one that started it.
		case R.id.detail_back:
	
			DetailActivity.this.finish();
			break;
			
			
			
		}

	}
	
	/**
	 * Sends the text through the KakaoLink helper. If the helper reports that no app can take its
	 * intent, an inline toast is shown.
	 */
	private void openKakaoTalk(String desc) {
		
		KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
		
		// Checked before building the link, so the link is only opened when an app can take it.
		if (!kakaoLink.isAvailableIntent()) {
			
			Toast.makeText(this, "Not installed KakaoTalk.", Toast.LENGTH_SHORT).show();

		} else {

			try {
				
				if (desc == null) desc = "";

				// The version name comes from this app's own package info, which is what can throw
				// NameNotFoundException below.
				kakaoLink.openKakaoLink(this, "http://link.kakao.com/?test-android-app", desc, getPackageName(),
						getPackageManager().getPackageInfo(getPackageName(), 0).versionName, "KakaoLink", encoding);

			} catch (PackageManager.NameNotFoundException e) {
				
				showToast("Not installed KakaoTalk.");
			}
		}
	}
	
	/**
	 * Sends plain text as ACTION_SEND limited to one package; if that package is missing, a
	 * localized toast is shown instead.
	 */
	private void openLineApp(String desc) {
		
		Intent sendIntent = new Intent();
		
		sendIntent.setAction(Intent.ACTION_SEND);
		
		sendIntent.putExtra(Intent.EXTRA_TEXT, desc);
		sendIntent.setType("text/plain");
		sendIntent.setPackage("jp.naver.line.android");
		
		// startActivity with a package-limited intent would throw if no app handles it, so
		// installation is checked first.
		boolean installed = isPackageInstalled("jp.naver.line.android", this);
		
		if (sendIntent != null && installed) {
			startActivity(sendIntent);
		} else {
		
			showToast("line");
		}
	}
	
	/**
	 * Same flow as openLineApp, limited to a different package.
	 */
	private void openWhatsApp(String desc) {
		
		Intent sendIntent = new Intent();
		
		sendIntent.setAction(Intent.ACTION_SEND);
		
		sendIntent.putExtra(Intent.EXTRA_TEXT, desc);
		sendIntent.setType("text/plain");
		sendIntent.setPackage("com.whatsapp");
		
		boolean installed = isPackageInstalled("com.whatsapp", this);
		if (sendIntent != null && installed) {
			startActivity(sendIntent);
		} else {
		
			showToast("whatsapp");
		}
	}
	
	
	/**
	 * Like openLineApp, but the package-limited intent is wrapped in a chooser titled "Select".
	 */
	private void openViberApp(String desc) {
		
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, desc);
		share.setPackage("com.viber.voip");
		
		boolean installed = isPackageInstalled("com.viber.voip", this);
		if (share != null && installed) {
			
			// A chooser built on a package-limited intent lists only that one app's matching
			// activities.
			startActivity(Intent.createChooser(share, "Select"));
		} else {
		
			showToast("viber");
		}
	}
	
	
	
	/**
	 * Same flow as openViberApp with a different target package and chooser title.
	 */
	private void openTelegram(String desc) {
		
		Intent myIntent = new Intent(Intent.ACTION_SEND);
		myIntent.setType("text/plain");
		myIntent.setPackage("org.telegram.messenger");
		myIntent.putExtra(Intent.EXTRA_TEXT, desc);
		
		boolean installed = isPackageInstalled("org.telegram.messenger", this);
		
		if (myIntent != null && installed) {
			
			startActivity(Intent.createChooser(myIntent, "Share with"));
			
		} else {
		
			showToast("telegram");
		}
	}
	
	/**
	 * Reports whether the package manager knows the named package.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {
		
		// Starts true and turns false only when getPackageInfo throws NameNotFoundException.
		boolean found = true;
		
		PackageManager pm = context.getPackageManager();
		
		try {
			
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		
		} catch (PackageManager.NameNotFoundException e) {
			
			found = false;
		}
		
		return found;
	}
	
	
	/**
	 * Shows a custom toast saying that the messaging app named by key ("line", "viber",
	 * "kakaotalk", "telegram", "whatsapp") is not installed, in the current language.
	 */
	private void showToast(String text) {
		
		
		final Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		// Placed at the bottom of the screen and raised 300 pixels.
		toast.setGravity(Gravity.BOTTOM, 0, 300);
		final LayoutInflater inflater = getLayoutInflater();
		// The toast layout is inflated with the activity's root view as its parent.
		final View apperance = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.root));
		
		TextView tv = (TextView) apperance.findViewById(R.id.tvToast);
		
		Typeface face = Typeface.createFromAsset(getAssets(), "Raleway-Regular.ttf");
		tv.setTypeface(face);
		
		
		// A key outside the five known ones, or a language index outside 0 to 3, leaves the text
		// that the toast layout defines.
		switch (lan){
		
		case 0:
			if (text.equals("line"))
				tv.setText(R.string.notinstalled_line_english);
			else if (text.equals("viber"))
				tv.setText(R.string.notinstalled_viber_english);
			else if (text.equals("kakaotalk"))
				tv.setText(R.string.notinstalled_kakao_english);
			else if (text.equals("telegram"))
				tv.setText(R.string.notinstalled_telegram_english);
			else if (text.equals("whatsapp"))
				tv.setText(R.string.notinstalled_whatsapp_english);
			break;
		case 1:
			if (text.equals("line"))
				tv.setText(R.string.notinstalled_line_uzbek);
			else if (text.equals("viber"))
				tv.setText(R.string.notinstalled_viber_uzbek);
			else if (text.equals("kakaotalk"))
				tv.setText(R.string.notinstalled_kakao_uzbek);
			else if (text.equals("telegram"))
				tv.setText(R.string.notinstalled_telegram_uzbek);
			else if (text.equals("whatsapp"))
				tv.setText(R.string.notinstalled_whatsapp_uzbek);
			break;
		case 2:
			if (text.equals("line"))
				tv.setText(R.string.notinstalled_line_russian);
			else if (text.equals("viber"))
				tv.setText(R.string.notinstalled_viber_russian);
			else if (text.equals("kakaotalk"))
				tv.setText(R.string.notinstalled_kakao_russian);
			else if (text.equals("telegram"))
				tv.setText(R.string.notinstalled_telegram_russian);
			else if (text.equals("whatsapp"))
				tv.setText(R.string.notinstalled_whatsapp_russian);
			break;
		case 3:
			if (text.equals("line"))
				tv.setText(R.string.notinstalled_line_uzbek);
			else if (text.equals("viber"))
				tv.setText(R.string.notinstalled_viber_uzbek);
			else if (text.equals("kakaotalk"))
				tv.setText(R.string.notinstalled_kakao_uzbek);
			else if (text.equals("telegram"))
				tv.setText(R.string.notinstalled_telegram_uzbek);
			else if (text.equals("whatsapp"))
				tv.setText(R.string.notinstalled_whatsapp_uzbek);
			break;
		
		}
		
		toast.setView(apperance);
		toast.show();
	}

	
	
/**
 * Shows the right or wrong feedback toast, with the same layout and placement as showToast.
 */
private void showToastAnswer(boolean answer) {
		
		
		final Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 300);
		final LayoutInflater inflater = getLayoutInflater();
		final View apperance = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.root));
		
		TextView tv = (TextView) apperance.findViewById(R.id.tvToast);
		
		Typeface face = Typeface.createFromAsset(getAssets(), "Raleway-Regular.ttf");
		tv.setTypeface(face);
		
		// Only lan 0 gets English; every other index, Russian included, gets the Uzbek strings.
		if (answer) {
			if (lan == 0){
				tv.setText(R.string.true_answer_english);
			}
			else{
				tv.setText(R.string.true_answer_uzbek);
			}
		} else {
			if (lan == 0){
				tv.setText(R.string.wrong_answer_english);
			}
			else{
				tv.setText(R.string.wrong_answer_uzbek);
			}
		}
		
		toast.setView(apperance);
		toast.show();
	}


	/**
	 * Runs each time the chosen option changes and answers with a right or wrong toast.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Reads the checked id back from the field instead of using checkedId.
		int selectedId = radioGroup.getCheckedRadioButtonId();
		radioButton = (RadioButton) findViewById(selectedId);
	
		// String.equals against the Object tag is true only if the tag is a String with the same
		// text as the trimmed answer key.
		if (testAnswer.trim().equals(radioButton.getTag())) 
			showToastAnswer(true);
		else 
			showToastAnswer(false);	
		
	}


	
	
	

}
