/*
 * Builds the about screen: a back button that closes it, and a label that shows a caption followed
 * by the installed versionName, read from the PackageManager entry for the app's own package name.
 */
package com.melnevan.software.suqian.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnevan.software.suqian.R;

/**
 * The app's name, its versionName and a short description.
 */
public class AboutActivity extends BaseActivity {
	private ImageButton backBtn;
	private TextView version;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		version = (TextView) findViewById(R.id.about_version);
		try {
			// Flags 0 asks only for the basic package record, which is enough to read versionName.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version.setText(getString(R.string.versionInfo) + " " + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// When the lookup fails, the label keeps whatever text the layout gave it.
			e.printStackTrace();
		}
	}
}
