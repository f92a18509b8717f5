/*
 * Shows departments through ItemListAdapter, filling only the title of the simple item layout.
 */
package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.View;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Department;

import java.util.List;

/**
 * One row per department: its name.
 */
public class DeptListAdapter extends ItemListAdapter<Department> {

	public DeptListAdapter(Context context, List<Department> items) {
		super(context, items, R.layout.adapter_simple_item);
	}

	@Override
	protected void bind(View row, Department item) {
		// A null name gives an empty title, since TextView shows null text as empty.
		setText(row, R.id.item_title, item.getName());
	}
}
