/*
 * Lists departments loaded in the background through CommonService and opens StaffListActivity for
 * the tapped one. DeptTask opens the BaseActivity progress dialog, then fetches off the UI thread.
 * Back on the UI thread it either stores the list in depts and installs the adapter, or shows a
 * network toast, and it closes the dialog in both cases. The click handler passes the department
 * under Department.SER_KEY and its name as "title".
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
import com.melnevan.software.suqian.service.CommonService;
import com.melnevan.software.suqian.widgets.adapter.DeptListAdapter;

import java.util.List;

public class StaffDeptListActivity extends BaseActivity {

	private ListView list;
	private ImageButton backBtn;
	private TextView titleTv;
	private DeptListAdapter adapter;
	private List<Department> depts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dept_list);
		setTitle();
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StaffDeptListActivity.this.finish();
			}
		});
		list = (ListView) findViewById(R.id.listView_depts);

		getDepts();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int positon, long id) {
				Intent intent = new Intent(StaffDeptListActivity.this, StaffListActivity.class);
				// depts is the same list the adapter shows, so the position indexes it directly.
				// It is set only after a successful load.
				Department dept = depts.get(positon);
				intent.putExtra("title", dept.getName());
				Bundle bundle = new Bundle();
				bundle.putSerializable(Department.SER_KEY, dept);
				intent.putExtras(bundle);
				StaffDeptListActivity.this.startActivity(intent);
			}

		});
	}

	private void setTitle() {
		titleTv = (TextView) findViewById(R.id.action_bar_title);
		titleTv.setText("法官介绍");

	}

	private void getDepts() {
		new DeptTask().execute();
	}

	/**
	 * execute() is called with no arguments, so the fydm varargs array is empty and doInBackground
	 * ignores it.
	 */
	class DeptTask extends AsyncTask<String, Void, HttpResult<List<Department>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected HttpResult<List<Department>> doInBackground(String... fydm) {
			return CommonService.getInstance().getDepts();
		}

		@Override
		protected void onPostExecute(HttpResult<List<Department>> result) {
			super.onPostExecute(result);
			// The result is dereferenced directly, so getDepts must return an HttpResult even when
			// the request fails.
			if (result.isSuccess()) {
				depts = result.getResult();
				adapter = new DeptListAdapter(StaffDeptListActivity.this, depts);
				list.setAdapter(adapter);
			} else {
				Toast.makeText(StaffDeptListActivity.this, getString(R.string.check_network),
						Toast.LENGTH_LONG).show();
			}
			// Runs on both branches, closing the dialog opened in onPreExecute.
			stopProgressDialog();
		}
	}
}
