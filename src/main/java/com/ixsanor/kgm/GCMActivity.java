/*
 * Shows a notice about a newer app version and has a button that opens the app's store page in
 * whatever app handles ACTION_VIEW for that web link. The version text comes from the launching
 * intent's "version" extra. Its labels switch between English and Uzbek using the shared
 * "language" preference.
 */
package com.ixsanor.kgm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratalio.R;

public class GCMActivity extends Activity {

	private TextView tvAppVersion;
	private TextView tvAppSupport;
	private TextView tvInformation;
	private SharedPreferences sharedpreferences;
	private Button bPlayMarket;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcm_acivity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		
		bPlayMarket = (Button)findViewById(R.id.bPlayMarket);
		tvAppVersion = (TextView)findViewById(R.id.tvAppVersion);
		tvAppSupport = (TextView)findViewById(R.id.tvAppSupport);
		tvInformation = (TextView)findViewById(R.id.tvInformation);

		bPlayMarket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A web URL is used, so the intent resolves to a browser or store app that can
				// handle that link.
				String url = "https://play.google.com/store/apps/details?id=com.bratalio";
		          Intent i = new Intent(Intent.ACTION_VIEW);
		          i.setData(Uri.parse(url));
		          startActivity(i);
			}
		});
		
		// If the extra is missing this is null, and the string concatenation below shows it as the
		// text "null".
		String version = getIntent().getStringExtra("version");
		
		// 0 selects English and 1 selects Uzbek; any other value leaves the layout's default
		// texts.
		int lan = sharedpreferences.getInt("language", 0);
		switch(lan){
		case 0:
			tvAppVersion.setText("Kway`s New Version " + version);
			tvAppSupport.setText("Support Android 4.0 and Above");
			tvInformation.setText("K`way Information");
			break;
		case 1:
			tvAppVersion.setText("Kway ni yangi versiyasi " + version);
			tvAppSupport.setText("Android 4.0 va undan yuqori");
			tvInformation.setText("K`way Ma`lumoti");
			break;
		default:
			break;
		}

	}

}
