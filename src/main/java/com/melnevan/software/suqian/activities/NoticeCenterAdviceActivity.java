/*
 * Requests the current user's advice records with the court code and user id, parses the XML reply
 * with AdviceParser, and shows the records through CommonSubtitleAdapter, which uses each record's
 * title and subtitle. The advices field backs both the adapter and the tap handler, and the
 * handler casts the entry back to Advice before passing it on under "advice".
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.afinal.FinalHttp;
import com.melnevan.software.suqian.afinal.http.AjaxCallBack;
import com.melnevan.software.suqian.afinal.http.AjaxParams;
import com.melnevan.software.suqian.model.Advice;
import com.melnevan.software.suqian.model.ICommonSubtitle;
import com.melnevan.software.suqian.widgets.adapter.CommonSubtitleAdapter;
import com.melnevan.software.suqian.xml.parser.AdviceParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's advice records; tapping one opens AdviceDetailActivity with its replies.
 */
public class NoticeCenterAdviceActivity extends BaseActivity {
	private ImageButton backBtn;
	private ListView list;
	/**
	 * Replaced as a whole on each successful load. Every entry is an Advice, which is why the tap
	 * handler can cast it.
	 */
	private List<ICommonSubtitle> advices = new ArrayList<ICommonSubtitle>();
	private CommonSubtitleAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_center_advice);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list = (ListView) findViewById(R.id.advice_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NoticeCenterAdviceActivity.this, AdviceDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("advice", (Advice) advices.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		getAdvices();
	}

	private void getAdvices() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("fydm", Application.fydm);
		// Application.getUser() must return a logged-in user here, because its id is read before
		// the request goes out.
		params.put("userid", Application.getUser().getUserId());
		fh.get(Application.getYjjyUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				startProgressDialog();
			}

			@Override
			public void onSuccess(String t) {
				stopProgressDialog();
				List<Advice> as = new AdviceParser().parse(t);
				// A null parse is treated like a network failure, while an empty list still gets
				// an adapter and simply shows no rows.
				if (as == null) {
					toast(getString(R.string.check_network), Toast.LENGTH_LONG);
					return;
				}
				// The copy widens List<Advice> to List<ICommonSubtitle>, the element type the
				// adapter takes.
				advices = new ArrayList<ICommonSubtitle>(as);
				adapter = new CommonSubtitleAdapter(NoticeCenterAdviceActivity.this, advices);
				list.setAdapter(adapter);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				stopProgressDialog();
				toast(getString(R.string.check_network), Toast.LENGTH_LONG);
			}
		});
	}
}
