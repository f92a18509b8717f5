/*
 * Walks the ways of reaching a judge. From the contact tab a case code leads to the judge list,
 * one judge's messages and a reply. From the message records a tap opens one session. From a
 * judge's page the first contact creates a session, and a second visit goes straight to the
 * messages. Helpers pass intents from one screen to the next so each screen is built from what the
 * previous one started.
 */
package com.melnevan.software.suqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.melnevan.software.suqian.activities.ContactActivity;
import com.melnevan.software.suqian.activities.ContactCenterActivity;
import com.melnevan.software.suqian.activities.ContactLoginActivity;
import com.melnevan.software.suqian.activities.ContactStaffListActivity;
import com.melnevan.software.suqian.activities.MessagesActivity;
import com.melnevan.software.suqian.activities.ReplyActivity;
import com.melnevan.software.suqian.activities.SessionListActivity;
import com.melnevan.software.suqian.activities.StaffActivity;
import com.melnevan.software.suqian.model.Session;
import com.melnevan.software.suqian.model.Staff;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Contacting a judge: by case code from the contact tab, the message records, the judge page. */
public class ContactJudgeTest extends CourtTestBase {

	/**
	 * A clickId of 0 skips the click, for screens that start the next activity on their own; the
	 * started class must equal expected.
	 */
	private static Intent next(Activity a, int clickId, Class<?> expected) {
		if (clickId != 0)
			a.findViewById(clickId).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void contactsJudgeByCaseCode() {
		UserCentreTest.loginDemo();
		Activity centre = Robolectric.buildActivity(ContactCenterActivity.class).setup().get();
		Intent i = next(centre, R.id.lxxfg_item, ContactLoginActivity.class);
		Activity code = Robolectric.buildActivity(ContactLoginActivity.class, i).setup().get();
		AccountTest.fill(code, R.id.caseid, "NOSUCH");
		code.findViewById(R.id.login_btn).performClick();
		settle();
		assertEquals("该案件没有可联系的法官，请输入正确的案件查询码", ShadowToast.getTextOfLatestToast());
		// A wrong code must show the toast and start no screen.
		assertEquals(null, shadowOf(code).getNextStartedActivity());
		AccountTest.fill(code, R.id.caseid, "ABC123");
		code.findViewById(R.id.login_btn).performClick();
		settle();
		// After a valid code the screen starts the judge list by itself, so no click is passed.
		i = next(code, 0, ContactStaffListActivity.class);

		Activity judges = Robolectric.buildActivity(ContactStaffListActivity.class, i).setup().get();
		ListView list = (ListView) judges.findViewById(R.id.listView_depts);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("李建国", ((Staff) list.getItemAtPosition(0)).getName());
		assertEquals("赵敏", ((Staff) list.getItemAtPosition(1)).getName());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		i = next(judges, 0, MessagesActivity.class);
		// Row 1 must carry the second judge's yhbh under Staff.SER_KEY.
		assertEquals("202", ((Staff) i.getSerializableExtra(Staff.SER_KEY)).getYhbh());

		ActivityController<MessagesActivity> c = Robolectric.buildActivity(MessagesActivity.class, i).setup();
		settle();
		i = next(c.get(), R.id.titleReplyBtn, ReplyActivity.class);
		// The reply screen must receive a session with an hhbh, so a session exists before the
		// first reply is sent.
		assertNotNull(((Session) i.getSerializableExtra("session")).getHhbh());
		// The nanoTime suffix makes the text unique, so the last message can only match this run's
		// reply.
		String text = "赵法官您好" + System.nanoTime();
		sendReply(c, i, text);
		assertEquals(text, lastMessage(c.get()).getContent());
	}

	@Test
	public void listsMessageRecords() {
		UserCentreTest.loginDemo();
		Activity centre = Robolectric.buildActivity(ContactCenterActivity.class).setup().get();
		Intent i = next(centre, R.id.xxjl_item, SessionListActivity.class);
		Activity records = Robolectric.buildActivity(SessionListActivity.class, i).setup().get();
		settle();
		ListView list = (ListView) records.findViewById(R.id.session_list);
		// Scans every row and keeps the last whose hhbh is "1"; the test needs that session on the
		// server.
		int pos = -1;
		for (int p = 0; p < list.getCount(); p++)
			if ("1".equals(((Session) list.getItemAtPosition(p)).getHhbh()))
				pos = p;
		assertTrue(pos >= 0);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		i = next(records, 0, MessagesActivity.class);
		assertEquals("1", ((Session) i.getSerializableExtra("session")).getHhbh());
	}

	@Test
	public void judgePageContactsThenContinues() {
		// A fresh device id per run makes the first tap on contact open the contact form; after
		// the session is made, the same tap must open the messages.
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("dev" + System.nanoTime());
		Staff staff = new Staff();
		staff.setYhbh("102");
		staff.setName("陈晓燕");
		staff.setUrl("陈晓燕.png");
		staff.setResume("【简历】2008年参加法院工作。【分工】负责立案审查。");
		Intent page = new Intent().putExtra(Staff.SER_KEY, staff);

		Activity judge = Robolectric.buildActivity(StaffActivity.class, page).setup().get();
		settle();
		Intent i = next(judge, R.id.titleContactBtn, ContactActivity.class);
		Activity contact = Robolectric.buildActivity(ContactActivity.class, i).setup().get();
		AccountTest.fill(contact, R.id.contact_myName, "张三");
		AccountTest.fill(contact, R.id.contact_myphone, "13700000000");
		String text = "陈法官您好" + System.nanoTime();
		AccountTest.fill(contact, R.id.contact_content, text);
		contact.findViewById(R.id.contact_submit_btn).performClick();
		settle();
		// The last dialog shown must be the confirmation, and its positive button must finish the
		// contact screen.
		AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您的对话已建立", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(contact.isFinishing());

		// A newly built page for the same staff must now route the contact button to the messages,
		// whose last entry is the text just sent.
		judge = Robolectric.buildActivity(StaffActivity.class, page).setup().get();
		settle();
		i = next(judge, R.id.titleContactBtn, MessagesActivity.class);
		Activity messages = Robolectric.buildActivity(MessagesActivity.class, i).setup().get();
		settle();
		assertEquals(text, lastMessage(messages).getContent());
	}
}
