/*
 * Presents four menu rows that open, in turn, a description screen, a department list, a phone
 * list and a location map. All four rows use this activity as their click listener, and onClick
 * picks the target by view id. The back button has its own listener that finishes the screen, and
 * no extras are passed to any target.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.melnevan.software.suqian.R;

public class IntroductionListActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backBtn;
	
	private View desc;
	private View dept;
	private View phone;
	private View map;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduction_list);
		
		backBtn = (ImageButton)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntroductionListActivity.this.finish();
			}
		});
		
		desc = findViewById(R.id.itr_desc);
		dept = findViewById(R.id.itr_dept);
		phone = findViewById(R.id.itr_phone);
		map = findViewById(R.id.itr_map);
		desc.setOnClickListener(this);
		dept.setOnClickListener(this);
		phone.setOnClickListener(this);
		map.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case starts a new target activity without finishing this one, so pressing back
		// there returns to this list.
		switch (v.getId()) {
		case R.id.itr_desc: {
			startActivity(new Intent(IntroductionListActivity.this, IntroductionActivity.class));
			break;
		}
		case R.id.itr_dept: {
			startActivity(new Intent(IntroductionListActivity.this, DeptListActivity.class));
			break;
		}
		case R.id.itr_phone: {
			startActivity(new Intent(IntroductionListActivity.this, ItrPhoneActivity.class));
			break;
		}
		case R.id.itr_map: {
			startActivity(new Intent(IntroductionListActivity.this, LocationActivity.class));
			break;
		}
		}
	}
}
