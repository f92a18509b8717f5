/*
 * Backs a list that shows one advice entry followed by its replies. getCount adds one row for the
 * header, so row 0 shows the advice through adapter_advice_detail. Row n shows reply n-1 in a
 * recycled adapter_advice_reply view whose tag holds a ViewHolder. refresh replaces the reply list
 * and notifies the list so it redraws.
 */
package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Advice;
import com.melnevan.software.suqian.model.AdviceReply;

import java.util.List;

public class AdviceReplyAdapter extends BaseAdapter {

    private Context context;
    private List<AdviceReply> items;
    private Advice advice;
    /**
     * Holds the holder of the row bound most recently; it is only read within the same getView
     * call.
     */
    private ViewHolder holder;
    private LayoutInflater inflater;

    public AdviceReplyAdapter(Context context, List<AdviceReply> items, Advice advice) {
        this.context = context;
        this.items = items;
        this.advice = advice;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void refresh(List<AdviceReply> items) {
        this.items = items;
        // Without this call the list would keep drawing rows from the old reply list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty reply list still gives one row, the advice header.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int index) {
        // Row 0 is the advice header; the replies follow it, as in getView.
        return index == 0 ? advice : items.get(index - 1);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // The header is inflated anew each time and gets no tag.
            convertView = inflater.inflate(R.layout.adapter_advice_detail, null);
            TextView advName = (TextView) convertView.findViewById(R.id.advice_name);
            TextView advPhone = (TextView) convertView.findViewById(R.id.advice_phone);
            TextView advBt = (TextView) convertView.findViewById(R.id.advice_bt);
            TextView advContent = (TextView) convertView.findViewById(R.id.advice_content);

            advName.setText(advice.getName());
            advPhone.setText(advice.getPhone());
            advBt.setText(advice.getBt());
            advContent.setText(advice.getContent());
        } else {
            // A recycled header view carries no tag, so this check inflates a fresh reply row
            // instead of reusing it.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.adapter_advice_reply, null);
                holder = new ViewHolder();
                holder.from = (TextView) convertView.findViewById(R.id.advice_reply_name);
                holder.time = (TextView) convertView.findViewById(R.id.advice_reply_time);
                holder.content = (TextView) convertView.findViewById(R.id.advice_reply_content);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();

            // The offset of one skips the header: row 1 shows items.get(0).
            AdviceReply item = items.get(position - 1);
            holder.from.setText(item.getYhmc());
            holder.time.setText(item.getHfsj());
            holder.content.setText(item.getHfnr());
        }

        return convertView;
    }

    private final class ViewHolder {
        private TextView from;
        private TextView time;
        private TextView content;
    }
}
