/*
 * A settings-style screen with register, login, logout, about, update and exit entries, plus the
 * app version and the current user's names. onCreate wires each entry. onResume and the logout
 * handler both call updateViewStatus, which shows either register and login or logout depending on
 * Application.isLogin and fills the two name fields. Because onResume refreshes the screen,
 * returning from the login screen shows the new login state.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.service.UpdateService;

import java.util.List;

public class MoreActivity extends BaseActivity {
	private View registerBtn;
	private View loginBtn;
	private View logoutBtn;
	private View aboutBtn;
	private View exitBtn;
	private View updateBtn;
	private TextView version;
	private TextView username;
	private TextView name;

	List<String> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.more);

		registerBtn = findViewById(R.id.menu_register);
		registerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						RegisterActivity.class);
				startActivity(intent);
			}
		});

		loginBtn = findViewById(R.id.menu_login);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		});

		logoutBtn = findViewById(R.id.menu_logout);
		logoutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout runs between showing and hiding the progress dialog on the same call, and
				// the view is refreshed right away so the logout entry disappears.
				MoreActivity.this.startProgressDialog();
				Application.logout(MoreActivity.this);
				MoreActivity.this.updateViewStatus();
				MoreActivity.this.stopProgressDialog();
			}
		});

		aboutBtn = findViewById(R.id.menu_about);
		aboutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						AboutActivity.class);
				startActivity(intent);
			}
		});

		updateBtn = findViewById(R.id.menu_update);
		updateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(MoreActivity.this, "检测更新…",
						Toast.LENGTH_SHORT).show();
				// false marks a check the user started from this menu; the automatic check at
				// launch passes true.
				UpdateService.getService().check(false,MoreActivity.this);
			}
		});

		exitBtn = findViewById(R.id.menu_exit);
		exitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends the process directly, without finishing this activity first.
				System.exit(0);
			}
		});
		version = (TextView) findViewById(R.id.version_text);
		// If the package lookup fails, the stack trace is printed and the version text keeps
		// whatever the layout sets.
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			version.setText(this.getResources().getString(R.string.versionInfo)
					+ " " + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		username = (TextView) findViewById(R.id.tv_currentUser);
		name = (TextView) findViewById(R.id.tv_username);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateViewStatus();
	}

	/**
	 * Needs the views assigned in onCreate. When logged in, tv_currentUser gets the username and
	 * tv_username gets the name; when logged out, both show the not_login string.
	 */
	private void updateViewStatus() {
		if (Application.isLogin()) {
			registerBtn.setVisibility(View.GONE);
			loginBtn.setVisibility(View.GONE);
			logoutBtn.setVisibility(View.VISIBLE);
			username.setText(Application.getUser().getUsername());
			name.setText(Application.getUser().getName());
		} else {
			registerBtn.setVisibility(View.VISIBLE);
			loginBtn.setVisibility(View.VISIBLE);
			logoutBtn.setVisibility(View.GONE);
			username.setText(this.getResources().getString(R.string.not_login));
			name.setText(this.getResources().getString(R.string.not_login));
		}
	}
}
