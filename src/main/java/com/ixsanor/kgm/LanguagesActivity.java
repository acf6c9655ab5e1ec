/*
 * Lets the user pick the app language from a two-row list and stores the choice as the "language"
 * integer in "MyPrefs", which the other screens read. Each row's index is the stored value, so row
 * 0 (English) and row 1 (Uzbek) match the 0/1 cases the other activities switch on. Tapping a
 * row's checkbox saves its index, returns RESULT_OK and closes the screen. The row whose index
 * equals the current setting is shown checked.
 */
package com.ixsanor.kgm;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixsanor.kgm.model.Row;
import com.bratalio.R;

import java.util.ArrayList;
import java.util.List;

public class LanguagesActivity extends ListActivity implements View.OnClickListener {

	List<Row> rows;

	ListView languagesList;

	/**
	 * The array order defines the stored values: index 0 is English and index 1 is Uzbek.
	 */
	String[] languages = { "  A      English", "  O`     O`zbek" };
	SharedPreferences sharedpreferences;
	int lan = 0;
	TextView extraText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.languages_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		sharedpreferences = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		lan = sharedpreferences.getInt("language", 0);

		extraText = (TextView) findViewById(R.id.extraText);
		ToggleButton flag = (ToggleButton) findViewById(R.id.country_flag);
		TextView lanText = (TextView) findViewById(R.id.language_text);
		Typeface face1 = Typeface.createFromAsset(this.getAssets(),
				"Raleway-Regular.ttf");
		lanText.setTypeface(face1);
		extraText.setTypeface(face1);
		final Button languageBack = (Button) findViewById(R.id.language_back);

		languageBack.setOnClickListener(this);

		// The Uzbek flag is the fallback; the switch replaces it only for 0, so any value other
		// than 0 keeps this flag.
		flag.setBackgroundResource(R.drawable.flag_uzbekistan);
		switch (lan) {
		case 0:
			lanText.setText(R.string.language_english);
			flag.setBackgroundResource(R.drawable.flag_america);
			break;
		case 1:
			lanText.setText(R.string.language_uzbek);
			flag.setBackgroundResource(R.drawable.flag_uzbekistan);
			break;
		}

		// 30 is only the initial capacity. Only languages.length rows are added.
		rows = new ArrayList<Row>(30);
		for (int i = 0; i < languages.length; i++) {
			Row row = new Row();
			row.setTitle(languages[i]);
			rows.add(row);
		}

		setListAdapter(new CustomArrayAdapter(this, rows));

	}

	public class CustomArrayAdapter extends ArrayAdapter<Row> {

		private LayoutInflater layoutInflater;

		/**
		 * Resource id 0 is passed because getView inflates its own row layout and never uses the
		 * adapter's default one.
		 */
		public CustomArrayAdapter(Context context, List<Row> objects) {
			super(context, 0, objects);

			layoutInflater = LayoutInflater.from(context);

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Recycled rows reuse the Holder stored in the view's tag, so the child lookups happen
			// only once for each inflated view.
			if (convertView == null) {
				holder = new Holder();
				convertView = layoutInflater.inflate(R.layout.custom_row_lan,
						null);
				holder.setTextViewTitle((TextView) convertView
						.findViewById(R.id.textViewTitle));

				holder.setCheckBox((CheckBox) convertView
						.findViewById(R.id.checkBox));

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			Typeface face = Typeface.createFromAsset(getAssets(), "Raleway-Regular.ttf");
			holder.textViewTitle.setTypeface(face);
			// The listener is set again on every call because a recycled view can now show a
			// different position, and the old listener would save the wrong index.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					SharedPreferences.Editor editor = sharedpreferences.edit();
					// The saved value is this row's position, which is the same as its index in
					// the languages array.
					editor.putInt("language", position);
					// commit writes synchronously, so the new value is already stored when the
					// caller resumes after finish.
					editor.commit();

					Intent returnIntent = new Intent();
					setResult(RESULT_OK, returnIntent);

					finish();
				}
			});

			Row row = getItem(position);
			holder.getTextViewTitle().setText(row.getTitle());

			// The checkbox state is set explicitly in both branches so that a recycled view does
			// not keep the checked state of its previous row.
			if (position == lan)
				holder.getCheckBox().setChecked(true);
			else
				holder.getCheckBox().setChecked(false);

			return convertView;
		}

	}

	class Holder {
		TextView textViewTitle;
		CheckBox checkBox;

		public CheckBox getCheckBox() {
			return checkBox;
		}

		public void setCheckBox(CheckBox checkBox) {
			this.checkBox = checkBox;
		}

		public TextView getTextViewTitle() {
			return textViewTitle;
		}

		public void setTextViewTitle(TextView textViewTitle) {
			this.textViewTitle = textViewTitle;
		}

	}

	@Override
	public void onClick(View v) {
		finish();
	}

}
