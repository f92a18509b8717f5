/*
 * Lists notice sessions in the common subtitle layout, reading each session's unread text as a
 * number to show or hide a badge.
 */
package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Session;

import java.util.List;

/**
 * One row per session: title, subtitle, and the unread count when it is above 0.
 */
public class NoticeCenterAdapter extends ItemListAdapter<Session> {

	public NoticeCenterAdapter(Context context, List<Session> sessions) {
		super(context, sessions, R.layout.adapter_common_subtitle);
	}

	@Override
	protected void bind(View row, Session session) {
		setText(row, R.id.item_title, session.getTitle());
		setText(row, R.id.item_subtitle, session.getSubTitle());
		// Text that is not a whole number, including null, leaves the count at 0: "3" shows a
		// badge of 3, while "abc" shows none.
		int unread = 0;
		try {
			unread = Integer.parseInt(session.getUnread());
		} catch (NumberFormatException e) {
			// no count given: nothing unread
		}
		TextView unreadView = (TextView) row.findViewById(R.id.item_unread);
		unreadView.setText(String.valueOf(unread));
		// Visibility is set on every bind because rows are recycled; a zero or negative count
		// hides a badge left over from another session.
		unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
	}
}
