/*
 * A menu screen with four entries, each starting its own activity. The activity itself is the
 * click listener for all four rows, and onClick chooses the target screen by the id of the tapped
 * view.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnevan.software.suqian.R;

public class NotificationActivity extends BaseActivity implements View.OnClickListener {
	private View backBtn;
	private View notice, noticeDeliver, explore, commutation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_list);
		backBtn = findViewById(R.id.back_btn);
		notice = findViewById(R.id.notice_item);
		noticeDeliver = findViewById(R.id.notice_deliver_item);
		explore = findViewById(R.id.explore_item);
		commutation = findViewById(R.id.commutation_item);

		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// All four rows share one listener, so a new entry also needs a matching case in onClick.
		notice.setOnClickListener(this);
		noticeDeliver.setOnClickListener(this);
		explore.setOnClickListener(this);
		commutation.setOnClickListener(this);
	}

	public void onClick(View view) {
		// A view id with no case falls through the switch and nothing starts.
		switch (view.getId()) {
		case R.id.notice_item:
			startActivity(new Intent(this, NoticeActivity.class));
			break;
		case R.id.explore_item:
			startActivity(new Intent(this, PerformExposureActivity.class));
			break;
		case R.id.notice_deliver_item:
			startActivity(new Intent(this, NoticeDeliverActivity.class));
			break;
		case R.id.commutation_item:
			startActivity(new Intent(this, CommutationActivity.class));
			break;
		}
	}
}
