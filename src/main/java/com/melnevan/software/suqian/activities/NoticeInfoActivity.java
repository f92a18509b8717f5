/*
 * Shows one Notice taken from the launching intent under "notice". Its date is rendered through
 * the noticeDate format string as year, month, day and weekday name, and a list is built from the
 * notice by HoldListAdapter.
 */
package com.melnevan.software.suqian.activities;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Notice;
import com.melnevan.software.suqian.util.SQDateUtils;
import com.melnevan.software.suqian.widgets.adapter.HoldListAdapter;

import java.util.Calendar;

public class NoticeInfoActivity extends Activity {
	private ImageButton backBtn;
	private Notice notice;
	private TextView noticeDateTextView;
	private ListView holdListView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_info);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		// The extra must be present, because getDate() is called on it with no null check.
		notice = (Notice) getIntent().getSerializableExtra("notice");
		Resources res = getResources();
		Calendar cal = Calendar.getInstance();
		cal.setTime(notice.getDate());
		String time = String.format(res.getString(R.string.noticeDate),
								cal.get(Calendar.YEAR),
								cal.get(Calendar.MONTH) + 1,
								cal.get(Calendar.DATE),
								SQDateUtils.getDayofWeekString(cal.get(Calendar.DAY_OF_WEEK), res));
		noticeDateTextView = (TextView) findViewById(R.id.textview_noticeDate);
		noticeDateTextView.setText(time);
		holdListView = (ListView) findViewById(R.id.hold_list_view);
		holdListView.setAdapter(new HoldListAdapter(getApplicationContext(), notice));
		
	}
}
