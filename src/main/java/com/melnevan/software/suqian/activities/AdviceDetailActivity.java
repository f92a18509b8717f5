/*
 * Shows one submitted advice item, passed as the serialized "advice" extra, together with the
 * replies to it. The action bar shows the item's type text, and the list uses an
 * AdviceReplyAdapter built from the item and the reply list. Each time the screen resumes,
 * getReply fetches replies from getYjhfUrl by the item's id, parses them with AdviceReplyParser
 * and refreshes the adapter. WidgetUtils then adjusts the list.
 */
package com.melnevan.software.suqian.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.afinal.FinalHttp;
import com.melnevan.software.suqian.afinal.http.AjaxCallBack;
import com.melnevan.software.suqian.afinal.http.AjaxParams;
import com.melnevan.software.suqian.model.Advice;
import com.melnevan.software.suqian.model.AdviceReply;
import com.melnevan.software.suqian.util.WidgetUtils;
import com.melnevan.software.suqian.widgets.adapter.AdviceReplyAdapter;
import com.melnevan.software.suqian.xml.parser.AdviceReplyParser;

import java.util.ArrayList;
import java.util.List;

public class AdviceDetailActivity extends BaseActivity {

	private TextView actionBarTitle, advName, advPhone, advContent, advQq;
	private ImageButton backBtn;
	/**
	 * Starts empty so the adapter has a list before the first fetch finishes; replaced by the
	 * parsed list on success.
	 */
	private List<AdviceReply> replys = new ArrayList<AdviceReply>();
	private Advice advice;
	private ListView list;
	private AdviceReplyAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This extra is required; the item's type and id are read from it without a null check.
		advice = (Advice) getIntent().getSerializableExtra("advice");

		setContentView(R.layout.advice_with_reply);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText(advice.getTypeAttr());
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		list = (ListView) findViewById(R.id.advice_reply_list);

		adapter = new AdviceReplyAdapter(this, replys, advice);

		list.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching on every resume, not only in onCreate, means returning to the screen shows
		// replies added meanwhile.
		getReply();
	}

	private void getReply() {
		FinalHttp fh = new FinalHttp();
		AjaxParams para = new AjaxParams();
		para.put("yjjybh", advice.getId());
		fh.get(Application.getYjhfUrl, para, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				startProgressDialog();
			}

			@Override
			public void onSuccess(String t) {

				AdviceReplyParser parser = new AdviceReplyParser();
				List<AdviceReply> ar = parser.parse(t);

				// A null or empty result leaves the replies already shown in place and shows no
				// message.
				if (ar != null && ar.size() > 0) {
					replys = ar;
					adapter.refresh(replys);
					// Called after refresh so that it works on the new rows.
					WidgetUtils.setListViewHeightBasedOnChildren(list);
				}

				stopProgressDialog();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Failures only show a toast; the list keeps whatever it held before.
				toast(getResources().getString(R.string.check_network),
						Toast.LENGTH_LONG);
				stopProgressDialog();
			}

		});
	}
}
