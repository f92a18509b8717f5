/*
 * Lists notice-delivery articles in pages of up to 20, with a footer row that loads the next page
 * when tapped. getItems works out the offset from how many rows the list already shows. It fetches
 * that page from Application.ggsdUrl, turns each parsed Mk into an Article, and appends the batch
 * through the adapter. A page shorter than 20 removes the footer, which ends paging. Tapping any
 * other row opens that article in WVArticleActivity under this screen's title.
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

public class NoticeDeliverActivity extends BaseActivity {
	private ImageButton backBtn;
	private ListView list;
	private View footer;
	/**
	 * The click handler indexes this list by row position, so a tapped row opens the matching
	 * article only while the adapter keeps its items in this same list.
	 */
	private List<ICommonSubtitle> articles = new ArrayList<ICommonSubtitle>();
	private TextView actionBarTitle;
	private CommonSubtitleAdapter adapter; 

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list);
		
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText(getString(R.string.notice_deliver));
		
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		list = (ListView) findViewById(R.id.news_list);
		// The footer is added before setAdapter, which older ListView versions require.
		list.addFooterView(footer);
		adapter = new CommonSubtitleAdapter(this, articles);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// The footer is recognised by view identity rather than by position, so it is
				// found however many rows sit above it.
				if (view.equals(footer)) {
					getItems();
				} else {
					// There is no header view, so the row position is used directly as the list
					// index.
					Article art = (Article) articles.get(position);
					Intent intent = new Intent(NoticeDeliverActivity.this, WVArticleActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("article", art);
					intent.putExtras(bundle);
					intent.putExtra("title", getString(R.string.notice_deliver));
					startActivity(intent);
				}
				
			}
		});
		getItems();
	}
	
	public void onResume() {
		super.onResume();
	}
	
	private void getItems() {
		FinalHttp fh = new FinalHttp();
		AjaxParams para = new AjaxParams();
		
		//list 中还包含 footer，所以要减一
		int count = list.getCount() - 1;
		para.put("from",	count + "");	//	第一次调用时为0, 以后为已加载的数量
		// The page size is fixed at 20, and the short-page check below compares against the same
		// 20, so the two values must change together.
		para.put("to", "20");
		fh.get(Application.ggsdUrl, para, new AjaxCallBack<String>() {
			public void onStart() {
				startProgressDialog();
			}

			@Override
			public void onSuccess(String t) {
				MkParser parser = new MkParser();
				List<Mk> mks = parser.parse(t);
				if (mks != null) {
					List<ICommonSubtitle> articles = new ArrayList<ICommonSubtitle>();
					for (Mk mk : mks) {
						Article article = new Article();
						article.setAuthor(mk.getZz());
						article.setContent(mk.getNr());
						article.setEditor(mk.getZrbj());
						// The publish time comes as a numeric string of milliseconds and is
						// formatted into display text.
						long mills = Long.parseLong(mk.getFbsj());
						article.setTime(TimeUtils.getTime(mills));
						article.setTitle(mk.getBt());
						articles.add(article);
					}
					// A short page means the server has no more, so the footer goes. For example,
					// 13 items removes it, while exactly 20 keeps it for another request.
					if (articles.size() < 20) {
						list.removeFooterView(footer);
					}
					// An empty page still reaches adapter.add, which appends nothing.
					if (articles.size() == 0) {
						toast(getResources().getString(R.string.noMore), Toast.LENGTH_LONG);
					}
					adapter.add(articles);
					stopProgressDialog();
				}
				else {
					toast("请检查您的网络", Toast.LENGTH_LONG);
					stopProgressDialog();
				}
			}
			
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				toast("网络不给力，稍后再试", Toast.LENGTH_LONG);
				stopProgressDialog();
			}
			
		});
	}

}
