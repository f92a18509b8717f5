/*
 * Shows the articles of a SuitGuide taken from the intent extra "suitguide" as a list. Tapping a
 * row opens ArticleActivity with that article and the title currently shown in the action bar.
 */
package com.melnevan.software.suqian.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.SuitGuide;
import com.melnevan.software.suqian.widgets.adapter.ProcessListAdapter;

public class ProcessActivity extends Activity {
	
	private ImageButton backBtn;
	private ProcessListAdapter adapter;
	private ListView list;
	private SuitGuide guide;
	private TextView titleTv;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.process);
		titleTv = (TextView) findViewById(R.id.action_bar_title);
		// The title is optional; without it the layout's own text stays, and that text is what
		// gets forwarded to ArticleActivity on a click.
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			titleTv.setText(title);
		}
		
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// The guide extra must be present, because getArticles() is called on it right away.
		guide = (SuitGuide) getIntent().getSerializableExtra("suitguide");
		list = (ListView) findViewById(R.id.process_list_view);
		adapter = new ProcessListAdapter(this, guide.getArticles());
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int positon,
					long id) {
				Intent articleIntent = new Intent(ProcessActivity.this, ArticleActivity.class);
				Bundle bundle = new Bundle();
				// The list has no header or footer, so the row position indexes getArticles()
				// directly, the same list the adapter was built from.
				bundle.putSerializable("article", guide.getArticles().get(positon));
				articleIntent.putExtras(bundle);
				articleIntent.putExtra("title", titleTv.getText().toString());
				startActivity(articleIntent);
			}
		});
	}

}
