package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Staff;

import java.util.List;

/**
 * One row per staff member: the name and the work.
 */
public class StaffListAdapter extends BaseAdapter {
	private Context context;
	private List<Staff> staffs;

	public StaffListAdapter(Context context, List<Staff> staffs) {
		this.context = context;
		this.staffs = staffs;
	}

	public void refresh(List<Staff> staffs) {
		this.staffs = staffs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return staffs.size();
	}

	@Override
	public Object getItem(int position) {
		return staffs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_common_subtitle, parent, false);
		}
		Staff staff = staffs.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(staff.getName());
		((TextView) convertView.findViewById(R.id.item_subtitle)).setText(staff.getWork());
		return convertView;
	}
}
