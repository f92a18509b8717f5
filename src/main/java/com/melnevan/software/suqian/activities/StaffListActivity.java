/*
 * Lists the staff of one department and opens StaffActivity for the tapped person. The department
 * id comes from the Department extra set by StaffDeptListActivity. StaffTask fetches the staff off
 * the UI thread with the progress dialog open, then either stores them in staffs and installs the
 * adapter or shows a network toast. The action-bar title, either the "title" extra or the judge
 * string, is forwarded to StaffActivity as its title.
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

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Department;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.model.Staff;
import com.melnevan.software.suqian.service.CommonService;
import com.melnevan.software.suqian.widgets.adapter.StaffListAdapter;

import java.util.List;

public class StaffListActivity extends BaseActivity {

	private ListView list;
	private ImageButton backBtn;
	private TextView actionBarTitle;
	private StaffListAdapter adapter;
	private List<Staff> staffs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the department list layout, which is why the list is looked up as listView_depts.
		setContentView(R.layout.dept_list);
		String title = getIntent().getStringExtra("title");
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		if (title != null) {
			actionBarTitle.setText(title);
		} else {
			actionBarTitle.setText(R.string.judge);
		}

		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StaffListActivity.this.finish();
			}
		});

		list = (ListView) findViewById(R.id.listView_depts);
		getStaffs();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int positon, long id) {
				Intent intent = new Intent(StaffListActivity.this, StaffActivity.class);
				Bundle bundle = new Bundle();
				// staffs is set only after a successful load. It is the adapter's list, so the
				// position indexes it directly.
				bundle.putSerializable(Staff.SER_KEY, staffs.get(positon));
				intent.putExtras(bundle);
				// Forwards whatever the action bar shows, so the staff screen shows the department
				// name or the fallback string.
				intent.putExtra("title", actionBarTitle.getText());
				StaffListActivity.this.startActivity(intent);
			}

		});
	}

	private void getStaffs() {
		// Dereferenced without a check, so this screen must be started with a Department extra.
		Department dept = (Department) getIntent().getSerializableExtra(Department.SER_KEY);
		new StaffTask().execute(dept.getDeptId());
	}

	class StaffTask extends AsyncTask<String, Void, HttpResult<List<Staff>>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected HttpResult<List<Staff>> doInBackground(String... paras) {
			// getStaffs always passes exactly one argument, the department id.
			String deptId = paras[0];
			return CommonService.getInstance().getStaffsByDeptId(deptId);
		}

		@Override
		protected void onPostExecute(HttpResult<List<Staff>> result) {
			super.onPostExecute(result);
			// The result is dereferenced directly, so the service must return an HttpResult on
			// failure too.
			if (result.isSuccess()) {
				staffs = result.getResult();
				adapter = new StaffListAdapter(StaffListActivity.this, staffs);
				list.setAdapter(adapter);
			} else {
				Toast.makeText(StaffListActivity.this, getString(R.string.check_network),
						Toast.LENGTH_LONG).show();
			}

			// Runs on both branches, closing the dialog opened in onPreExecute.
			stopProgressDialog();
		}

	}

}
