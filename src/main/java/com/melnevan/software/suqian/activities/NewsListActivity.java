package com.melnevan.software.suqian.activities;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;

/**
 * Court news: the paged article list of CommutationActivity, read from Application.newsUrl.
 */
public class NewsListActivity extends CommutationActivity {

	public NewsListActivity() {
		titleId = R.string.court_news;
		url = Application.newsUrl;
	}
}
