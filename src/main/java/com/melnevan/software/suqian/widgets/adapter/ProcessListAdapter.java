/*
 * Lists Article objects by title alone in the simple item layout, with list storage and row reuse
 * inherited from ItemListAdapter.
 */
package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.View;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Article;

import java.util.List;

/**
 * One row per article of a guide: its title.
 */
public class ProcessListAdapter extends ItemListAdapter<Article> {

	/**
	 * The list is kept by reference, not copied; a caller that changes it must call
	 * notifyDataSetChanged or refresh.
	 */
	public ProcessListAdapter(Context context, List<Article> items) {
		super(context, items, R.layout.adapter_simple_item);
	}

	@Override
	protected void bind(View row, Article item) {
		setText(row, R.id.item_title, item.getTitle());
	}
}
