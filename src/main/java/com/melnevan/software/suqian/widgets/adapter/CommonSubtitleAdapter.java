package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.ICommonSubtitle;

import java.util.List;

/**
 * One row per item with its title and subtitle.
 */
public class CommonSubtitleAdapter extends BaseAdapter {
	private Context context;
	private List<ICommonSubtitle> items;

	public CommonSubtitleAdapter(Context context, List<ICommonSubtitle> items) {
		this.context = context;
		this.items = items;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_common_subtitle, parent, false);
		}
		ICommonSubtitle item = items.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.item_subtitle)).setText(item.getSubTitle());
		return convertView;
	}
}
