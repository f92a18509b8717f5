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
 * Court news: a paged list of articles with 20 per request. The list footer works as a "load more" row.
 * SampleActivity is the same list with another title and address.
 */
public class NewsListActivity extends BaseActivity {
	protected String title = "法院新闻";
	protected String url = Application.newsUrl;

	private ListView list;
	private List<ICommonSubtitle> articles = new ArrayList<ICommonSubtitle>();
	private CommonSubtitleAdapter adapter;
	private ImageButton backBtn;
	private TextView actionBarTitle;
	private View footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.news_list);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText(title);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NewsListActivity.this.finish();
			}
		});
		footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		list = (ListView) findViewById(R.id.news_list);
		list.addFooterView(footer);
		adapter = new CommonSubtitleAdapter(NewsListActivity.this, articles);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				if (view.equals(footer)) {
					getItems();
				} else {
					Article art = (Article) articles.get(position);
					Intent intent = new Intent(NewsListActivity.this, WVArticleActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("article", art);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		getItems();
	}

	private void getItems() {
		FinalHttp fh = new FinalHttp();
		AjaxParams para = new AjaxParams();
		int count=list.getCount()-1;
		para.put("from",count+"");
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
					List<ICommonSubtitle> articles = new ArrayList<ICommonSubtitle>();
					for (Mk mk : mks) {
						Article a = new Article();
						a.setAuthor(mk.getZz());
						a.setContent(mk.getNr());
						a.setEditor(mk.getZrbj());
						long mills = Long.parseLong(mk.getFbsj());
						a.setTime(TimeUtils.getTime(mills));
						a.setTitle(mk.getBt());
						articles.add(a);
					}
					if(articles.size()<20){
						list.removeFooterView(footer);
					}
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
