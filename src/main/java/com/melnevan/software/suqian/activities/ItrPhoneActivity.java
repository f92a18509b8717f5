/*
 * Pairs two string-array resources by index into rows for a two-line list, and dials the number of
 * the tapped row. Names and numbers are read once in onCreate. The numbers array is final so the
 * click listener can still look up numbers[position] after the adapter is built.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.melnevan.software.suqian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The court's phone numbers, one row each with its name. Tapping a row opens the dialer with that
 * number.
 */
public class ItrPhoneActivity extends BaseActivity {
	private ImageButton backBtn;
	private ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.itr_phone);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItrPhoneActivity.this.finish();
			}
		});
		String[] names = getResources().getStringArray(R.array.itr_phone_names);
		final String[] numbers = getResources().getStringArray(R.array.itr_phone_numbers);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// The loop runs over numbers, so names must hold at least as many entries, and entry i of
		// each array must describe the same phone.
		for (int i = 0; i < numbers.length; i++) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", names[i]);
			row.put("number", numbers[i]);
			rows.add(row);
		}
		list = (ListView) findViewById(R.id.itr_phone_list);
		// For each row map, SimpleAdapter puts the "name" value into item_title and the "number"
		// value into item_subtitle.
		list.setAdapter(new SimpleAdapter(this, rows, R.layout.adapter_common_subtitle,
				new String[] { "name", "number" }, new int[] { R.id.item_title, R.id.item_subtitle }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// ACTION_DIAL only fills the dialer with the number; the user still has to place
				// the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers[position])));
			}
		});
	}
}
