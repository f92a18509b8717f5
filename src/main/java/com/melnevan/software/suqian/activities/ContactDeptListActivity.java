/*
 * Loads the department list in a background DeptTask through CommonService and shows it once
 * loaded. Tapping a department opens ContactStaffListActivity with that Department and the title
 * extra "法官". The task stores the result in depts and builds a new DeptListAdapter over it. A
 * failed load shows a network toast, and the progress dialog is stopped in both cases.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Department;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.service.CommonService;
import com.melnevan.software.suqian.widgets.adapter.DeptListAdapter;

import java.util.List;

public class ContactDeptListActivity extends BaseActivity {
	private ListView list;
	/**
	 * Null until DeptTask succeeds. The list has no adapter before then, so no item click can
	 * index into it early.
	 */
	private List<Department> depts;
	private ImageButton backBtn;
	private DeptListAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dept_list);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		// Hidden rather than removed, so this screen offers no back control of its own.
		backBtn.setVisibility(View.INVISIBLE);
		list = (ListView) findViewById(R.id.listView_depts);
		getDepts();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int positon, long id) {
				Intent intent = new Intent(ContactDeptListActivity.this,
						ContactStaffListActivity.class);
				// Positions line up with depts because the adapter is built from this same list.
				Department dept = depts.get(positon);
				intent.putExtra("title", "法官");
				Bundle bundle = new Bundle();
				bundle.putSerializable(Department.SER_KEY, dept);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void getDepts() {
		new DeptTask().execute();
	}
	class DeptTask extends AsyncTask<String, Void, HttpResult<List<Department>>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		@Override
		protected HttpResult<List<Department>> doInBackground(String... params) {
			return CommonService.getInstance().getDepts();
		}
		@Override
		protected void onPostExecute(HttpResult<List<Department>> result) {
			super.onPostExecute(result);
			if (result.isSuccess()) {
				depts = result.getResult();
				adapter = new DeptListAdapter(
						ContactDeptListActivity.this, depts);
				list.setAdapter(adapter);
			} else {
				Toast.makeText(ContactDeptListActivity.this,
						getString(R.string.check_network), Toast.LENGTH_LONG)
						.show();
			}
			stopProgressDialog();
		}
	}
}
