/*
 * Loads one bitmap from the app's assets, named by the "image" Intent extra, and puts it in the
 * screen's ImageView; the back button finishes the screen.
 */
package com.melnevan.software.suqian.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melnevan.software.suqian.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the asset image named by the "image" extra at full size; the view scrolls both ways.
 */
public class ImageViewActivity extends BaseActivity {
	private ImageButton backBtn;
	private ImageView image;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_view);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageViewActivity.this.finish();
			}
		});
		image = (ImageView) findViewById(R.id.image_view);
		try {
			// The extra is a path relative to the assets folder, and the stream is decoded into a
			// single bitmap before it is closed.
			InputStream is = getAssets().open(getIntent().getStringExtra("image"));
			image.setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			// A missing asset or a read error leaves the view with no image.
			e.printStackTrace();
		}
	}
}
