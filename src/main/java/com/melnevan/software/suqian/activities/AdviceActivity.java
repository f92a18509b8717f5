/*
 * Shows a form for sending an opinion of one of four kinds, chosen by the "type" intent extra, and
 * posts it to the server. The type selects the description text and is also sent with the request.
 * Name and phone are prefilled from the logged-in user. On submit, doAdvice checks the fields,
 * copies them into an Advice and posts them to addYjjyUrl. ResultParser reads the reply, and
 * BaseActivity's progress dialog stays up from the start of the request until it completes.
 */
package com.melnevan.software.suqian.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.afinal.FinalHttp;
import com.melnevan.software.suqian.afinal.http.AjaxCallBack;
import com.melnevan.software.suqian.afinal.http.AjaxParams;
import com.melnevan.software.suqian.common.util.StringUtils;
import com.melnevan.software.suqian.model.Advice;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.model.User;
import com.melnevan.software.suqian.xml.parser.ResultParser;

public class AdviceActivity extends BaseActivity {

	private TextView actionBarTitle;

	private Button cancel, submit;
	private EditText nameInput, phoneInput, titleInput, contentInput;
	private ImageButton backBtn;
	/**
	 * Kept so that doAdvice can send the same value that chose the description.
	 */
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String acTitle = getIntent().getStringExtra("title");
		// A missing extra gives 1, which picks the flzxDesc text below.
		type = getIntent().getIntExtra("type", 1);
		setContentView(R.layout.advice);
		setupUI(findViewById(R.id.parent));

		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText(acTitle);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cancel = (Button) findViewById(R.id.advice_cancel_btn);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The cancel button is still wired to finish but is hidden, so only the back button leaves
		// the screen.
		cancel.setVisibility(View.INVISIBLE);

		submit = (Button) findViewById(R.id.advice_submit_btn);

		nameInput = (EditText) findViewById(R.id.advice_name);
		phoneInput = (EditText) findViewById(R.id.advice_phone);
		titleInput = (EditText) findViewById(R.id.advice_title);
		contentInput = (EditText) findViewById(R.id.advice_content);
		// Open this screen only after login, because the user's name and phone are read directly
		// from the stored user.
		User user = Application.getUser();
		nameInput.setText(user.getName());
		phoneInput.setText(user.getPhone());
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doAdvice();
			}
		});

		TextView desc = (TextView) findViewById(R.id.desc);
		// Values 1 to 4 each pick their own text; any other type keeps adviceDesc.
		int descId = R.string.adviceDesc;
		switch (type) {
		case 1:
			descId = R.string.flzxDesc;
			break;
		case 2:
			descId = R.string.tsjbDesc;
			break;
		case 3:
			descId = R.string.adviceDesc;
			break;
		case 4:
			descId = R.string.yzlyDesc;
			break;
		default:
			break;
		}
		desc.setText(getResources().getString(descId));
	}

	private void doAdvice() {
		String name = nameInput.getText().toString();
		String phone = phoneInput.getText().toString();
		String title = titleInput.getText().toString();
		String content = contentInput.getText().toString();

		// Fields are checked in the order name, phone, content, and only the first blank one is
		// reported; the title is not checked and may be sent empty.
		if (StringUtils.isBlank(name)) {
			toast("请填写您的姓名");
		} else if (StringUtils.isBlank(phone)) {
			toast("请填写您的电话号码");
		} else if (StringUtils.isBlank(content)) {
			toast("请留下您的宝贵意见");
		} else {
			Advice advice = new Advice();
			advice.setName(name);
			advice.setBt(title);
			advice.setPhone(phone);
			advice.setContent(content);
			// The user id comes from the logged-in user, not from the form, so edits to the name
			// field do not change who is recorded.
			advice.setUserid(Application.getUser().getUserId());
			advice.setType(String.valueOf(type));

			FinalHttp fh = new FinalHttp();
			AjaxParams para = new AjaxParams();
			// The Advice object only gathers the values; the keys below are the field names the
			// server expects, for example "yjjynr" for the text.
			para.put("userid", advice.getUserid());
			para.put("fydm", Application.fydm);
			para.put("lxdh", advice.getPhone());
			para.put("bt", advice.getBt());
			para.put("yjjynr", advice.getContent());
			para.put("xm", advice.getName());
			para.put("type", String.valueOf(type));

			fh.post(Application.addYjjyUrl, para, new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					startProgressDialog();
				}

				@Override
				public void onSuccess(String t) {

					ResultParser parser = new ResultParser();
					HttpResult<String> result = parser.parse(t);

					// A null parse result is treated as a network error; a parsed reply that is
					// not a success shows no message at all.
					if (result == null) {
						toast("请检查您的网络");
					} else if(result.isSuccess()){
						toast("意见已提交");
					}
					
					// Runs on both branches so the dialog closes whether or not a toast was shown.
					stopProgressDialog();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Transport failures show the same text as an unreadable reply.
					toast("请检查您的网络");
					stopProgressDialog();
				}

			});
		}
	}

	private void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
}
