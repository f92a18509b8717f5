/*
 * Shows a static description screen with a header image, a text body from string resources, a back
 * button that finishes the activity, and a location image that opens LocationActivity. It extends
 * Activity directly rather than BaseActivity like the neighbouring screens.
 */
package com.melnevan.software.suqian.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.util.BitmapUtils;

public class IntroductionActivity extends Activity {
	private ImageButton backBtn;
	private ImageView locImg;
	private ImageView itrImg;
	private TextView content;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduction);
		backBtn = (ImageButton)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntroductionActivity.this.finish();
			}
		});
		
		itrImg = (ImageView)findViewById(R.id.itr_img);
		// BitmapUtils builds the bitmap from R.drawable.introduce using the sizes 512 and 343
		// passed here, and that bitmap is set instead of the drawable.
		itrImg.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.introduce, 512, 343));
		locImg = (ImageView)findViewById(R.id.itr_location_img);
		locImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IntroductionActivity.this, LocationActivity.class);
				startActivity(intent);
			}
		});
		
		// The body comes entirely from the court_introduction_text string resource, so changing
		// the text needs no code change.
		content = (TextView)findViewById(R.id.introduction_content);
		content.setText(getString(R.string.court_introduction_text));
	}
}
