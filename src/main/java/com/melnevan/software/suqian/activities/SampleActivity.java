package com.melnevan.software.suqian.activities;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;

/**
 * Typical cases: the paged article list of CommutationActivity, read from Application.dxalUrl.
 */
public class SampleActivity extends CommutationActivity {

	public SampleActivity() {
		titleId = R.string.typical_cases;
		url = Application.dxalUrl;
	}
}
