/*
 * Sets the title from the Intent when one is given, enables JavaScript, and loads the "url" extra
 * in a WebView. When "mobile" is absent or false, wide viewport and overview mode are turned on,
 * so a desktop-width page is laid out wide and then zoomed out to fit.
 */
package com.melnevan.software.suqian.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnevan.software.suqian.R;

/**
 * Shows the page of the "url" extra under the "title" extra. Pages not marked "mobile" are fitted
 * to the screen width.
 */
public class WebViewActivity extends BaseActivity {
	private ImageButton backBtn;
	private TextView actionBarTitle;
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		String title = getIntent().getStringExtra("title");
		// Without a title extra, the bar keeps the text from the layout.
		if (title != null) {
			actionBarTitle.setText(title);
		}
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.this.finish();
			}
		});

		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// getBooleanExtra defaults to false, so a missing "mobile" extra also gets the fitting
		// settings.
		if (!getIntent().getBooleanExtra("mobile", false)) {
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
		}
		// Links open inside this screen.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
