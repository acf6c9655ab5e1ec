/*
 * Shows a feedback screen whose labels and input hints follow the stored language index, where 0
 * is English, 2 Russian, and 1 and 3 Uzbek. The send button opens an email chooser for a message
 * with fixed recipient, subject and body, and the back button closes the screen.
 */
package com.ixsanor.kgm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratalio.R;

/**
 * Handles clicks for both of its buttons through one onClick.
 */
public class EmailActivity extends Activity implements View.OnClickListener{
	
	SharedPreferences sharedpreferences;
	
	int lan = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_activity);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		initialization();


	}
	
	 /**
	  * Looks up the views, sets listeners, then sets the localized text from the language index.
	  */
	 private void initialization(){
		 
		 
		 Button sendEmail = (Button) findViewById(R.id.bSendEmail);
		 
		 Button emailBack = (Button) findViewById(R.id.email_back);
		 
		 TextView sendEmailText = (TextView) findViewById(R.id.email_sendemail);
		 
		 TextView textEmail = (TextView) findViewById(R.id.textEmail);
		 
		 EditText etFrom = (EditText) findViewById(R.id.etFrom);
		 EditText etTo = (EditText) findViewById(R.id.etTo);
		 EditText etSubject = (EditText) findViewById(R.id.etSubject);
		 EditText etContent = (EditText) findViewById(R.id.etContent);
		 
		 RelativeLayout main_title = (RelativeLayout) findViewById(R.id.main_title);
			// Gives the title bar a fixed blue colour set in code.
			main_title.setBackgroundColor(Color.parseColor("#1e90ff"));

		 sendEmail.setOnClickListener(this);
		 
		 
		 emailBack.setOnClickListener(this);
		 
		 // Same language key as DetailActivity: 1 and 3 both select the Uzbek strings.
		 sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			lan = sharedpreferences.getInt("language", 0);
			
			// Any index other than 0 to 3 leaves the layout's default texts and hints.
			switch (lan){
			case 0:
				
				sendEmailText.setText(R.string.send_email_english);
				etTo.setHint(R.string.email_authors_english);
				etFrom.setHint(R.string.email_hint_from_english);
				etSubject.setHint(R.string.email_hint_subject_english);
				etContent.setHint(R.string.email_hint_content_english);
				textEmail.setText(R.string.text_email_english);
				break;
			case 2:
				
				sendEmailText.setText(R.string.send_email_russian);
				etTo.setHint(R.string.email_authors_russian);
				etFrom.setHint(R.string.email_hint_from_russian);
				etSubject.setHint(R.string.email_hint_subject_russian);
				etContent.setHint(R.string.email_hint_content_russian);
				textEmail.setText(R.string.text_email_russian);
				break;
			case 1:
			case 3:
				
				sendEmailText.setText(R.string.send_email_uzbek);
				etTo.setHint(R.string.email_authors_uzbek);
				etFrom.setHint(R.string.email_hint_from_uzbek);
				etSubject.setHint(R.string.email_hint_subject_uzbek);
				etContent.setHint(R.string.email_hint_content_uzbek);
				textEmail.setText(R.string.text_email_uzbek);
				break;
			}
		 
	 }

	/**
	 * Dispatches on view id: back finishes the activity, send launches the email chooser.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.email_back:
			EmailActivity.this.finish();
			break;
		case R.id.bSendEmail:

	 
        // The recipient, subject and body are fixed values; nothing typed into the edit fields
        // goes into the intent.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hey,how are you doing?");
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");

        // Always shows a chooser titled "Gmail", whatever email apps are installed.
        Intent chooser = Intent.createChooser(emailIntent, "Gmail");

        startActivity(chooser);

   
			break;
		}
		
	}
	 

	
		

}
