/*
 * Sends a trimmed query code to QueryService on a background task. On success it renders the Case
 * in three parts: a text block of labelled fields, one row per hearing, and one row per change of
 * the time limit. showCase stores the case in kase, and the evaluate button serializes it under
 * "Case" for CommentActivity. On failure the case area is hidden, and the error code decides
 * between a network message and a not-found message.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.common.util.StringUtils;
import com.melnevan.software.suqian.model.Case;
import com.melnevan.software.suqian.model.Case.Arrange;
import com.melnevan.software.suqian.model.Case.Change;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.service.QueryService;

import java.util.List;

/**
 * The case-query tab: a query code gives the case's fields, its hearings and its changes of the
 * time limit. A found case can be evaluated in CommentActivity.
 */
public class QueryActivity extends BaseActivity {
	private EditText codeInput;
	private Button queryBtn, evaluateBtn;
	private View caseLayout;
	private TextView caseInfo;
	private LinearLayout arrangesLayout, changesLayout;
	/**
	 * Set only by showCase, so it holds the most recently shown case.
	 */
	private Case kase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query);
		setupUI(findViewById(R.id.parent));
		codeInput = (EditText) findViewById(R.id.query_code);
		caseLayout = findViewById(R.id.case_layout);
		caseInfo = (TextView) findViewById(R.id.case_info);
		arrangesLayout = (LinearLayout) findViewById(R.id.case_arranges);
		changesLayout = (LinearLayout) findViewById(R.id.case_changes);
		queryBtn = (Button) findViewById(R.id.query_btn);
		queryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The code is trimmed before the blank check, so surrounding spaces are never
				// sent.
				String code = codeInput.getText().toString().trim();
				if (StringUtils.isBlank(code)) {
					toast("请输入案件查询码", Toast.LENGTH_SHORT);
				} else {
					new CaseTask().execute(code);
				}
			}
		});
		evaluateBtn = (Button) findViewById(R.id.evaluate_btn);
		evaluateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QueryActivity.this, CommentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Case", kase);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void showCase(Case c) {
		kase = c;
		// labels and values are parallel arrays, with label i belonging to value i, so both must
		// keep the same order and length.
		String[] labels = { "案件名称：", "立案案号：", "办案法院：", "案件承办庭：", "案件状态：", "立案日期：",
				"结案日期：", "法定审限：", "案由：", "合议庭成员组成：" };
		String[] values = { c.getCaseName(), c.getCaseNo(), c.getCourt(), c.getContractorSector(),
				c.getCaseStatus(), c.getFilingDate(), c.getCaseClosedDate(), c.getJurisdictionLimit(),
				c.getCaseReason(), c.getFullCourtMember() };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < labels.length; i++) {
			// Null fields are skipped together with their label; for example, a case with no
			// closing date shows nine lines instead of ten.
			if (values[i] != null) {
				sb.append(labels[i]).append(values[i]).append('\n');
			}
		}
		// trim drops the final newline left by the last appended line.
		caseInfo.setText(sb.toString().trim());

		// Rows from an earlier query are removed first so they do not pile up across queries.
		arrangesLayout.removeAllViews();
		List<Arrange> arranges = c.getArranges();
		if (arranges == null || arranges.isEmpty()) {
			// An absent or empty list still gets one row, 无, so the section is never blank.
			addRow(arrangesLayout, "无");
		} else {
			for (Arrange a : arranges) {
				addRow(arrangesLayout, a.getArrangeNo() + "  " + a.getArrangeTime() + "  " + a.getArrangeLocation());
			}
		}
		changesLayout.removeAllViews();
		List<Change> changes = c.getChanges();
		if (changes == null || changes.isEmpty()) {
			addRow(changesLayout, "无");
		} else {
			for (Change ch : changes) {
				// Each change takes two lines: content and reason on the first, then start 至 end
				// and the day count on the second.
				addRow(changesLayout, ch.getChangeContent() + "  " + ch.getChangeReason() + "\n"
						+ ch.getChangeStart() + " 至 " + ch.getChangeEnd() + "  " + ch.getChangeDays());
			}
		}
		caseLayout.setVisibility(View.VISIBLE);
	}

	private void addRow(LinearLayout layout, String text) {
		TextView row = new TextView(this);
		row.setText(text);
		row.setTextColor(getResources().getColor(R.color.text));
		// Padding is in pixels: 6 above and 6 below each row.
		row.setPadding(0, 6, 0, 6);
		layout.addView(row);
	}

	class CaseTask extends AsyncTask<String, Void, HttpResult<Case>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected HttpResult<Case> doInBackground(String... code) {
			return QueryService.getCase(code[0]);
		}

		@Override
		protected void onPostExecute(HttpResult<Case> result) {
			super.onPostExecute(result);
			if (result.isSuccess()) {
				showCase(result.getResult());
			} else {
				caseLayout.setVisibility(View.GONE);
				// An error code of 0 gets the network message; any other code gets the not-found
				// message.
				if (result.getErrorCode() == 0) {
					toast(getString(R.string.check_network), Toast.LENGTH_LONG);
				} else {
					toast("没有查到该案件，请核对查询码", Toast.LENGTH_LONG);
				}
			}
			stopProgressDialog();
		}
	}
}
