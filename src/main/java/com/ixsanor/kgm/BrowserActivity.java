/*
 * Loads the address from the launching intent's "url" extra into a WebView with JavaScript turned
 * on, and keeps link navigation inside that view. Four buttons move through the history, close the
 * screen, or hand the current address to whatever app handles ACTION_VIEW. The progress bar
 * follows the WebChromeClient's progress callbacks and hides itself once loading reaches 100.
 */
package com.ixsanor.kgm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bratalio.R;

/**
 * Shows the page in the "url" extra, with back, forward, close and open-in-browser buttons and a
 * progress bar while the page loads.
 */
public class BrowserActivity extends Activity implements View.OnClickListener {

	private WebView webView;
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_acivity);

		progress = (ProgressBar) findViewById(R.id.show_url_link_progress);
		webView = (WebView) findViewById(R.id.show_urllink_on_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen rather than in another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				// Progress runs from 0 to 100, so a page at 60 shows the bar, and a finished page
				// sets it to GONE so it no longer takes up space.
				progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});

		findViewById(R.id.show_url_link_back).setOnClickListener(this);
		findViewById(R.id.show_url_link_forward).setOnClickListener(this);
		findViewById(R.id.show_url_link_close).setOnClickListener(this);
		findViewById(R.id.show_url_link_open_browser).setOnClickListener(this);

		// Loading starts only after the clients and listeners are set, so the first page's
		// progress already reaches the bar.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_url_link_back:
			// At either end of the history, back and forward do nothing rather than leaving the
			// screen.
			if (webView.canGoBack())
				webView.goBack();
			break;
		case R.id.show_url_link_forward:
			if (webView.canGoForward())
				webView.goForward();
			break;
		case R.id.show_url_link_close:
			finish();
			break;
		case R.id.show_url_link_open_browser:
			// Uses the address the view shows now, which can differ from the "url" extra once the
			// user has followed links.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
			break;
		}
	}
}
