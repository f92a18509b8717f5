/*
 * Runs NoticeTask to fetch a map of Notice objects from QueryService. On the UI thread it then
 * rebuilds each Notice with its Hold entries sorted by HttpHoldComparator, sorts the days with
 * NoticeComparator, and binds one row per day. The notices field is the list behind the rows, so a
 * tap at position n serializes notices.get(n) into the Intent. The progress dialog opens in
 * onPreExecute and closes after onPostExecute has handled success, an empty result and failure
 * alike.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Hold;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.model.Notice;
import com.melnevan.software.suqian.model.comparator.HttpHoldComparator;
import com.melnevan.software.suqian.model.comparator.NoticeComparator;
import com.melnevan.software.suqian.service.QueryService;
import com.melnevan.software.suqian.util.SQDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Court notices: the coming days that have hearings, one row per day with its date and number of
 * hearings. Tapping a day opens NoticeInfoActivity with that day's hearings in time order.
 */
public class NoticeActivity extends BaseActivity {
	private ImageButton backBtn;
	private ListView list;
	/**
	 * Filled only by showNotices, in the same order as the adapter rows; it must stay in step with
	 * the list for the tap handler to open the right day.
	 */
	private List<Notice> notices = new ArrayList<Notice>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoticeActivity.this.finish();
			}
		});
		list = (ListView) findViewById(R.id.notice_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				Intent intent = new Intent(NoticeActivity.this, NoticeInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("notice", notices.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		new NoticeTask().execute();
	}

	private void showNotices(Map<String, Notice> days) {
		// The map's keys are not used; only its values, one Notice per day, are copied.
		for (Notice n : days.values()) {
			List<Hold> holds = new ArrayList<Hold>();
			for (int i = 0; i < n.size(); i++) {
				holds.add(n.getItem(i));
			}
			Collections.sort(holds, new HttpHoldComparator());
			// Instead of sorting in place, a fresh Notice with the same date receives the holds in
			// sorted order.
			Notice sorted = new Notice(n.getDate());
			for (Hold hold : holds) {
				sorted.addItem(hold);
			}
			notices.add(sorted);
		}
		Collections.sort(notices, new NoticeComparator());
		Resources res = getResources();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Notice n : notices) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(n.getDate());
			Map<String, String> row = new HashMap<String, String>();
			// Calendar.MONTH counts from 0, hence the +1: a day in March gives 2 + 1 = 3. The
			// weekday number goes through SQDateUtils, which takes its name from resources.
			row.put("date", String.format(res.getString(R.string.noticeDate),
					cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH) + 1,
					cal.get(Calendar.DATE),
					SQDateUtils.getDayofWeekString(cal.get(Calendar.DAY_OF_WEEK), res)));
			// The row's subtitle is n.size(), the number of hearings on that day, formatted into
			// the notice_count string.
			row.put("count", String.format(res.getString(R.string.notice_count), n.size()));
			rows.add(row);
		}
		list.setAdapter(new SimpleAdapter(this, rows, R.layout.adapter_common_subtitle,
				new String[] { "date", "count" }, new int[] { R.id.item_title, R.id.item_subtitle }));
	}

	class NoticeTask extends AsyncTask<String, Void, HttpResult<Map<String, Notice>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected HttpResult<Map<String, Notice>> doInBackground(String... params) {
			return QueryService.getNotices();
		}

		@Override
		protected void onPostExecute(HttpResult<Map<String, Notice>> result) {
			super.onPostExecute(result);
			// A failed request is reported as a network problem; a successful one with a null or
			// empty map gets its own message and leaves the list empty.
			if (!result.isSuccess()) {
				toast(getString(R.string.check_network), Toast.LENGTH_LONG);
			} else if (result.getResult() == null || result.getResult().isEmpty()) {
				toast("近期没有开庭公告", Toast.LENGTH_LONG);
			} else {
				showNotices(result.getResult());
			}
			stopProgressDialog();
		}
	}
}
