/*
 * Shows the court address string resource and, on a tap, starts whatever app handles an
 * ACTION_VIEW geo URI for that address; the back button closes the screen.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnevan.software.suqian.R;

/**
 * The court's address. Tapping it hands the address to a map app as a geo: query.
 */
public class LocationActivity extends BaseActivity {
	private ImageButton backBtn;
	private TextView address;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationActivity.this.finish();
			}
		});
		address = (TextView) findViewById(R.id.location_address);
		address.setText(getString(R.string.court_address));
		address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The 0,0 point with a q parameter asks the map app to search for the text.
				// Uri.encode escapes spaces and non-ASCII characters so the whole address stays
				// one query value.
				Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(getString(R.string.court_address)));
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
	}
}
