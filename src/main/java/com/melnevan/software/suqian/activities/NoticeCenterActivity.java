package com.melnevan.software.suqian.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melnevan.software.suqian.R;

/**
 * User-centre tab: hosts NoticeCenterSessionFragment, which lists the user's sessions and opens
 * MessagesActivity on a tap.
 */
public class NoticeCenterActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_center);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.notice_center_content, new NoticeCenterSessionFragment()).commit();
		}
	}
}
