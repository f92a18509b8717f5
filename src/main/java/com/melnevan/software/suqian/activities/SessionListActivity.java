/*
 * Lists the current user's sessions fetched over HTTP and opens the message screen for a tapped
 * one. onCreate binds the views and starts the request through getSessions. The success callback
 * parses the reply into the sessions field and installs an adapter over that same list. The
 * item-click handler then reads that field by position and passes the chosen Session to
 * MessagesActivity under the "session" key.
 */
package com.melnevan.software.suqian.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.afinal.FinalHttp;
import com.melnevan.software.suqian.afinal.http.AjaxCallBack;
import com.melnevan.software.suqian.afinal.http.AjaxParams;
import com.melnevan.software.suqian.model.ICommonSubtitle;
import com.melnevan.software.suqian.model.Session;
import com.melnevan.software.suqian.model.User;
import com.melnevan.software.suqian.widgets.adapter.CommonSubtitleAdapter;
import com.melnevan.software.suqian.xml.parser.SessionParser;

import java.util.List;

public class SessionListActivity extends Activity {

	private Button backBtn;
	private ListView list;
	private CommonSubtitleAdapter adapter;
	/**
	 * Filled only in onSuccess. The click handler casts each element to Session, so the parser is
	 * expected to put Session objects in this list.
	 */
	private List<ICommonSubtitle> sessions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.session_list);

		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SessionListActivity.this.finish();
			}
		});

		list = (ListView) findViewById(R.id.session_list);
		// The request is asynchronous and the list has no adapter until the reply is parsed, so no
		// item clicks arrive before sessions is set.
		getSessions();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				Intent intent = new Intent(SessionListActivity.this, MessagesActivity.class);
				Bundle bundle = new Bundle();
				// The position indexes the same list the adapter was built from.
				Session s = (Session) sessions.get(position);
				bundle.putSerializable("session", s);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
	}

	private void getSessions() {
		// The user is dereferenced without a check, so a logged-in user must exist before this
		// screen opens.
		User user = Application.getUser();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("fydm", Application.fydm);
		params.put("userid", user.getUserId());
		fh.get(Application.allSessionUrl, params, new AjaxCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(Throwable error, int errorNo, String strMsg) {
				// On a network failure a long toast is shown and the list stays as it was.
				Toast.makeText(SessionListActivity.this, "请检查您的网", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(String result) {
				SessionParser parser = new SessionParser();

				try {
					sessions = parser.parse(result);
					adapter = new CommonSubtitleAdapter(SessionListActivity.this, sessions);
					list.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(SessionListActivity.this, "请检查您的网", Toast.LENGTH_LONG).show();
				}

			}

		});

	}

}
