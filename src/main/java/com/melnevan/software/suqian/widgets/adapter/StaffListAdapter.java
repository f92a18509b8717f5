/*
 * Lists staff members through ItemListAdapter, with the name as title and the work as subtitle.
 */
package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.View;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Staff;

import java.util.List;

/**
 * One row per staff member: the name and the work.
 */
public class StaffListAdapter extends ItemListAdapter<Staff> {

	public StaffListAdapter(Context context, List<Staff> staffs) {
		super(context, staffs, R.layout.adapter_common_subtitle);
	}

	@Override
	protected void bind(View row, Staff staff) {
		setText(row, R.id.item_title, staff.getName());
		// A staff member with no work set shows an empty subtitle rather than failing.
		setText(row, R.id.item_subtitle, staff.getWork());
	}
}
