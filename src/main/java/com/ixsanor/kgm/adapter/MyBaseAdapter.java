/*
 * Backs a list of Tutorial items; each row shows the title, the first sentence of a description,
 * and five buttons that share the item through Line, Viber, KakaoTalk, Telegram or WhatsApp.
 * getView reads the language code from the MyPrefs preferences into the lan field, and the click
 * listeners and showToast read that field later, so a click uses the language loaded by the most
 * recent getView call. Each share path prefixes the title, cuts the description at the first
 * -----, appends the Play Store text and sends the result to one package. When that package is
 * missing, it shows a localized toast through the apperance view.
 */
package com.ixsanor.kgm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsanor.kgm.model.Tutorial;
import com.ixsanor.kgm.share.KakaoLink;
import com.bratalio.R;

import java.util.ArrayList;

public class MyBaseAdapter extends BaseAdapter {
	/**
	 * Replaced in the constructor by the caller's list itself, not a copy, so getCount and getItem
	 * follow later changes to that list.
	 */
	ArrayList<Tutorial> myList = new ArrayList<Tutorial>();
	Context context;
	LayoutInflater inflater;
	private String encoding = "UTF-8";
	SharedPreferences sharedpreferences;
	/**
	 * Language code from the preferences: in the row text and the toasts, 0 selects English, 1 and
	 * 3 Uzbek, and 2 Russian, while the share buttons only test for 0.
	 */
	int lan = 0;
	String desc = "";
	/**
	 * Layout used as the custom toast view; showToast expects it to contain R.id.tvToast.
	 */
	View apperance;
	/**
	 * Appended after every shared message, so each shared text ends with the store link.
	 */
	String playStoreUrl = "\nFor More Details Please Install The App  "
			+ " https://play.google.com/store/apps/details?id=com.bratalio";

	public MyBaseAdapter(Context context, ArrayList<Tutorial> myList, View apperance) {
		this.myList = myList;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.apperance = apperance;
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public Tutorial getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A non-null convertView is a recycled row whose tag holds the holder created when it was
		// first inflated.
		MyViewHolder mViewHolder;
		if (convertView == null) {
			// Inflating with a null parent ignores the parent's layout params, which is why the
			// lint warning is suppressed above.
			convertView = inflater.inflate(R.layout.custom_row, null);
			mViewHolder = new MyViewHolder();

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) convertView.getTag();
		}

		mViewHolder.tvTitle = detailText(convertView, R.id.home_list_item_txt_title, myList.get(position).getTitle());

		// The preference is read again for every row, so a language change takes effect on the
		// next bind without recreating the adapter.
		sharedpreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		lan =  sharedpreferences.getInt("language",0);
		Log.d("", "tomas lan: "+ lan);

		// Idioms and proverbs always show the Uzbek description, whatever lan holds; for example,
		// "A. B." shows "A".
		if (getItem(position).getType().equals("idiom") || getItem(position).getType().equals("proverb")) {
			desc =  getItem(position).getDescUzbek().split("\\.")[0];
		} else {
			// Languages 1 and 3 both show the Uzbek text and 2 the Russian, as the share text
			// does. For any other value, desc keeps whatever the previous row set, since it is a
			// field. Splitting on "." keeps the first sentence. An empty description gives "".
			switch (lan) {
				case 0:
					desc = getItem(position).getDescEnglish().split("\\.")[0];
					break;
				case 1:
				case 3:
					desc = getItem(position).getDescUzbek().split("\\.")[0];
					break;
				case 2:
					desc = getItem(position).getDescRussian().split("\\.")[0];
					break;
			}
		}

		// trim removes spaces left around the first sentence after the split.
		mViewHolder.tvDesc = detailText(convertView, R.id.home_list_item_txt_desc3, desc.trim());
		// The typeface is created from assets on every bind and applied to both text views.
		Typeface face = Typeface.createFromAsset(context.getAssets(), "Raleway-Regular.ttf");
		mViewHolder.tvDesc.setTypeface(face);
		mViewHolder.tvTitle.setTypeface(face);
		mViewHolder.line = (Button) convertView.findViewById(R.id.swipe_line);
		mViewHolder.viber = (Button) convertView.findViewById(R.id.swipe_viber);
		mViewHolder.kakaotalk = (Button) convertView.findViewById(R.id.swipe_kakaotalk);
		mViewHolder.telegram = (Button) convertView.findViewById(R.id.swipe_telegram);
		mViewHolder.whatsapp = (Button) convertView.findViewById(R.id.swipe_whatsapp);

		// Listeners are attached again on each bind so that a recycled row's buttons use the
		// current position, and all five handlers build the same text. Any lan other than 0,
		// including 2, shares the Uzbek description.
		mViewHolder.line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String shareText;
				String shareTitle;
				if (lan == 0) {
					shareText = getItem(position).getDescEnglish();
					shareTitle = getItem(position).getTitle() + " \n";
				}
				else
				{
					shareText = getItem(position).getDescUzbek();
					shareTitle = getItem(position).getTitle() + " \n";
				}
				// split takes a regex in which \- is a literal hyphen, so this matches five
				// hyphens and keeps the part before the first match. For example,
				// "Meaning-----Example" gives "Meaning". Text without the marker is kept whole,
				// and text starting with it gives an empty part.
				String extensionRemoved =	shareTitle + shareText.split("\\-----")[0];
				openLineApp(extensionRemoved);
				Log.d("line: ", "@@@ line: "+ shareText);
			}
		});

		mViewHolder.viber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String shareText;
				String shareTitle;
				if (lan == 0) {
					shareText = getItem(position).getDescEnglish();
					shareTitle = getItem(position).getTitle() + " \n";
				}
				else
				{
					shareText = getItem(position).getDescUzbek();
					shareTitle = getItem(position).getTitle() + " \n";
				}
				// the store link is appended by openViberApp
				String extensionRemoved =	shareTitle + shareText.split("\\-----")[0];
				openViberApp(extensionRemoved);
				Log.d("viber: ", "viber");
			}
		});

		mViewHolder.kakaotalk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String shareText;
				String shareTitle;
				if (lan == 0) {
					shareText = getItem(position).getDescEnglish();
					shareTitle = getItem(position).getTitle() + " \n";
				}
				else
				{
					shareText = getItem(position).getDescUzbek();
					shareTitle = getItem(position).getTitle() + " \n";
				}
				String extensionRemoved =	shareTitle + shareText.split("\\-----")[0];
				openKakaoTalk(extensionRemoved);
			}
		});

		mViewHolder.telegram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String shareText;
				String shareTitle;
				if (lan == 0) {
					shareText = getItem(position).getDescEnglish();
					shareTitle = getItem(position).getTitle() + " \n";
				}
				else
				{
					shareText = getItem(position).getDescUzbek();
					shareTitle = getItem(position).getTitle() + " \n";
				}
				String extensionRemoved =	shareTitle + shareText.split("\\-----")[0];
				openTelegram(extensionRemoved);
			}
		});

		mViewHolder.whatsapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String shareText;
				String shareTitle;
				if (lan == 0) {
					shareText = getItem(position).getDescEnglish();
					shareTitle = getItem(position).getTitle() + " \n";
				}
				else
				{
					shareText = getItem(position).getDescUzbek();
					shareTitle = getItem(position).getTitle() + " \n";
				}
				String extensionRemoved =	shareTitle + shareText.split("\\-----")[0];
				openWhatsApp(extensionRemoved);
			}
		});

		return convertView;
	}

	/**
	 * Looks up a text view in the row, sets its text and returns it so the holder can keep it.
	 */
	private TextView detailText(View v, int resId, String text) {
		TextView tv = (TextView) v.findViewById(resId);
		tv.setText(text);
		return tv;
	}

	/**
	 * resId here is a drawable resource; the view it is loaded into is always the starOne image.
	 */
	private ImageView detail(View v, int resId) {
		ImageView tv = (ImageView) v.findViewById(R.id.starOne);
		Log.d("", "tomas: "+ resId);
		tv.setImageDrawable(context.getResources().getDrawable(resId));
		return tv;
	}

	/**
	 * Splits on periods and returns the first piece when lan is 1, otherwise the second. With no
	 * period in the text the second piece does not exist and the index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getDescByLanguage(String descrition) {
		String desc[] = descrition.split("\\.");
		return (lan == 1) ? desc[0] : desc[1];
	}

	private void openKakaoTalk(String shareText){
		// Cutting at ----- again leaves already cut text unchanged, since the marker is gone.
		String extensionRemoved =	shareText.split("\\-----")[0];
		KakaoLink kakaoLink = KakaoLink.getLink(context.getApplicationContext());

		// When the link intent is not available, a plain English toast is shown rather than the
		// localized one from showToast.
		if (!kakaoLink.isAvailableIntent()) {
			Toast.makeText(context,"Not installed KakaoTalk.", Toast.LENGTH_SHORT).show();
		} else {
			try {
				// The cast requires the adapter's context to be an Activity. getPackageInfo on
				// this app's own package name supplies its version name, and if that lookup fails
				// the localized toast is shown instead.
				kakaoLink.openKakaoLink((Activity) context, "http://link.kakao.com/?test-android-app", extensionRemoved + playStoreUrl, context.getPackageName(),context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName,"KakaoLink", encoding);

			} catch (PackageManager.NameNotFoundException e) {
				showToast("kakaotalk");
			}
		}
	}

	private void openLineApp(String shareText){
		String extensionRemoved =	shareText.split("\\-----")[0];
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, extensionRemoved + playStoreUrl);
		sendIntent.setType("text/plain");
		sendIntent.setPackage("jp.naver.line.android");
		// Checking the package first avoids starting an intent restricted to an absent package,
		// which would throw ActivityNotFoundException.
		boolean installed = isPackageInstalled("jp.naver.line.android", context);

		if(sendIntent != null && installed) {
			context.startActivity(sendIntent);
		} else {
			showToast("line");
		}

	}

	private void openWhatsApp(String shareText){
		String extensionRemoved =	shareText.split("\\-----")[0];
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, extensionRemoved + playStoreUrl);
		sendIntent.setType("text/plain");
		sendIntent.setPackage("com.whatsapp");
		boolean installed = isPackageInstalled("com.whatsapp", context);

		if(sendIntent != null && installed) {
			context.startActivity(sendIntent);
		} else {
			showToast("whatsapp");
		}

	}

	private void openViberApp(String shareText){
		String extensionRemoved =	shareText.split("\\-----")[0];
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, extensionRemoved + playStoreUrl);
		share.setPackage("com.viber.voip");
		boolean installed = isPackageInstalled("com.viber.voip", context);

		if(share != null && installed) {
			// Viber and Telegram are opened through a chooser, while Line and WhatsApp are started
			// directly.
			context.startActivity(Intent.createChooser(share, "Select"));
		} else {
			showToast("viber");
		}
	}

	private void openTelegram(String shareText){
		String extensionRemoved =	shareText.split("\\-----")[0];
		Intent myIntent = new Intent(Intent.ACTION_SEND);
		myIntent.setType("text/plain");
		myIntent.setPackage("org.telegram.messenger");
		myIntent.putExtra(Intent.EXTRA_TEXT, extensionRemoved + playStoreUrl);
		boolean installed = isPackageInstalled("org.telegram.messenger", context);

		if(myIntent != null && installed) {
			context.startActivity(Intent.createChooser(myIntent, "Share with"));
		} else {
			showToast("telegram");
		}
	}

	private void showToast(String text){
		// The toast uses the shared apperance view as its layout, and only the tvToast text
		// changes per call.
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		// Places the toast 300 pixels above the bottom edge.
		toast.setGravity(Gravity.BOTTOM, 0, 300);
		TextView tv = (TextView) apperance.findViewById(R.id.tvToast);

		// The text key chooses the app and lan chooses the language. Case 3 uses the Uzbek strings
		// like case 1, and any other lan leaves tvToast with its earlier text.
		switch (lan) {
			case 0:
				if (text.equals("line")) {
					tv.setText(R.string.notinstalled_line_english);
				} else if (text.equals("viber")) {
					tv.setText(R.string.notinstalled_viber_english);
				} else if (text.equals("kakaotalk")) {
					tv.setText(R.string.notinstalled_kakao_english);
				} else if (text.equals("telegram")) {
					tv.setText(R.string.notinstalled_telegram_english);
				} else if (text.equals("whatsapp")) {
					tv.setText(R.string.notinstalled_whatsapp_english);
				}
				break;
			case 1:
				if (text.equals("line")) {
					tv.setText(R.string.notinstalled_line_uzbek);
				} else if (text.equals("viber")) {
					tv.setText(R.string.notinstalled_viber_uzbek);
				} else if (text.equals("kakaotalk")) {
					tv.setText(R.string.notinstalled_kakao_uzbek);
				} else if (text.equals("telegram")) {
					tv.setText(R.string.notinstalled_telegram_uzbek);
				} else if (text.equals("whatsapp")) {
					tv.setText(R.string.notinstalled_whatsapp_uzbek);
				}
			break;
			case 2:
				if (text.equals("line")) {
					tv.setText(R.string.notinstalled_line_russian);
				} else if (text.equals("viber")) {
					tv.setText(R.string.notinstalled_viber_russian);
				} else if (text.equals("kakaotalk")) {
					tv.setText(R.string.notinstalled_kakao_russian);
				} else if (text.equals("telegram")) {
					tv.setText(R.string.notinstalled_telegram_russian);
				} else if (text.equals("whatsapp")) {
					tv.setText(R.string.notinstalled_whatsapp_russian);
				}
			break;
			case 3:
				if (text.equals("line")) {
					tv.setText(R.string.notinstalled_line_uzbek);
				} else if (text.equals("viber")) {
					tv.setText(R.string.notinstalled_viber_uzbek);
				} else if (text.equals("kakaotalk")) {
					tv.setText(R.string.notinstalled_kakao_uzbek);
				} else if (text.equals("telegram")) {
					tv.setText(R.string.notinstalled_telegram_uzbek);
				} else if (text.equals("whatsapp")) {
					tv.setText(R.string.notinstalled_whatsapp_uzbek);
				}
			break;
		}

		toast.setView(apperance);
		toast.show();
	}

	/**
	 * getPackageInfo throws NameNotFoundException when no installed package has that name, and
	 * that is turned into false.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Caches the row's views in the convertView tag so a recycled row reuses the same holder
	 * object.
	 */
	private class MyViewHolder {
		TextView tvTitle, tvDesc;
		ImageView tvStar1;
		Button line, viber, kakaotalk, telegram, whatsapp;
	}
}
