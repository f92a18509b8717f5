/*
 * Logs in a demo user, has the judge side post a fresh message into session 1, then walks
 * NoticeCenterActivity, MessagesActivity and ReplyActivity under Robolectric. The unread mark must
 * show before the messages are opened and be gone in a newly built centre afterwards. The last
 * message must first be the judge's note, then the user's reply sent through sendReply.
 */
package com.melnevan.software.suqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melnevan.software.suqian.activities.MessagesActivity;
import com.melnevan.software.suqian.activities.NoticeCenterActivity;
import com.melnevan.software.suqian.activities.ReplyActivity;
import com.melnevan.software.suqian.afinal.FinalHttp;
import com.melnevan.software.suqian.afinal.http.AjaxCallBack;
import com.melnevan.software.suqian.afinal.http.AjaxParams;
import com.melnevan.software.suqian.model.Message;
import com.melnevan.software.suqian.model.Session;
import com.melnevan.software.suqian.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** User centre: demo's sessions with the unread mark, the messages, and a reply. */
public class UserCentreTest extends CourtTestBase {

	/**
	 * Logs in a fixed user with id 1 straight through Application.login, skipping the login
	 * screen. It is static and not private, so other tests in the package can call it.
	 */
	static void loginDemo() {
		User u = new User();
		u.setUserId("1");
		u.setUsername("demo");
		u.setName("演示用户");
		u.setPhone("13800000000");
		Application.login(u, RuntimeEnvironment.getApplication());
	}

	/** The list position (after the header row) of demo's session 1 with judge 李建国. */
	private static int row(ListView list) {
		// The search starts past the header rows, whose items are not Session objects and would
		// fail the cast. For example, with one header it begins at position 1.
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++)
			if ("1".equals(((Session) list.getItemAtPosition(i)).getHhbh()))
				return i;
		throw new AssertionError("session 1 not listed");
	}

	/**
	 * Each call builds a new centre and settles it, so its list shows the sessions as they stand
	 * at that moment.
	 */
	private Activity centre() {
		Activity centre = Robolectric.buildActivity(NoticeCenterActivity.class).setup().get();
		settle();
		return centre;
	}

	@Test
	public void readsAndRepliesToJudge() {
		loginDemo();
		// the judge writes a new message, so session 1 is unread whatever ran before
		String note = "请补交证据材料" + System.nanoTime();
		AjaxParams p = new AjaxParams();
		p.put("fydm", Application.fydm);
		p.put("hhbh", "1");
		p.put("fynr", note);
		// sffg=Y sends the message as the judge, which the isJudge check below relies on. The
		// empty callback ignores the answer, and settle() follows so the post lands before the
		// centre opens.
		p.put("sffg", "Y");
		new FinalHttp().post(Application.sendMessageUrl, p, new AjaxCallBack<String>() {
		});
		settle();

		Activity centre = centre();
		ListView list = (ListView) centre.findViewById(R.id.notice_center_list);
		int pos = row(list);
		assertTrue(list.getHeaderViewsCount() > 0);
		// A null convertView makes the adapter build a fresh row, so the unread mark reflects the
		// current data, not a recycled view.
		View row = list.getAdapter().getView(pos, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_unread).getVisibility());
		assertTrue(((Session) list.getItemAtPosition(pos)).getTitle().contains("李建国"));
		// Clicking the row must start MessagesActivity with the Session as the serializable extra
		// named session.
		list.performItemClick(row, pos, pos);
		Intent open = shadowOf(centre).getNextStartedActivity();
		assertEquals(MessagesActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", ((Session) open.getSerializableExtra("session")).getHhbh());

		// The controller is kept, not just the activity, because sendReply takes it along with the
		// reply intent.
		ActivityController<MessagesActivity> c = Robolectric.buildActivity(MessagesActivity.class, open).setup();
		settle();
		Message m = lastMessage(c.get());
		assertTrue(m.isJudge());
		assertEquals(note, m.getContent());
		// A second centre, built after the messages were shown, must hide the unread mark: showing
		// the session counts as reading the judge's messages.
		ListView after = (ListView) centre().findViewById(R.id.notice_center_list);
		assertEquals(View.GONE, after.getAdapter().getView(row(after), null, after)
				.findViewById(R.id.item_unread).getVisibility());

		c.get().findViewById(R.id.titleReplyBtn).performClick();
		Intent replyIntent = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(ReplyActivity.class.getName(), replyIntent.getComponent().getClassName());
		// A unique reply text lets the last-message check tell this reply apart from any earlier
		// one.
		String text = "收到，谢谢法官" + System.nanoTime();
		sendReply(c, replyIntent, text);
		assertFalse(lastMessage(c.get()).isJudge());
		assertEquals(text, lastMessage(c.get()).getContent());
	}
}
