/*
 * Tests the home screen and holds the helpers next and clickRow that the other test classes
 * import. next takes the next intent recorded by the activity's shadow, after an optional click,
 * and checks its target class. clickRow fires a list's item click with a row view taken from the
 * adapter. The tests cover the mapping from buttons to screens while logged out and logged in, the
 * weibo chooser and web page, and the auto-advancing image slider with its detail screen.
 */
package com.melnevan.software.suqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevan.software.suqian.activities.AdviceActivity;
import com.melnevan.software.suqian.activities.AssistActivity;
import com.melnevan.software.suqian.activities.CommutationActivity;
import com.melnevan.software.suqian.activities.HomeActivity;
import com.melnevan.software.suqian.activities.HomeSlideDetail;
import com.melnevan.software.suqian.activities.InteractiveActivity;
import com.melnevan.software.suqian.activities.IntroductionListActivity;
import com.melnevan.software.suqian.activities.LoginActivity;
import com.melnevan.software.suqian.activities.NewsListActivity;
import com.melnevan.software.suqian.activities.NoticeActivity;
import com.melnevan.software.suqian.activities.NoticeDeliverActivity;
import com.melnevan.software.suqian.activities.PerformExposureActivity;
import com.melnevan.software.suqian.activities.SampleActivity;
import com.melnevan.software.suqian.activities.StaffDeptListActivity;
import com.melnevan.software.suqian.activities.SuitGuideActivity;
import com.melnevan.software.suqian.activities.WebViewActivity;
import com.melnevan.software.suqian.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen: its buttons, the weibo chooser and web pages, the image slider. */
public class HomeTest extends CourtTestBase {

	/** Clicks clickId (0: none) and returns the next started intent, which must open expected. */
	static Intent next(Activity a, int clickId, Class<?> expected) {
		// Callers whose click already happened elsewhere, such as on a list row or a slide image,
		// pass 0 and only fetch the intent.
		if (clickId != 0)
			a.findViewById(clickId).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so two next calls
		// read two different starts; if nothing was started it returns null and the assertion
		// below fails with NullPointerException.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	static void clickRow(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		// The row view is built fresh from the adapter with no view to reuse, and the position is
		// passed as both position and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void buttonsOpenTheirScreens() {
		// Logging out first makes court_case_btn and yzly_btn open LoginActivity, as the last two
		// entries of screens expect.
		Application.logout(RuntimeEnvironment.getApplication());
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		Activity home = c.get();
		int[] buttons = { R.id.court_introduce_btn, R.id.court_judger_btn, R.id.court_news_btn,
				R.id.court_notice_btn, R.id.court_perform_btn, R.id.court_deliver_btn, R.id.court_jxjs_btn,
				R.id.court_guide_btn, R.id.court_assist_btn, R.id.dxal_btn, R.id.court_case_btn, R.id.yzly_btn,
				R.id.court_doc_btn, R.id.court_auction_btn, R.id.court_law_btn };
		// screens covers the first twelve buttons; each of the last three is expected to open
		// WebViewActivity with urls[b - screens.length], so b = 13, court_auction_btn, maps to
		// urls[1], sfwp_url.
		Class<?>[] screens = { IntroductionListActivity.class, StaffDeptListActivity.class,
				NewsListActivity.class, NoticeActivity.class, PerformExposureActivity.class,
				NoticeDeliverActivity.class, CommutationActivity.class, SuitGuideActivity.class,
				AssistActivity.class, SampleActivity.class, LoginActivity.class, LoginActivity.class };
		int[] urls = { R.string.judge_doc_url, R.string.sfwp_url, R.string.law_url };
		for (int b = 0; b < buttons.length; b++) {
			if (b < screens.length) {
				next(home, buttons[b], screens[b]);
			} else {
				Intent web = next(home, buttons[b], WebViewActivity.class);
				assertEquals(home.getString(urls[b - screens.length]), web.getStringExtra("url"));
			}
		}
		// Logged out, the logout button is GONE.
		assertEquals(View.GONE, home.findViewById(R.id.logout_btn).getVisibility());

		User demo = new User();
		demo.setUserId("1");
		demo.setName("演示用户");
		Application.login(demo, home);
		// The pause and resume lets the home screen pick up the new login state through its
		// lifecycle before the two buttons are clicked again.
		c.pause().resume();
		next(home, R.id.court_case_btn, InteractiveActivity.class);
		Intent yzly = next(home, R.id.yzly_btn, AdviceActivity.class);
		// Logged in, yzly opens AdviceActivity with type 4; the default of 0 makes a missing extra
		// fail.
		assertEquals(4, yzly.getIntExtra("type", 0));
		// The logout button must log out and hide itself at once, with no resume in between.
		home.findViewById(R.id.logout_btn).performClick();
		assertTrue(!Application.isLogin());
		assertEquals(View.GONE, home.findViewById(R.id.logout_btn).getVisibility());
		c.pause().stop();
	}

	@Test
	public void weiboOffersChooserAndWebPageLoadsItsUrl() {
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		// The weibo button starts a chooser that wraps an ACTION_VIEW intent on
		// R.string.weibo_url, with the court's weibo string as the chooser title.
		c.get().findViewById(R.id.court_weibo_btn).performClick();
		Intent chooser = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(c.get().getString(R.string.court_weibo), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(c.get().getString(R.string.weibo_url), view.getDataString());

		Intent law = next(c.get(), R.id.court_law_btn, WebViewActivity.class);
		Activity page = Robolectric.buildActivity(WebViewActivity.class, law).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals(c.get().getString(R.string.law_url), shadowOf(web).getLastLoadedUrl());
		assertEquals("法律查询", ((TextView) page.findViewById(R.id.action_bar_title)).getText().toString());
		// The web page must also have wide viewport enabled.
		assertTrue(web.getSettings().getUseWideViewPort());
		c.pause().stop();
	}

	/** Swipes the home slider to index, taps the page with that caption; the detail shows it. */
	private static void openSlide(Activity home, String caption, int index) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp);
		// smoothScroll false jumps straight to the item; idling the looper then lets the pager lay
		// out the pages around it.
		pager.setCurrentItem(index, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Pages are found by caption rather than by child index, because a ViewPager's child order
		// need not match item positions.
		for (int p = 0; p < pager.getChildCount(); p++)
			if (caption.equals(((TextView) pager.getChildAt(p).findViewById(R.id.text)).getText().toString()))
				pager.getChildAt(p).findViewById(R.id.imageView).performClick();
		// If no child had the caption, nothing was clicked and next fails on a null intent.
		Intent detail = next(home, 0, HomeSlideDetail.class);
		assertEquals(index, detail.getIntExtra("index", -1));
		// visible() attaches the window before the detail pager's current item is read.
		Activity slides = Robolectric.buildActivity(HomeSlideDetail.class, detail).setup().visible().get();
		assertEquals(index, ((ViewPager) slides.findViewById(R.id.vp)).getCurrentItem());
	}

	@Test
	public void sliderAdvancesAndTapOpensDetail() throws InterruptedException {
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup().visible();
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.vp);
		assertEquals(0, pager.getCurrentItem());
		// The slider's own timer runs on a real thread, first after one second: wait for its step.
		long deadline = System.currentTimeMillis() + 10000;
		// Polls every 20 ms for at most ten seconds, idling the main looper each time so whatever
		// the timer thread posts is run; the loop ends at the first page change or at the
		// deadline.
		while (pager.getCurrentItem() == 0 && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly one step is expected, so the pager must have moved once within the deadline.
		assertEquals(1, pager.getCurrentItem());
		// The home screen made again (as on rotation) must not add its slides twice.
		c.recreate();
		c.pause().stop();
		// Both slides are opened on the activity that recreate produced, now paused and stopped,
		// at indexes 1 and 5.
		openSlide(c.get(), "法院办公大楼", 1);
		openSlide(c.get(), "乾隆行宫", 5);
	}
}
