/*
 * Shows the home menu: a grid of feature buttons, an image slider at the top, and a logout button
 * that is visible only while the user is logged in. Most buttons share one listener that picks a
 * destination screen by view id. The web-based features all open WebViewActivity with a URL from
 * resources and a title. The case query and message buttons have their own listeners that send a
 * user who is not logged in to LoginActivity instead. findView binds the buttons, sizes the slider
 * frame and creates the slider. onStart and onStop start and stop the slider's schedule.
 */
package com.melnevan.software.suqian.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.widgets.SlideViewPagerControl;

public class HomeActivity extends Activity {
	/**
	 * All of these are bound in findView, which runs before any listener is attached in onCreate.
	 */
	private Button newsBtn, weiboBtn, queryBtn, noticeBtn, deliverBtn, exploreBtn, sfwpBtn, jxjsBtn, yzlyBtn, guideBtn,
			assistBtn, dxalBtn, introduceBtn, judgerBtn, lawBtn, docBtn, logoutBtn;

	/**
	 * Created in findView during onCreate, which always runs before onStart, so onStart and onStop
	 * can use it directly.
	 */
	SlideViewPagerControl slider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		findView();
		initData();

		// Routes clicks by view id. A click whose id has no case here does nothing.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				switch (v.getId()) {
				// 法院介绍
				case R.id.court_introduce_btn:
					intent = new Intent(HomeActivity.this, IntroductionListActivity.class);
					startActivity(intent);
					break;
				// 法官介绍
				case R.id.court_judger_btn:
					intent = new Intent(HomeActivity.this, StaffDeptListActivity.class);
					startActivity(intent);
					break;
				// 法院新闻
				case R.id.court_news_btn:
					intent = new Intent(HomeActivity.this, NewsListActivity.class);
					startActivity(intent);
					break;
				// 法院微博
				case R.id.court_weibo_btn:
					// Opens the weibo URL from resources through a chooser, so the user picks
					// which installed app handles it.
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setData(Uri.parse(getResources().getString(R.string.weibo_url)));
					intent = Intent.createChooser(it, getResources().getString(R.string.court_weibo));
					startActivity(intent);
					break;
				// 裁判文书网
				case R.id.court_doc_btn:
					// WebViewActivity receives the page to load in the "url" extra and the header
					// text in the "title" extra.
					intent = new Intent(HomeActivity.this, WebViewActivity.class);
					intent.putExtra("url", getResources().getString(R.string.judge_doc_url));
					intent.putExtra("title", "裁判文书网");
					startActivity(intent);
					break;
				// 司法网拍
				case R.id.court_auction_btn:
					intent = new Intent(HomeActivity.this, WebViewActivity.class);
					intent.putExtra("url", getResources().getString(R.string.sfwp_url));
					intent.putExtra("title", "司法网拍");
					startActivity(intent);
					break;
				// 案件查询
				case R.id.court_case_btn:
					intent = new Intent(HomeActivity.this, InteractiveActivity.class);
					startActivity(intent);
					break;
				// 法院公告
				case R.id.court_notice_btn:
					intent = new Intent(HomeActivity.this, NoticeActivity.class);
					startActivity(intent);
					break;
				// 曝光台
				case R.id.court_perform_btn:
					intent = new Intent(HomeActivity.this, PerformExposureActivity.class);
					startActivity(intent);
					break;
				// 公告送达
				case R.id.court_deliver_btn:
					intent = new Intent(HomeActivity.this, NoticeDeliverActivity.class);
					startActivity(intent);
					break;
				// 减刑假释
				case R.id.court_jxjs_btn:
					intent = new Intent(HomeActivity.this, CommutationActivity.class);
					startActivity(intent);
					break;
				// 法律查询
				case R.id.court_law_btn:
					intent = new Intent(HomeActivity.this, WebViewActivity.class);
					intent.putExtra("url", getResources().getString(R.string.law_url));
					intent.putExtra("title", "法律查询");
					startActivity(intent);
					break;
				// 诉讼指南
				case R.id.court_guide_btn:
					intent = new Intent(HomeActivity.this, SuitGuideActivity.class);
					startActivity(intent);
					break;
				case R.id.court_assist_btn:
					intent = new Intent(HomeActivity.this, AssistActivity.class);
					startActivity(intent);
					break;
				// 典型案例
				case R.id.dxal_btn:
					intent = new Intent(HomeActivity.this, SampleActivity.class);
					startActivity(intent);
					break;
				}
			}
		};

		newsBtn.setOnClickListener(listener);
		weiboBtn.setOnClickListener(listener);
		guideBtn.setOnClickListener(listener);
		assistBtn.setOnClickListener(listener);
		// Case query uses its own listener so that a user who is not logged in is sent to
		// LoginActivity rather than to InteractiveActivity.
		queryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Application.isLogin()) {
					Intent intent = new Intent(HomeActivity.this, InteractiveActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		noticeBtn.setOnClickListener(listener);
		deliverBtn.setOnClickListener(listener);
		exploreBtn.setOnClickListener(listener);
		sfwpBtn.setOnClickListener(listener);
		jxjsBtn.setOnClickListener(listener);
		yzlyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Application.isLogin()) {
					Intent intent = new Intent(HomeActivity.this, AdviceActivity.class);
					intent.putExtra("title", getString(R.string.yzly));
					// Besides the title from a string resource, AdviceActivity receives a "type"
					// extra of 4.
					intent.putExtra("type", 4);
					startActivity(intent);
				} else {
					Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		dxalBtn.setOnClickListener(listener);
		introduceBtn.setOnClickListener(listener);
		judgerBtn.setOnClickListener(listener);
		lawBtn.setOnClickListener(listener);
		docBtn.setOnClickListener(listener);

		logoutBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Application.logout(HomeActivity.this);
				// Calling onResume directly re-runs the login check, so the logout button's
				// visibility updates at once without leaving the screen.
				onResume();
			}
		});

	}

	@Override
	public void onStart() {
		slider.onStartSchedule();
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This also runs when the user comes back from LoginActivity, so the logout button appears
		// as soon as the login state says logged in.
		if (Application.isLogin()) {
			logoutBtn.setVisibility(View.VISIBLE);
		} else {
			logoutBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop() {
		slider.onStopSchedule();
		super.onStop();
	}

	private void initData() {
	}

	private void findView() {
		newsBtn = (Button) findViewById(R.id.court_news_btn);
		weiboBtn = (Button) findViewById(R.id.court_weibo_btn);
		guideBtn = (Button) findViewById(R.id.court_guide_btn);
		assistBtn = (Button) findViewById(R.id.court_assist_btn);
		queryBtn = (Button) findViewById(R.id.court_case_btn);
		noticeBtn = (Button) findViewById(R.id.court_notice_btn);
		deliverBtn = (Button) findViewById(R.id.court_deliver_btn);
		exploreBtn = (Button) findViewById(R.id.court_perform_btn);
		sfwpBtn = (Button) findViewById(R.id.court_auction_btn);
		jxjsBtn = (Button) findViewById(R.id.court_jxjs_btn);
		yzlyBtn = (Button) findViewById(R.id.yzly_btn);
		dxalBtn = (Button) findViewById(R.id.dxal_btn);
		introduceBtn = (Button) findViewById(R.id.court_introduce_btn);
		judgerBtn = (Button) findViewById(R.id.court_judger_btn);
		lawBtn = (Button) findViewById(R.id.court_law_btn);
		docBtn = (Button) findViewById(R.id.court_doc_btn);
		logoutBtn = (Button) findViewById(R.id.logout_btn);
		FrameLayout frame = (FrameLayout) findViewById(R.id.homeSliderFrame);
		WindowManager winManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// The frame height is set to two fifths of the display width. Multiplication happens
		// before integer division, so a 1080-pixel width gives 2160 / 5 = 432 pixels.
		frame.getLayoutParams().height = winManager.getDefaultDisplay().getWidth() * 2 / 5;

		// The image ids and the captions are parallel arrays of six entries each; the slider pairs
		// them by index.
		int[] imageResId = { R.drawable.home_slide0, R.drawable.home_slide1, R.drawable.home_slide2,
				R.drawable.home_slide3, R.drawable.home_slide4, R.drawable.home_slide5, };

		String[] texts_array = { "", "法院办公大楼", "洪泽湖湿地", "项王故里", "骆马湖夕照", "乾隆行宫", };

		slider = new SlideViewPagerControl(this, imageResId, texts_array);
		slider.init();

	}
}
