package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Article;

import java.util.List;

/**
 * One row per article of a guide: its title.
 */
public class ProcessListAdapter extends BaseAdapter {
	private Context context;
	private List<Article> items;

	public ProcessListAdapter(Context context, List<Article> items) {
		this.context = context;
		this.items = items;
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
		((TextView) convertView.findViewById(R.id.item_title)).setText(items.get(position).getTitle());
		return convertView;
	}
}
