/*
 * Shows one staff member's photo, name and resume, then asks the server whether a session with
 * that person already exists. The Staff object comes from the intent under Staff.SER_KEY. The
 * photo is requested through a class-wide image cache whose listener puts the bitmap into the view
 * passed with the request. getCurrentSession sends the court code, the staff member's yhbh and the
 * device id. The contact button is revealed and wired only inside its success callback, so
 * onContact always reads the session field as set by that reply.
 */
package com.melnevan.software.suqian.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.afinal.FinalHttp;
import com.melnevan.software.suqian.afinal.http.AjaxCallBack;
import com.melnevan.software.suqian.afinal.http.AjaxParams;
import com.melnevan.software.suqian.common.entity.FailedReason;
import com.melnevan.software.suqian.common.service.impl.ImageCache;
import com.melnevan.software.suqian.common.service.impl.ImageMemoryCache;
import com.melnevan.software.suqian.common.util.ImageCacheManager;
import com.melnevan.software.suqian.model.Session;
import com.melnevan.software.suqian.model.Staff;
import com.melnevan.software.suqian.xml.parser.SessionParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StaffActivity extends Activity {

	private String pictureUrl = Application.pictureUrl;
	private ImageView staffImage;
	private TextView staffName;
	private TextView baseInfo;
	private ImageButton backBtn;
	private Staff staff;
	private Session session;

	private String imei;
	private TextView titleContactBtn;

	/**
	 * The listener is installed on this cache in the static initializer, once per class load, and
	 * serves every instance of this activity.
	 */
	static ImageCache IMAGE_CACHE = ImageCacheManager.getImageCache();

	static {
		// 图片下载结果回调接口
		ImageMemoryCache.OnImageCallbackListener imageCallBack = new ImageMemoryCache.OnImageCallbackListener() {

			@Override
			public void onPreGet(String imageUri, View view) {
			}

			@Override
			public void onGetNotInCache(String imageUri, View view) {

			}

			/**
			 * 图片下载成功回调
			 */
			@Override
			public void onGetSuccess(String imageUri, Bitmap loadedImage, View view, boolean isInCache) {
				// The view is whatever was passed to IMAGE_CACHE.get. The cast relies on it being
				// an ImageView, as staffImage is in onCreate.
				if (view != null && loadedImage != null) {
					// 显示图片
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			}

			/**
			 * 图片下载失败回调
			 */
			@Override
			public void onGetFailed(String imageUri, Bitmap loadedImage, View view,
					FailedReason failedReason) {
				// Failures are only logged, and the image view keeps its layout default.
				Log.e("Image_Cache", new StringBuilder(128).append("get image ")
						.append(imageUri).append(" error").toString());
			}

		};
		// 设置图片下载结果回调
		IMAGE_CACHE.setOnImageCallbackListener(imageCallBack);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Sent to the server as the imei parameter when looking up the session.
		imei = telephonyManager.getDeviceId();

		// Dereferenced below without a null check, so callers must always supply a Staff extra.
		staff = (Staff) getIntent().getSerializableExtra(Staff.SER_KEY);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
			actionBarTitle.setText(title);
		}
		staffImage = (ImageView) findViewById(R.id.staff_image);
		staffName = (TextView) findViewById(R.id.staff_name);
		baseInfo = (TextView) findViewById(R.id.staff_baseinfo);
		backBtn = (ImageButton) findViewById(R.id.back_btn);

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StaffActivity.this.finish();
			}
		});

		String urlStr = staff.getUrl();
		
		try {
			// URLEncoder does form encoding: spaces become "+" and "/" becomes %2F. For example,
			// "img/a b.jpg" becomes "img%2Fa+b.jpg", and the two replacements below turn it into
			// "img/a%20b.jpg".
			urlStr =  java.net.URLEncoder.encode(urlStr, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 把编码后的加号(+)换成%20，并还原路径中的斜杠(/)
		urlStr = urlStr.replaceAll("\\+", "%20");
		urlStr = urlStr.replaceAll("%2F", "/");
		
		// Asynchronous; the bitmap reaches staffImage through the static listener's onGetSuccess.
		IMAGE_CACHE.get(pictureUrl + urlStr, staffImage);
		
		staffName.setText(staff.getName());
		// Puts a blank line and a full-width indent before each section marker so that every
		// section starts a new paragraph. The first paragraph gets its indent on the next line.
		String baseInfoStr = staff.getResume().replace("【简历】", "\n\n　　【简历】")
				.replace("【分工】", "\n\n　　【分工】");
		baseInfo.setText("　　" + baseInfoStr);

		titleContactBtn = (TextView) findViewById(R.id.titleContactBtn);
		getCurrentSession();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	private void getCurrentSession() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("fydm", Application.fydm);
		params.put("yhbh", staff.getYhbh());
		params.put("imei", imei);
		fh.get(Application.getSessionUrl, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				SessionParser parser = new SessionParser();
				try {
					Session s = parser.parseOne(result);
					// A reply counts as an existing session only if it has a non-null hhbh.
					// Otherwise the field is reset to null, so the button opens ContactActivity
					// instead.
					if (s != null && s.getHhbh() != null) {
						session = s;
					} else {
						session = null;
					}
				} catch (Exception e) {
					// On a parse error session keeps its earlier value (null on first load), and
					// the finally block still reveals the button.
					e.printStackTrace();
				} finally {
					titleContactBtn.setVisibility(View.VISIBLE);
					Animation fadein = AnimationUtils.loadAnimation(StaffActivity.this,
							R.anim.fadein);
					// Keeps the button at the animation's end state after the fade-in finishes.
					fadein.setFillAfter(true);
					titleContactBtn.startAnimation(fadein);
					titleContactBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onContact(v);
						}

					});
				}
			}

		});
	}

	private void onContact(View v) {
		Intent intent = null;
		// With no session, the staff member goes to ContactActivity. Otherwise the session goes to
		// MessagesActivity under the same "session" key SessionListActivity uses.
		if (session == null) {
			intent = new Intent(this, ContactActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(Staff.SER_KEY, staff);
			intent.putExtras(bundle);
		} else {
			intent = new Intent(this, MessagesActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("session", session);
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
