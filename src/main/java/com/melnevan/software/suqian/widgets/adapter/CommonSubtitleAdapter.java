package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.View;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.ICommonSubtitle;

import java.util.List;

/**
 * One row per item with its title and subtitle.
 */
public class CommonSubtitleAdapter extends ItemListAdapter<ICommonSubtitle> {

	public CommonSubtitleAdapter(Context context, List<ICommonSubtitle> items) {
		super(context, items, R.layout.adapter_common_subtitle);
	}

	/**
	 * Appends to the list this adapter was built with, so callers that index their own list stay
	 * in step with the rows.
	 */
	public void add(List<ICommonSubtitle> more) {
		items.addAll(more);
		notifyDataSetChanged();
	}

	@Override
	protected void bind(View row, ICommonSubtitle item) {
		setText(row, R.id.item_title, item.getTitle());
		setText(row, R.id.item_subtitle, item.getSubTitle());
	}
}
