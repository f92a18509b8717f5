/*
 * Lists court staff and opens MessagesActivity with the tapped Staff passed as a serializable
 * extra. The list has two possible sources. If the launching intent carries a Department extra,
 * StaffTask fetches that department's staff off the main thread and binds a new adapter.
 * Separately, every onResume checks whether the user is logged in and Application.ContactStaffs is
 * non-empty, and if so shows that shared list instead. getCurrentSession sends a separate request
 * and keeps the returned session in currentSession.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.afinal.FinalHttp;
import com.melnevan.software.suqian.afinal.http.AjaxCallBack;
import com.melnevan.software.suqian.afinal.http.AjaxParams;
import com.melnevan.software.suqian.model.Department;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.model.Session;
import com.melnevan.software.suqian.model.Staff;
import com.melnevan.software.suqian.service.CommonService;
import com.melnevan.software.suqian.widgets.adapter.StaffListAdapter;
import com.melnevan.software.suqian.xml.parser.SessionParser;

import java.util.ArrayList;
import java.util.List;

public class ContactStaffListActivity extends BaseActivity {

	private ListView list;

	/**
	 * Starts empty so the adapter has a list to show before any data arrives; each new source
	 * replaces this field together with the adapter.
	 */
	private List<Staff> staffs = new ArrayList<Staff>();
	private StaffListAdapter adapter;
	private Session currentSession;
	private TextView actionBarTitle;

	private ImageButton backBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dept_list);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText(R.string.judge);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list = (ListView) findViewById(R.id.listView_depts);
		adapter = new StaffListAdapter(this, staffs);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positon, long arg3) {

				Intent intent = new Intent(ContactStaffListActivity.this, MessagesActivity.class);
				Bundle bundle = new Bundle();
				// The position indexes the staffs field, which matches the rows on screen because
				// onResume and onPostExecute replace the field and the adapter's data together.
				bundle.putSerializable(Staff.SER_KEY, staffs.get(positon));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Without a Department extra no fetch is made, and the list can only come from the shared
		// list applied in onResume.
		if (getIntent().getSerializableExtra(Department.SER_KEY) != null) {
			getStaffs();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onCreate, so a list stored by the login screen is shown at first
		// display and again each time the screen returns to the foreground.
		if (Application.isLogin()
				&& Application.ContactStaffs != null
				&& Application.ContactStaffs.size() > 0) {
			staffs = Application.ContactStaffs;
			adapter.refresh(staffs);
		}

	}

	private void getStaffs() {
		// Reads the same extra that onCreate checked for null before calling this method, so dept
		// is present here.
		Department dept = (Department) getIntent().getSerializableExtra(Department.SER_KEY);
		new StaffTask().execute(dept.getDeptId());
	}

	private void getCurrentSession(Staff staff) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("fydm", Application.fydm);
		params.put("yhbh", staff.getYhbh());
		params.put("userid", Application.getUser().getUserId());
		fh.get(Application.getSessionUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				SessionParser parser = new SessionParser();
				try {
					Session s = parser.parseOne(t);
					// A session is accepted only when parsing yields one with a non-null hhbh.
					// Otherwise, or when parsing throws, currentSession keeps its previous value.
					if (s != null && s.getHhbh() != null) {
						currentSession = s;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The string parameter is a department id. onPreExecute and onPostExecute run on the UI thread
	 * around the service call, which runs in the background.
	 */
	class StaffTask extends AsyncTask<String, Void, HttpResult<List<Staff>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected HttpResult<List<Staff>> doInBackground(String... paras) {
			return CommonService.getInstance().getStaffsByDeptId(paras[0]);
		}

		@Override
		protected void onPostExecute(HttpResult<List<Staff>> result) {
			super.onPostExecute(result);
			// On success a fresh adapter replaces the current one. On failure a network message is
			// shown and the list on screen stays as it was.
			if (result.isSuccess()) {
				staffs = result.getResult();
				adapter = new StaffListAdapter(ContactStaffListActivity.this, staffs);
				list.setAdapter(adapter);
			} else {
				Toast.makeText(ContactStaffListActivity.this, getString(R.string.check_network), Toast.LENGTH_LONG).show();
			}
			// Runs on both branches, so the dialog opened in onPreExecute is always closed.
			stopProgressDialog();
		}
	}
}
