package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.View;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.SuitGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per litigation guide: its name. A null list shows no rows.
 */
public class SuitGuideListAdapter extends ItemListAdapter<SuitGuide> {

	public SuitGuideListAdapter(Context context, List<SuitGuide> items) {
		// SuitGuideActivity passes null when process.xml cannot be read
		super(context, items == null ? new ArrayList<SuitGuide>() : items, R.layout.adapter_simple_item);
	}

	@Override
	protected void bind(View row, SuitGuide item) {
		setText(row, R.id.item_title, item.getName());
	}
}
