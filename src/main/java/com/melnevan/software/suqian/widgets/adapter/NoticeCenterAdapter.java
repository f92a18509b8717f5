package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Session;

import java.util.List;

/**
 * One row per session: title, subtitle, and the unread count when it is above 0.
 */
public class NoticeCenterAdapter extends BaseAdapter {
	private Context context;
	private List<Session> sessions;

	public NoticeCenterAdapter(Context context, List<Session> sessions) {
		this.context = context;
		this.sessions = sessions;
	}

	public void refresh(List<Session> sessions) {
		this.sessions = sessions;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sessions.size();
	}

	@Override
	public Object getItem(int position) {
		return sessions.get(position);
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
		Session session = sessions.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(session.getTitle());
		((TextView) convertView.findViewById(R.id.item_subtitle)).setText(session.getSubTitle());
		int unread = 0;
		try {
			unread = Integer.parseInt(session.getUnread());
		} catch (NumberFormatException e) {
			// no count given: nothing unread
		}
		TextView unreadView = (TextView) convertView.findViewById(R.id.item_unread);
		unreadView.setText(String.valueOf(unread));
		unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
