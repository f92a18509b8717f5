/*
 * Reads five text fields, checks them in order, and posts username, password, name and phone to
 * the register URL; the repeat field is only compared and never sent. ResultParser reads the
 * reply. A null parse counts as a network problem, success shows a prompt to log in and closes the
 * screen, and any other result shows the server's own text from getResult. The progress dialog
 * opened in onStart is closed first in both callbacks.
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
import com.melnevan.software.suqian.xml.parser.ResultParser;

/**
 * Account form: all five fields are required and both passwords must match before it posts.
 */
public class RegisterActivity extends BaseActivity {
	private ImageButton backBtn;
	private Button submitBtn;
	private EditText usernameInput, passwordInput, repeatInput, nameInput, phoneInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		setupUI(findViewById(R.id.parent));

		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		usernameInput = (EditText) findViewById(R.id.register_username);
		passwordInput = (EditText) findViewById(R.id.register_password);
		repeatInput = (EditText) findViewById(R.id.register_password2);
		nameInput = (EditText) findViewById(R.id.register_name);
		phoneInput = (EditText) findViewById(R.id.register_phone);
		submitBtn = (Button) findViewById(R.id.register_btn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doRegister();
			}
		});
	}

	private void doRegister() {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		String repeat = repeatInput.getText().toString();
		String name = nameInput.getText().toString();
		String phone = phoneInput.getText().toString();
		// The repeat field is not part of this check. An empty repeat fails the equality test
		// below instead, because a blank password has already been stopped here.
		if (StringUtils.isBlank(username) || StringUtils.isBlank(password)
				|| StringUtils.isBlank(name) || StringUtils.isBlank(phone)) {
			toast("请填写完整的注册信息", Toast.LENGTH_SHORT);
			return;
		}
		// Reached only when all four values are non-blank. The comparison is exact, so a trailing
		// space in one field makes the two differ.
		if (!password.equals(repeat)) {
			toast("两次输入的密码不一致", Toast.LENGTH_SHORT);
			return;
		}
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("username", username);
		params.put("password", password);
		params.put("name", name);
		params.put("phone", phone);
		fh.post(Application.registerUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				startProgressDialog();
			}

			@Override
			public void onSuccess(String t) {
				stopProgressDialog();
				HttpResult<String> result = new ResultParser().parse(t);
				if (result == null) {
					toast(getString(R.string.check_network), Toast.LENGTH_LONG);
				} else if (result.isSuccess()) {
					toast("注册成功，请登录", Toast.LENGTH_SHORT);
					// Finishing returns to the screen below, which is LoginActivity for a user who
					// came through its register link.
					finish();
				} else {
					// When the server refuses, its result string becomes the toast text.
					toast(result.getResult(), Toast.LENGTH_LONG);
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
