/*
 * Shows a chat-style message list. Each adapter_message_list row holds both a "me" group and an
 * "other" group, each with its own time label. getView shows one side and hides the other
 * according to isJudge. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Message;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    /**
     * Holds the holder of the row bound most recently; it is only read within the same getView
     * call.
     */
    private ViewHolder holder;
    private Context context;
    private List<Message> items;
    private LayoutInflater inflater;

    public MessageAdapter(Context context, List<Message> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_message_list, null);
            holder = new ViewHolder();
            holder.me = (LinearLayout) convertView.findViewById(R.id.me_group);
            holder.other = (LinearLayout) convertView.findViewById(R.id.other_group);
            holder.time_me = (TextView) convertView.findViewById(R.id.time_me);
            holder.time_other = (TextView) convertView.findViewById(R.id.time_other);
            holder.contentLeft = (TextView) convertView.findViewById(R.id.content_left);
            holder.contentRight = (TextView) convertView.findViewById(R.id.content_right);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();

        Message item = items.get(position);
        // Both time labels get the text, and the visibility settings below decide which one is
        // seen.
        holder.time_me.setText(item.getTime());
        holder.time_other.setText(item.getTime());

        // A message that is not from the judge goes in the right-hand "me" group; a judge's
        // message goes in the left-hand "other" group. Each branch sets all four visibilities,
        // because a recycled row may still show the other side from its previous message.
        if (!item.isJudge()) {
            holder.contentRight.setText(item.getContent());
            holder.me.setVisibility(View.VISIBLE);
            holder.time_me.setVisibility(View.VISIBLE);
            holder.other.setVisibility(View.GONE);
            holder.time_other.setVisibility(View.GONE);
        } else {
            holder.contentLeft.setText(item.getContent());
            holder.me.setVisibility(View.GONE);
            holder.time_me.setVisibility(View.GONE);
            holder.other.setVisibility(View.VISIBLE);
            holder.time_other.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private final class ViewHolder {
        private TextView contentLeft;
        private TextView contentRight;
        private LinearLayout me;
        private LinearLayout other;
        private TextView time_me;
        private TextView time_other;
    }
}
