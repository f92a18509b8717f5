/*
 * Shows a list of articles fetched page by page from url, turning each parsed Mk record into an
 * Article, and opens WVArticleActivity with the article that is tapped. getItems sends a "from"
 * offset equal to the number of items already shown, with "to" fixed at 20. It runs once on create
 * and again each time the footer row is tapped. Each reply is parsed by MkParser and appended
 * through the adapter. The footer is dropped after a short page.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.melnevan.software.suqian.common.util.TimeUtils;
import com.melnevan.software.suqian.model.Article;
import com.melnevan.software.suqian.model.ICommonSubtitle;
import com.melnevan.software.suqian.model.Mk;
import com.melnevan.software.suqian.widgets.adapter.CommonSubtitleAdapter;
import com.melnevan.software.suqian.xml.parser.MkParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of articles with 20 per request. The list footer works as a "load more" row.
 * NewsListActivity and SampleActivity are the same list with another title and address.
 */
public class CommutationActivity extends BaseActivity {
	protected int titleId = R.string.commutation;
	protected String url = Application.commutationUrl;

	private ListView list;
	/**
	 * Item clicks index into this list by list position, which works because the footer always
	 * sits after the items.
	 */
	private List<ICommonSubtitle> articles = new ArrayList<ICommonSubtitle>();
	private CommonSubtitleAdapter adapter;
	private ImageButton backBtn;
	private TextView actionBarTitle;
	/**
	 * Load-more row below the items. It is removed once a page returns fewer than 20 records and
	 * is never added back.
	 */
	private View footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.news_list);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText(this.getString(titleId));
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommutationActivity.this.finish();
			}
		});
		footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		list = (ListView) findViewById(R.id.news_list);
		list.addFooterView(footer);
		adapter = new CommonSubtitleAdapter(CommutationActivity.this, articles);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// A tap on the footer fetches the next page instead of opening an article.
				if (view.equals(footer)) {
					getItems();
				} else {
					Article art = (Article) articles.get(position);
					Intent intent = new Intent(CommutationActivity.this, WVArticleActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("article", art);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		getItems();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void getItems() {
		FinalHttp fh = new FinalHttp();
		AjaxParams para = new AjaxParams();
		// the footer view is counted by the list, so it is left out here
		int count=list.getCount()-1;
		// For example, with 40 items shown and the footer attached, getCount is 41 and from is
		// sent as 40.
		para.put("from",count+"");
		// Always 20, the same number the short-page check below compares against.
		para.put("to", "20");
		fh.get(url, para, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				startProgressDialog();
			}

			@Override
			public void onSuccess(String t) {
				MkParser p = new MkParser();
				List<Mk> mks = p.parse(t);
				if (mks != null) {
					// This local list hides the field. It holds only the new page, which is handed
					// to the adapter.
					List<ICommonSubtitle> articles = new ArrayList<ICommonSubtitle>();
					for (Mk mk : mks) {
						Article a = new Article();
						a.setAuthor(mk.getZz());
						a.setContent(mk.getNr());
						a.setEditor(mk.getZrbj());
						// fbsj must be numeric text. It is parsed as a long count of milliseconds
						// and formatted by TimeUtils.
						long mills = Long.parseLong(mk.getFbsj());
						a.setTime(TimeUtils.getTime(mills));
						a.setTitle(mk.getBt());
						articles.add(a);
					}
					// A page with fewer than 20 records is taken as the last one, so the load-more
					// row is dropped.
					if(articles.size()<20){
						list.removeFooterView(footer);
					}
					// An empty page also removes the footer through the check above, and shows the
					// no-more message.
					if (articles.size() == 0) {
						toast(getResources().getString(R.string.noMore),
								Toast.LENGTH_LONG);
					}
					adapter.add(articles);
					stopProgressDialog();
				} else {
					toast("请检查您的网络", Toast.LENGTH_LONG);
					stopProgressDialog();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				toast("网络不给力，稍后再试", Toast.LENGTH_LONG);
				stopProgressDialog();
			}
		});

	}


}
