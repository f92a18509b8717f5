/*
 * Shows a guide list read from process.xml in the app assets and opens ProcessActivity for the
 * tapped guide. ReadProcess runs synchronously on the UI thread in onCreate and must finish before
 * the adapter is built, because it is what fills guides. A click passes the guide's name as
 * "title" and the guide itself under "suitguide".
 */
package com.melnevan.software.suqian.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.SuitGuide;
import com.melnevan.software.suqian.widgets.adapter.SuitGuideListAdapter;
import com.melnevan.software.suqian.xml.parser.ProcessParser;

import java.io.InputStream;
import java.util.List;

public class SuitGuideActivity extends Activity {

	private ListView list;
	private ImageButton backBtn;
	private SuitGuideListAdapter adapter;
	private List<SuitGuide> guides;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suit_guide);
		
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SuitGuideActivity.this.finish();
			}
		});
		
		list = (ListView) findViewById(R.id.suitguide_list_view);
		
		ReadProcess();
		// guides is whatever ReadProcess left, including null if reading failed.
		adapter = new SuitGuideListAdapter(this, guides);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int positon, long id) {
				Intent intent = new Intent(SuitGuideActivity.this, ProcessActivity.class);
				// The position indexes guides directly, since the adapter was built over the same
				// list.
				intent.putExtra("title", guides.get(positon).getName());
				Bundle bundle = new Bundle();
				bundle.putSerializable("suitguide", guides.get(positon));
				intent.putExtras(bundle);
				SuitGuideActivity.this.startActivity(intent);
			}

		});
		
	}
	
	// 从assets中的process.xml读取诉讼指南列表
	private void ReadProcess(){
		AssetManager am = getAssets();
		try {
			// Opened by its path relative to the assets root; a missing file throws and ends up in
			// the catch below.
			InputStream inputStream = am.open("process.xml");
			ProcessParser parser = new ProcessParser();
			this.guides = parser.parseSg(inputStream);
		} catch (Exception e) {
			// On any failure the error is printed and guides keeps its previous value, which is
			// null on first creation.
			e.printStackTrace();
		}
	}
}
