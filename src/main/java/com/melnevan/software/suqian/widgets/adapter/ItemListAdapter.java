/*
 * Base for list adapters that inflate one layout per row and let a subclass fill it through bind,
 * with setText filling a TextView by id.
 */
package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Base of the simple list adapters: one row of the given layout per item, filled by bind.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
	private Context context;
	private int layoutId;
	protected List<T> items;

	protected ItemListAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
	}

	/**
	 * Swaps in the caller's list by reference, not by copy; CommonSubtitleAdapter.add later
	 * appends to whichever list is current.
	 */
	public void refresh(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null items list throws here; SuitGuideListAdapter avoids that by passing an empty list
		// in place of null.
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
		// Recycled rows come back with their old contents, so bind must set every view it touches,
		// or values from another item stay.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		bind(convertView, items.get(position));
		return convertView;
	}

	protected abstract void bind(View row, T item);

	protected static void setText(View row, int id, CharSequence text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
