/*
 * Collects a username and password, posts them to the login URL, and when the response parses to a
 * User with an id, stores that user through Application.login and closes with RESULT_OK. Blank
 * fields are refused before any request is made. The progress dialog opened in onStart is closed
 * in both the success and the failure callback. The register link opens RegisterActivity on top of
 * this screen without finishing it.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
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
import com.melnevan.software.suqian.model.User;
import com.melnevan.software.suqian.xml.parser.UserParser;

/**
 * Login form. The result always carries a "success" extra: false until a login succeeds, so a
 * caller waiting in onActivityResult never gets a null Intent.
 */
public class LoginActivity extends BaseActivity {
	private ImageButton backBtn;
	private Button loginBtn;
	private TextView registerLink;
	private EditText usernameInput, passwordInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default result is set first, so backing out, or finishing in any way before a login,
		// reports RESULT_CANCELED with success false.
		setLoginResult(false);
		setContentView(R.layout.login);
		// parent is the layout's root, so every view in the form except the EditTexts hides the
		// keyboard when touched.
		setupUI(findViewById(R.id.parent));

		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_password);
		loginBtn = (Button) findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogin();
			}
		});
		registerLink = (TextView) findViewById(R.id.login_register);
		registerLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
		});
	}

	private void setLoginResult(boolean success) {
		Intent data = new Intent();
		data.putExtra("success", success);
		// A success of true maps to RESULT_OK and false to RESULT_CANCELED; the same extra is put
		// in either case.
		setResult(success ? RESULT_OK : RESULT_CANCELED, data);
	}

	private void doLogin() {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		// Both checks run before the FinalHttp instance is made, so a blank form sends no request.
		if (StringUtils.isBlank(username) || StringUtils.isBlank(password)) {
			toast("请输入用户名和密码", Toast.LENGTH_SHORT);
			return;
		}
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("username", username);
		params.put("password", password);
		fh.post(Application.loginUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				startProgressDialog();
			}

			@Override
			public void onSuccess(String t) {
				stopProgressDialog();
				User user = new UserParser().parse(t);
				// A parsed reply without a user id counts as wrong credentials, the same as a null
				// parse.
				if (user != null && user.getUserId() != null) {
					Application.login(user, LoginActivity.this);
					setLoginResult(true);
					finish();
				} else {
					toast("用户名或密码错误", Toast.LENGTH_SHORT);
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
