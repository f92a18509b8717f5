/*
 * Shows a menu of five entries plus a back button that closes the screen. One entry opens
 * NoticeCenterAdviceActivity with no extras, and the other four open AdviceActivity with a "title"
 * string and an integer "type" extra. All five entries share this activity as their click
 * listener, so onClick tells them apart by view id.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnevan.software.suqian.R;

public class InteractiveActivity extends BaseActivity implements View.OnClickListener {
	private View backBtn;
	private View flzx;
	private View yjjy;
	private View tsjb;
	private View yzly;
	private View xxjl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.interactive);
		backBtn = findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InteractiveActivity.this.finish();
			}
		});
		flzx = findViewById(R.id.flzx_item);
		yjjy = findViewById(R.id.yjjy_item);
		tsjb = findViewById(R.id.tsjb_item);
		yzly = findViewById(R.id.yzly_item);
		xxjl = findViewById(R.id.xxjl_item);
		// Registering the activity itself for all five rows routes every row click into the single
		// onClick below; the back button keeps its own listener.
		flzx.setOnClickListener(this);
		yjjy.setOnClickListener(this);
		tsjb.setOnClickListener(this);
		yzly.setOnClickListener(this);
		xxjl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Type codes do not follow screen order: flzx sends 1, tsjb 2, yjjy 3 and yzly 4, and
		// AdviceActivity receives exactly these numbers. A click from any other view id matches no
		// case and does nothing.
		switch (v.getId()) {
		// This is the only entry that starts a different screen and passes neither title nor type.
		case R.id.xxjl_item: {
			Intent intent = new Intent(InteractiveActivity.this,
					NoticeCenterAdviceActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.flzx_item: {
			Intent intent = new Intent(InteractiveActivity.this,
					AdviceActivity.class);
			intent.putExtra("title", getString(R.string.flzx));
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		}
		
		case R.id.yjjy_item: {
			Intent intent = new Intent(InteractiveActivity.this,
					AdviceActivity.class);
			intent.putExtra("title", getString(R.string.yjjy));
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		}
		case R.id.tsjb_item: {
			Intent intent = new Intent(InteractiveActivity.this,
					AdviceActivity.class);
			intent.putExtra("title", getString(R.string.tsjb));
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		}
		case R.id.yzly_item: {
			Intent intent = new Intent(InteractiveActivity.this,
					AdviceActivity.class);
			intent.putExtra("title", getString(R.string.yzly));
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		}
		}

	}

}
