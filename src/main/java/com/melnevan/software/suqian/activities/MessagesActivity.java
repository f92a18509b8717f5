/*
 * Shows the messages of one conversation in a list and lets the user open ReplyActivity for it.
 * The conversation comes either as a "session" extra or, when that is absent, is fetched from
 * getSessionUrl using the Staff extra and the current user's id. Once a session is known,
 * getMessages loads the list from getMessagesUrl, parses it and shows it through a new
 * MessageAdapter. The list is loaded again in onRestart, so coming back from the reply screen
 * shows new messages. Both requests finish in asynchronous callbacks that write the session,
 * messages and list adapter.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.afinal.FinalHttp;
import com.melnevan.software.suqian.afinal.http.AjaxCallBack;
import com.melnevan.software.suqian.afinal.http.AjaxParams;
import com.melnevan.software.suqian.model.Message;
import com.melnevan.software.suqian.model.Session;
import com.melnevan.software.suqian.model.Staff;
import com.melnevan.software.suqian.widgets.adapter.MessageAdapter;
import com.melnevan.software.suqian.xml.parser.MessageParser;
import com.melnevan.software.suqian.xml.parser.SessionParser;

import java.util.List;

public class MessagesActivity extends BaseActivity {
	private ImageButton backBtn;
	private TextView reply;
	private List<Message> messages;
	private ListView list;
	private MessageAdapter adapter;
	private Session session;
	private Staff staff;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = (Session) this.getIntent().getSerializableExtra("session");
		if (session == null) {
			staff = (Staff) this.getIntent().getSerializableExtra(Staff.SER_KEY);
			getCurrentSession(staff);
		}
		// On the lookup path, session is still null here; getCurrentSession's callback calls
		// getMessages itself once a session arrives.
		if (session != null) {
			getMessages();
		}
		// The list field is assigned only below, so getMessages relies on its success callback
		// running after onCreate has returned.
		setContentView(R.layout.message_list);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessagesActivity.this.finish();
			}
		});
		reply = (TextView) findViewById(R.id.titleReplyBtn);
		reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MessagesActivity.this,
						ReplyActivity.class);
				Bundle bundle = new Bundle();
				// session can still be null here if the lookup has not finished or found nothing,
				// and that null is passed on to ReplyActivity.
				bundle.putSerializable("session", session);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		list = (ListView) findViewById(R.id.message_list);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (session != null) {
			getMessages();
		}
	}

	/**
	 * Sends fydm, the session's hhbh and sffg=Y. onStart shows the progress dialog and each
	 * outcome hides it. A parse exception is reported with a toast saying there are no messages,
	 * while a request failure asks the user to check the network.
	 */
	private void getMessages() {

		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("fydm", Application.fydm);
		params.put("hhbh", session.getHhbh());
		params.put("sffg", "Y");
		fh.get(Application.getMessagesUrl, params,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String result) {
						MessageParser parser = new MessageParser();
						try {
							List<Message> ms = parser.parse(result);
							// Each load builds a new adapter rather than updating the old one.
							messages = ms;
							adapter = new MessageAdapter(MessagesActivity.this,
									ms);
							list.setAdapter(adapter);
							MessagesActivity.this.stopProgressDialog();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(MessagesActivity.this,
									"没有消息记录", Toast.LENGTH_SHORT).show();
							MessagesActivity.this.stopProgressDialog();
						}
					}

					@Override
					public void onStart() {
						MessagesActivity.this.startProgressDialog();
					}

					@Override
					public void onFailure(Throwable error, int errorNo,
							String strMsg) {

						Toast.makeText(MessagesActivity.this,
								"请检查您的网络", Toast.LENGTH_SHORT).show();
						MessagesActivity.this.stopProgressDialog();
					}
				});
	}

	/**
	 * Keeps the result only when it parses to a session with a non-null hhbh. Otherwise, or on a
	 * parse exception, session stays null and the user sees nothing. This callback defines no
	 * onStart or onFailure, so no progress dialog is shown and request failures pass silently.
	 */
	private void getCurrentSession(Staff staff) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("fydm", Application.fydm);
		params.put("yhbh", staff.getYhbh());
		params.put("userid", Application.getUser().getUserId());
		fh.get(Application.getSessionUrl, params,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String result) {
						SessionParser parser = new SessionParser();
						try {
							Session s = parser.parseOne(result);
							if (s != null && s.getHhbh() != null) {
								session = s;
								getMessages();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}
