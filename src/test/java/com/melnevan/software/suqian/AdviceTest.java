/*
 * One long flow through the interactive menu. Each of the four advice items must open the form
 * with its type and description, a complaint is then submitted, and a second submit to an unknown
 * path must show the network toast and close the dialog. Finally the records list must show the
 * new complaint first, and a seeded advice must list its replies.
 */
package com.melnevan.software.suqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevan.software.suqian.activities.AdviceActivity;
import com.melnevan.software.suqian.activities.AdviceDetailActivity;
import com.melnevan.software.suqian.activities.InteractiveActivity;
import com.melnevan.software.suqian.activities.NoticeCenterAdviceActivity;
import com.melnevan.software.suqian.model.AdviceReply;
import com.melnevan.software.suqian.model.ICommonSubtitle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The interactive menu: advice of types 1-4, my records and an advice's replies. */
public class AdviceTest extends CourtTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Linear search by title; every row must be an ICommonSubtitle, and a missing title fails with
	 * that title in the message.
	 */
	private static int find(ListView list, String title) {
		for (int i = 0; i < list.getCount(); i++)
			if (title.equals(((ICommonSubtitle) list.getItemAtPosition(i)).getTitle()))
				return i;
		throw new AssertionError("no row " + title);
	}

	@Test
	public void adviceTypesSubmitAndMyRecordsWithReplies() {
		UserCentreTest.loginDemo();
		Activity menu = Robolectric.buildActivity(InteractiveActivity.class).setup().get();
		// items and descs are parallel: index i must open type i + 1 and show the i-th
		// description, so both arrays keep the same order.
		int[] items = { R.id.flzx_item, R.id.tsjb_item, R.id.yjjy_item, R.id.yzly_item };
		int[] descs = { R.string.flzxDesc, R.string.tsjbDesc, R.string.adviceDesc, R.string.yzlyDesc };
		Activity complaint = null;
		for (int i = 0; i < 4; i++) {
			menu.findViewById(items[i]).performClick();
			Intent intent = shadowOf(menu).getNextStartedActivity();
			assertEquals(AdviceActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(i + 1, intent.getIntExtra("type", 0));
			Activity form = Robolectric.buildActivity(AdviceActivity.class, intent).setup().get();
			assertEquals(menu.getString(descs[i]), text(form, R.id.desc));
			assertEquals("演示用户", text(form, R.id.advice_name));
			// Index 1, type 2, is the complaint form kept for the submits below.
			if (i == 1)
				complaint = form;
		}
		// A unique title lets find pick out this run's submission among those of earlier runs.
		String title = "投诉测试" + System.nanoTime();
		((EditText) complaint.findViewById(R.id.advice_title)).setText(title);
		((EditText) complaint.findViewById(R.id.advice_content)).setText("窗口工作人员态度不好。");
		complaint.findViewById(R.id.advice_submit_btn).performClick();
		settle();
		assertEquals("意见已提交", ShadowToast.getTextOfLatestToast());
		// The URL lives in a static field shared with other tests, so it is restored in finally
		// even if the click throws.
		String addUrl = Application.addYjjyUrl;
		Application.addYjjyUrl = SERVER.getUrl() + "/minterface/nosuch.do";
		try {
			complaint.findViewById(R.id.advice_submit_btn).performClick();
			settle();
		} finally {
			Application.addYjjyUrl = addUrl;
		}
		assertEquals("请检查您的网络", ShadowToast.getTextOfLatestToast());
		// The progress dialog must be dismissed on failure as well as on success.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		menu.findViewById(R.id.xxjl_item).performClick();
		Activity records = Robolectric.buildActivity(NoticeCenterAdviceActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		settle();
		ListView list = (ListView) records.findViewById(R.id.advice_list);
		// Position 0 means the newest advice is listed first, and its subtitle must start with the
		// complaint type's label.
		assertEquals(0, find(list, title));
		assertTrue(((ICommonSubtitle) list.getItemAtPosition(0)).getSubTitle().startsWith("投诉举报"));
		// The test relies on this advice being seeded on the server with two replies.
		int seeded = find(list, "建议增加停车位");
		list.performItemClick(list.getAdapter().getView(seeded, null, list), seeded, seeded);
		Intent open = shadowOf(records).getNextStartedActivity();
		assertEquals(AdviceDetailActivity.class.getName(), open.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(AdviceDetailActivity.class, open).setup().get();
		settle();
		assertEquals("意见建议", text(detail, R.id.action_bar_title));
		ListView replies = (ListView) detail.findViewById(R.id.advice_reply_list);
		assertEquals(2, replies.getAdapter().getCount());
		// Row 1 is rendered through the adapter to check the bound name and content, and the item
		// itself is checked for the raw field.
		android.view.View reply = replies.getAdapter().getView(1, null, replies);
		assertEquals("意见专员", ((TextView) reply.findViewById(R.id.advice_reply_name)).getText().toString());
		assertEquals("感谢您的建议，我院已在东侧增设停车区域。",
				((TextView) reply.findViewById(R.id.advice_reply_content)).getText().toString());
		assertEquals("意见专员", ((AdviceReply) replies.getItemAtPosition(1)).getYhmc());
	}
}
