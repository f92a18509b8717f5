/*
 * Checks that each form's submit button, with a field left blank or a check failing, shows its
 * toast and queues no background request. A demo user is logged in first; then a
 * PausedExecutorService replaces the AsyncTask executor. From then on, any request a form starts
 * is held in that queue instead of running. refused clicks, compares the latest toast and asserts
 * the queue is still empty.
 */
package com.melnevan.software.suqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.melnevan.software.suqian.activities.AdviceActivity;
import com.melnevan.software.suqian.activities.ContactActivity;
import com.melnevan.software.suqian.activities.ContactLoginActivity;
import com.melnevan.software.suqian.activities.LoginActivity;
import com.melnevan.software.suqian.activities.RegisterActivity;
import com.melnevan.software.suqian.activities.ReplyActivity;
import com.melnevan.software.suqian.model.Session;
import com.melnevan.software.suqian.model.Staff;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Each form refuses a blank field with a toast and sends no request. */
public class FormChecksTest extends CourtTestBase {
	private final PausedExecutorService requests = new PausedExecutorService();

	private void refused(Activity a, int button, String toast) {
		a.findViewById(button).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// The activity's simple class name is the assertion message, so a failure names the form
		// that sent a request.
		assertFalse(a.getClass().getSimpleName(), requests.hasQueuedTasks());
	}

	private static <T extends Activity> T open(Class<T> c, Intent i) {
		// A null intent lets Robolectric build the activity with its default intent.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	@Test
	public void blankFieldsAreRefused() {
		// The login happens before the executor is swapped, so any background work it queues goes
		// to the base class's executor and not into requests.
		UserCentreTest.loginDemo();
		ShadowPausedAsyncTask.overrideExecutor(requests);

		Activity a = open(LoginActivity.class, null);
		AccountTest.fill(a, R.id.login_username, "demo");
		refused(a, R.id.login_btn, "请输入用户名和密码");

		a = open(RegisterActivity.class, null);
		AccountTest.fill(a, R.id.register_username, "someone");
		AccountTest.fill(a, R.id.register_password, "pw");
		// Both passwords match here but the phone is blank, so the first refusal is for missing
		// data; the phone is then filled and the repeat changed to reach the mismatch check.
		AccountTest.fill(a, R.id.register_password2, "pw");
		AccountTest.fill(a, R.id.register_name, "某人");
		refused(a, R.id.register_btn, "请填写完整的注册信息");
		AccountTest.fill(a, R.id.register_phone, "13900000000");
		AccountTest.fill(a, R.id.register_password2, "pw2");
		refused(a, R.id.register_btn, "两次输入的密码不一致");

		Session s = new Session();
		s.setHhbh("1");
		a = open(ReplyActivity.class, new Intent().putExtra("session", s));
		// Two spaces are refused like an empty field, so the reply form treats whitespace-only
		// content as blank.
		AccountTest.fill(a, R.id.reply_content, "  ");
		refused(a, R.id.reply_send_btn, "请输入回复内容");

		Staff staff = new Staff();
		staff.setYhbh("101");
		staff.setName("王立新");
		a = open(ContactActivity.class, new Intent().putExtra(Staff.SER_KEY, staff));
		AccountTest.fill(a, R.id.contact_myName, "张三");
		AccountTest.fill(a, R.id.contact_myphone, "13700000000");
		refused(a, R.id.contact_submit_btn, "请填写完整的信息,以便和您取得联系");

		// The advice form is clicked first with everything empty, then with content filled and the
		// name cleared, reaching the content check and then the name check.
		a = open(AdviceActivity.class, new Intent().putExtra("title", "意见建议").putExtra("type", 3));
		refused(a, R.id.advice_submit_btn, "请留下您的宝贵意见");
		AccountTest.fill(a, R.id.advice_content, "建议");
		AccountTest.fill(a, R.id.advice_name, "");
		refused(a, R.id.advice_submit_btn, "请填写您的姓名");

		a = open(ContactLoginActivity.class, null);
		// The case-login form refuses an empty query code.
		refused(a, R.id.login_btn, "请输入案件查询码");
	}
}
