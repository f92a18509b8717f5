/*
 * Hosts the app's five bottom tabs in a TabHost and switches between them when one of five radio
 * buttons is checked. onCreate initialises Application, builds the tab Intents, wires the radio
 * buttons, then calls setupIntent, which assigns mTabHost and so must run before any tab switch.
 * Tabs 1 and 2 are guarded: without a logged-in user a login screen is started for a result, and
 * onActivityResult either shows the guarded tab or re-checks the home button. The back key opens a
 * dialog before the process is ended, and an update check runs at launch when Wi-Fi is enabled.
 */
package com.melnevan.software.suqian.activities;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.service.UpdateService;

public class MainTabActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * radio0 to radio4 select, in order, HOME_TAB, USER_CENTER_TAB, CONTACT_TAB, ADVICE_TAB and
	 * MORE_TAB in onCheckedChanged.
	 */
	private RadioButton radio0, radio1, radio2, radio3, radio4;
	private TabHost mTabHost;

	private Intent homeIntent;
	private Intent loginIntent;
	private Intent contactLoginIntent;
	private Intent userCenterIntent;
	private Intent contactIntent;
	private Intent adviceIntent;
	private Intent moreIntent;
	private Intent interactiveIntent;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Application.init(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.maintabs);
		homeIntent = new Intent(this, HomeActivity.class);
		loginIntent = new Intent(this, LoginActivity.class);
		contactLoginIntent = new Intent(this, ContactLoginActivity.class);
		contactIntent = new Intent(this, ContactCenterActivity.class);
		adviceIntent = new Intent(this, AdviceActivity.class);
		moreIntent = new Intent(this, MoreActivity.class);
		// The USER_CENTER_TAB content is NoticeCenterActivity and the ADVICE_TAB content is
		// QueryActivity through interactiveIntent, so tab tags and field names do not match the
		// activities shown.
		userCenterIntent = new Intent(this, NoticeCenterActivity.class);
		interactiveIntent = new Intent(this, QueryActivity.class);
		radio0 = (RadioButton) findViewById(R.id.radio_button0);
		radio1 = (RadioButton) findViewById(R.id.radio_button1);
		radio2 = (RadioButton) findViewById(R.id.radio_button2);
		radio3 = (RadioButton) findViewById(R.id.radio_button3);
		radio4 = (RadioButton) findViewById(R.id.radio_button4);
		radio0.setOnCheckedChangeListener(this);
		radio1.setOnCheckedChangeListener(this);
		radio2.setOnCheckedChangeListener(this);
		radio3.setOnCheckedChangeListener(this);
		radio4.setOnCheckedChangeListener(this);
		View.OnClickListener loginPreventListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		};
		radio1.setOnClickListener(loginPreventListener);
		radio2.setOnClickListener(loginPreventListener);
		setupIntent();
		// The launch check passes true; MoreActivity's manual check passes false.
		if(isWiFiActive(this.getApplicationContext())){
			UpdateService.getService().check(true,MainTabActivity.this);
		}
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking a button also calls this method; only the newly checked one acts, so each
		// change of radio selection leads to one tab decision.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				mTabHost.setCurrentTabByTag("HOME_TAB");
				break;
			case R.id.radio_button1:
				if(Application.isLogin()){
					mTabHost.setCurrentTabByTag("USER_CENTER_TAB");
				}else{
					// The request code records which guarded tab to open once login returns; until
					// then the TabHost keeps showing the previous tab although radio1 is checked.
					startActivityForResult(loginIntent, 1);
				}
				break;
			case R.id.radio_button2:
				if(Application.isLogin()){
					mTabHost.setCurrentTabByTag("CONTACT_TAB");
				}else{
					startActivityForResult(loginIntent, 2);
				}
				break;
			case R.id.radio_button3:
				mTabHost.setCurrentTabByTag("ADVICE_TAB");
				break;
			case R.id.radio_button4:
				mTabHost.setCurrentTabByTag("MORE_TAB");
				break;
			default:
				break;
			}
		}
	}

	private void setupIntent() {
		TabHost tabHost = getTabHost();
		mTabHost = tabHost;
		tabHost.addTab(buildTabSpec("HOME_TAB", R.string.maintab_home,
				R.drawable.home_btn, homeIntent));
		tabHost.addTab(buildTabSpec("USER_CENTER_TAB",
				R.string.maintab_process, R.drawable.tab_login_btn,
				userCenterIntent));
		tabHost.addTab(buildTabSpec("CONTACT_TAB", R.string.maintab_search,
				R.drawable.tab_advice_btn, contactIntent));
		tabHost.addTab(buildTabSpec("ADVICE_TAB", R.string.maintab_search,
				R.drawable.tab_contact_btn, interactiveIntent));

		tabHost.addTab(buildTabSpec("MORE_TAB", R.string.more,
				R.drawable.more_btn, moreIntent));
	}

	/**
	 * Builds one TabSpec from a tag, a label resource, an icon resource and an Intent as content;
	 * it reads mTabHost, so it works only after setupIntent has assigned that field.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A missing result or "success" extra counts as failure. On failure radio0 is checked, and
		// onCheckedChanged then switches back to HOME_TAB.
		boolean success = data != null && data.getBooleanExtra("success", false);
		switch (requestCode) {
		case 1: {
			if (success) {
				mTabHost.setCurrentTabByTag("USER_CENTER_TAB");
			} else {
				radio0.setChecked(true);
			}
			break;
		}
		case 2: {
			if (success) {
				mTabHost.setCurrentTabByTag("CONTACT_TAB");
			} else {
				radio0.setChecked(true);
			}
			break;
		}
		case 3: {
			if (success) {
				mTabHost.setCurrentTabByTag("ADVICE_TAB");
			} else {
				radio0.setChecked(true);
			}
			break;
		}
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isExit = false;
		// Only a back key press going down is handled here: it shows the dialog and returns false
		// without passing the event to super, so the tab content never gets that back press. All
		// other events go through super.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("\u60a8\u786e\u5b9a\u9000\u51fa\u5417\uff1f")
					.setTitle("\u63d0\u793a")
					.setNegativeButton("\u53d6\u6d88",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							})
					.setPositiveButton("\u786e\u5b9a",
							new DialogInterface.OnClickListener() {

								// The positive button finishes this activity and then calls
								// System.exit(0), which ends the whole process, including any
								// other activities in the task.
								public void onClick(DialogInterface dialog,
										int id) {
									MainTabActivity.this.finish();
									System.exit(0);
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			isExit = super.dispatchKeyEvent(event);
		}
		return isExit;
	}

	/**
	 * Reports whether Wi-Fi is switched on, not whether the device is connected to a network
	 * through it.
	 */
	public static boolean isWiFiActive(Context inContext) {
		WifiManager wifiManager = (WifiManager) inContext.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
}
