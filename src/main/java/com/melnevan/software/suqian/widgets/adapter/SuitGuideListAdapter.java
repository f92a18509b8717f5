package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.SuitGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per litigation guide: its name. A null list shows no rows.
 */
public class SuitGuideListAdapter extends BaseAdapter {
	private Context context;
	private List<SuitGuide> items;

	public SuitGuideListAdapter(Context context, List<SuitGuide> items) {
		this.context = context;
		// SuitGuideActivity passes null when process.xml cannot be read
		this.items = items == null ? new ArrayList<SuitGuide>() : items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_simple_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_title)).setText(items.get(position).getName());
		return convertView;
	}
}
