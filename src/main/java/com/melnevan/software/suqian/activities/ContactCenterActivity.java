/*
 * Menu screen that handles clicks on its two entry rows itself and starts the matching activity,
 * leaving itself on the back stack.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnevan.software.suqian.R;

/**
 * Two-entry menu. lxxfg_item opens ContactLoginActivity and xxjl_item opens
 * SessionListActivity.
 */
public class ContactCenterActivity extends BaseActivity  implements View.OnClickListener{
	private View lxxfg,xxjl;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.contact_list);
		lxxfg = findViewById(R.id.lxxfg_item);
		xxjl = findViewById(R.id.xxjl_item);
		lxxfg.setOnClickListener(this);
		xxjl.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Clicks from any other view match no case and do nothing.
		switch(v.getId()){
		case R.id.lxxfg_item:
			Intent intent = new Intent(this, ContactLoginActivity.class);
			startActivity(intent);
			break;
		case R.id.xxjl_item:
			Intent recordsIntent = new Intent(this, SessionListActivity.class);
			startActivity(recordsIntent);
			break;
		}
	}
	
	
}
