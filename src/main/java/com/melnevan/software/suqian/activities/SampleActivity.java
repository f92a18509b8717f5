package com.melnevan.software.suqian.activities;

import com.melnevan.software.suqian.Application;

/**
 * Typical cases: the paged article list of NewsListActivity, read from Application.dxalUrl.
 */
public class SampleActivity extends NewsListActivity {

	public SampleActivity() {
		title = "典型案例";
		url = Application.dxalUrl;
	}
}
