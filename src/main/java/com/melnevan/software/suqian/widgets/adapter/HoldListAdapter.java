/*
 * Lists the Hold entries of a Notice: the count and the items come straight from the Notice.
 * getView reuses adapter_hold_list rows through a ViewHolder stored as each view's tag. It formats
 * each hold's time with SQDateUtils.getHMSString and fills in the number, court and content.
 */
package com.melnevan.software.suqian.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Hold;
import com.melnevan.software.suqian.model.Notice;
import com.melnevan.software.suqian.util.SQDateUtils;

public class HoldListAdapter extends BaseAdapter
{

	private Notice notice;
	private Context context;

	public HoldListAdapter(Context ctx, Notice n)
	{
		notice = n;
		context = ctx;
	}

	@Override
	public int getCount()
	{
		return notice.size();
	}

	@Override
	public Object getItem(int position)
	{
		return notice.getItem(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Only newly inflated rows get a holder; a recycled row already carries one in its tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hold_list,
					null);
			ViewHolder holder = new ViewHolder();
			holder.beginTime = (TextView) convertView.findViewById(R.id.textView_holdTime);
			holder.number = (TextView) convertView.findViewById(R.id.textView_holdNumber);
			holder.location = (TextView) convertView.findViewById(R.id.textView_holdLocation);
			holder.content = (TextView) convertView.findViewById(R.id.textView_holdContent);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();

		// Assumes every item in the Notice is a Hold; any other type makes this cast throw
		// ClassCastException.
		Hold hold = (Hold) getItem(position);
		holder.beginTime.setText(SQDateUtils.getHMSString(hold.getTime()));
		holder.number.setText(hold.getNumber());
		holder.location.setText(hold.getCourt());
		holder.content.setText(hold.getContent());
		return convertView;
	}

	private final class ViewHolder
	{
		private TextView beginTime, number, location, content;

	}
}
