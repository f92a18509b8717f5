/*
 * Opens a conversation with a staff member. The user fills in a name, phone, judge name and
 * message, and submitting sends two chained HTTP posts. doContact first posts fydm, the staff
 * member's yhbh, the name, the phone and the device imei to addSessionUrl. When that succeeds, it
 * posts the message text with the same fydm, yhbh and imei to sendMessageUrl. A successful
 * ResultParser result shows a dialog whose button closes the screen. The Staff comes from the
 * intent and prefills the judge field, and the phone field is prefilled from the SIM line number
 * when one is available. getCurrentSession looks up a session by fydm, yhbh and imei and, if it
 * finds one, replaces this screen with MessagesActivity.
 */
package com.melnevan.software.suqian.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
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
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.model.Session;
import com.melnevan.software.suqian.model.Staff;
import com.melnevan.software.suqian.common.util.StringUtils;
import com.melnevan.software.suqian.xml.parser.ResultParser;
import com.melnevan.software.suqian.xml.parser.SessionParser;

public class ContactActivity extends BaseActivity {
	private Staff staff;
	private Button submitBtn, cancelBtn;
	private ImageButton backBtn;
	private EditText judge;
	private EditText myName, myPhone, content;
	/**
	 * Read once in onCreate and sent as imei in every request this screen makes.
	 */
	private String imei;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imei = telephonyManager.getDeviceId();
		setContentView(R.layout.contact);
		// initView tolerates a missing Staff by leaving the judge field empty.
		staff = (Staff) getIntent().getSerializableExtra(Staff.SER_KEY);
		myPhone = (EditText) findViewById(R.id.contact_myphone);
		judge = (EditText) findViewById(R.id.contact_judgeName);
		content = (EditText) findViewById(R.id.contact_content);
		myName = (EditText) findViewById(R.id.contact_myName);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		// Must run after the EditText lookups, because it writes into judge and myPhone.
		initView();
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactActivity.this.finish();
			}
		});
		submitBtn=(Button) findViewById(R.id.contact_submit_btn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doContact(v);
			}
		});
		cancelBtn=(Button) findViewById(R.id.contact_cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactActivity.this.finish();
			}
		});
	}
	private void getCurrentSession(){
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("fydm", Application.fydm);
		params.put("yhbh", staff.getYhbh());
		params.put("imei", imei);
		fh.get(Application.getSessionUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				SessionParser parser = new SessionParser();
				try {
					Session s = parser.parseOne(t);
					// Only a parsed session that carries an hhbh opens MessagesActivity. This
					// screen then finishes, so Back does not return to it. A parse exception is
					// printed and the screen stays as it is.
					if (s != null&&s.getHhbh()!=null) {
						Intent intent = new Intent(ContactActivity.this, MessagesActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("session", s);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}
	
	protected void doContact(View v) {
		String mname = myName.getText().toString();
		String mphone = myPhone.getText().toString();
		String judgeName=judge.getText().toString();
		String mcontent = content.getText().toString();
		// All four fields must be non-blank. judgeName is only checked here and is not sent in
		// either request.
		if (!StringUtils.isBlank(mname)&&!StringUtils.isBlank(mphone)
				&&!StringUtils.isBlank(judgeName)&&!StringUtils.isBlank(mcontent)) {
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("fydm", Application.fydm);
			params.put("yhbh", staff.getYhbh());
			params.put("xm", mname);
			params.put("imei", imei);
			params.put("lxdh", mphone);
			fh.post(Application.addSessionUrl, params,
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							// once the session exists, send the first message
							FinalHttp fh = new FinalHttp();
							// The message text is read from the field again at this point, so
							// edits made while the first request was running are what get sent.
							// sffg is always sent as "N".
							AjaxParams params = new AjaxParams();
							params.put("fydm", Application.fydm);
							params.put("yhbh", staff.getYhbh());
							params.put("fynr", content.getText().toString());
							params.put("imei", imei);
							params.put("sffg", "N");
							fh.post(Application.sendMessageUrl, params,
									new AjaxCallBack<String>() {
										@Override
										public void onSuccess(String t) {
											// The progress dialog is stopped before parsing, so it
											// closes whether parsing succeeds, fails or throws.
											stopProgressDialog();
											ResultParser p = new ResultParser();
											try {
												HttpResult<String> result = p
														.parse(t);
												// A false success flag and a parse exception show
												// the same retry toast, and the form stays filled.
												if (result.success) {
													new AlertDialog.Builder(
															ContactActivity.this)
															.setTitle("提示")
															.setMessage("您的对话已建立")
															.setPositiveButton(
																	"返回",
																	new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			// The screen closes only through this button, after
																			// a successful send.
																			finish();
																		}
																	}).show();
												} else {
													Toast.makeText(
															ContactActivity.this,
															"网络出问题啦，稍后再试",
															Toast.LENGTH_LONG)
															.show();
												}
											} catch (Exception e) {
												Toast.makeText(
														ContactActivity.this,
														"网络出问题啦，稍后再试",
														Toast.LENGTH_LONG).show();
											}
										}

										@Override
										public void onFailure(Throwable t,
												int errorNo, String strMsg) {
											// A failure of the second request leaves the created
											// session in place and keeps the form filled.
											Toast.makeText(ContactActivity.this, "请检查您的网络",
													Toast.LENGTH_LONG).show();
											stopProgressDialog();
										}
									});
						}

						@Override
						public void onStart() {
							startProgressDialog();
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							Toast.makeText(ContactActivity.this, "请检查您的网络",
									Toast.LENGTH_LONG).show();
							stopProgressDialog();
						}
					});
		} else {
			Toast.makeText(this, "请填写完整的信息,以便和您取得联系",
					Toast.LENGTH_LONG).show();
		}
	}

	private void initView() {
		if (staff != null) {
			judge.setText(staff.getName());
		}
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The field is filled only when a number comes back; otherwise the user types it.
		String phoneNum = telephonyManager.getLine1Number(); // 手机号码
		if(phoneNum!=null){
			myPhone.setText(phoneNum);
		}
	}

}
