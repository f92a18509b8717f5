/*
 * Fetches the court's departments in the background as soon as the screen is created and shows
 * them in a list. Tapping a department builds an Article from its name and description and opens
 * ArticleActivity with it, under the title "部门介绍". DeptTask shows a progress dialog while loading
 * and binds a new adapter only if the request succeeds.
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
import com.melnevan.software.suqian.model.Article;
import com.melnevan.software.suqian.model.Department;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.service.CommonService;
import com.melnevan.software.suqian.widgets.adapter.DeptListAdapter;

import java.util.List;

public class DeptListActivity extends BaseActivity {
	private ImageButton backBtn;
	private ListView list;
	/**
	 * Stays null until DeptTask succeeds. No adapter is set before then, so no row can be tapped
	 * while it is null.
	 */
	private List<Department> depts;
	private DeptListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dept_list);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list = (ListView) findViewById(R.id.listView_depts);
		// The fetch can start before the click listener is attached, because its result is applied
		// later on the UI thread.
		getDepts();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int positon, long arg3) {
				Intent intent = new Intent(DeptListActivity.this, ArticleActivity.class);
				Department dept = depts.get(positon);
				intent.putExtra("title", "部门介绍");
				Article art = new Article();
				art.setTitle(dept.getName());
				// Each newline gets a space and a tab after it, so "a\nb" becomes "a\n \tb" and
				// every following line is indented.
				art.setContent(dept.getDesc().replaceAll("\n", "\n \t"));
				Bundle bundle = new Bundle();
				bundle.putSerializable("article", art);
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
		protected HttpResult<List<Department>> doInBackground(String... fydm) {
			// Any arguments passed to execute are ignored; getDepts calls execute with none.
			return CommonService.getInstance().getDepts();
		}

		@Override
		protected void onPostExecute(HttpResult<List<Department>> result) {
			super.onPostExecute(result);
			// On failure depts stays null and the list keeps no adapter; only the network message
			// is shown.
			if (result.isSuccess()) {
				depts = result.getResult();
				adapter = new DeptListAdapter(DeptListActivity.this, depts);
				list.setAdapter(adapter);
			} else {
				Toast.makeText(DeptListActivity.this, getString(R.string.check_network), Toast.LENGTH_LONG).show();
			}
			stopProgressDialog();
		}
	}
}
