/*
 * Takes the Session from the launching Intent, then posts the typed text to the send-message URL
 * together with the court code, the session's hhbh value and sffg set to "N". The message counts
 * as sent only when ResultParser returns a successful result, and only then does the screen close.
 * Blank text is refused before any request is made.
 */
package com.melnevan.software.suqian.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.afinal.FinalHttp;
import com.melnevan.software.suqian.afinal.http.AjaxCallBack;
import com.melnevan.software.suqian.afinal.http.AjaxParams;
import com.melnevan.software.suqian.common.util.StringUtils;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.model.Session;
import com.melnevan.software.suqian.xml.parser.ResultParser;

/**
 * Sends one citizen message into the Session passed under "session"; MessagesActivity reloads
 * in onRestart when this screen closes.
 */
public class ReplyActivity extends BaseActivity {
	private ImageButton backBtn;
	private Button sendBtn;
	private EditText content;
	private Session session;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout is set. doReply later uses it for hhbh, so the launcher must
		// supply a Session under "session".
		session = (Session) getIntent().getSerializableExtra("session");
		setContentView(R.layout.reply);
		setupUI(findViewById(R.id.parent));
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		content = (EditText) findViewById(R.id.reply_content);
		sendBtn = (Button) findViewById(R.id.reply_send_btn);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doReply();
			}
		});
	}

	private void doReply() {
		String text = content.getText().toString();
		// The text is sent exactly as typed, without trimming.
		if (StringUtils.isBlank(text)) {
			toast("请输入回复内容", Toast.LENGTH_SHORT);
			return;
		}
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("fydm", Application.fydm);
		params.put("hhbh", session.getHhbh());
		params.put("fynr", text);
		// Every message sent from this screen carries the same fixed value "N" for sffg.
		params.put("sffg", "N");
		fh.post(Application.sendMessageUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				startProgressDialog();
			}

			@Override
			public void onSuccess(String t) {
				stopProgressDialog();
				HttpResult<String> result = new ResultParser().parse(t);
				// A null parse and an unsuccessful result get the same message, unlike the
				// onFailure path, which uses the check_network string.
				if (result != null && result.isSuccess()) {
					toast("回复已发送", Toast.LENGTH_SHORT);
					finish();
				} else {
					toast("网络出问题啦，稍后再试", Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				stopProgressDialog();
				toast(getString(R.string.check_network), Toast.LENGTH_LONG);
			}
		});
	}
}
