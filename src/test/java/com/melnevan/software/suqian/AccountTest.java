/*
 * Robolectric tests of the account screens: each test first logs out, fills forms through their
 * view ids, clicks, calls settle, and then checks the latest toast, whether the screen is
 * finishing, its result and the login state kept in Application. The More tab test also checks
 * where each menu row navigates and how the tab redraws after login and logout.
 */
package com.melnevan.software.suqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnevan.software.suqian.activities.AboutActivity;
import com.melnevan.software.suqian.activities.LoginActivity;
import com.melnevan.software.suqian.activities.MoreActivity;
import com.melnevan.software.suqian.activities.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Register, login, logout and the More tab. */
public class AccountTest extends CourtTestBase {

	/**
	 * Package-visible and static so other tests fill their forms with it too; the id must belong
	 * to an EditText or the cast throws.
	 */
	static void fill(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Name and phone are fixed; only the username and the two password fields vary, so a test can
	 * make the repeat differ from the password.
	 */
	private Activity register(String username, String password, String repeat) {
		Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fill(a, R.id.register_username, username);
		fill(a, R.id.register_password, password);
		fill(a, R.id.register_password2, repeat);
		fill(a, R.id.register_name, "测试用户");
		fill(a, R.id.register_phone, "13900000000");
		a.findViewById(R.id.register_btn).performClick();
		// Called before returning so the caller's asserts see the outcome of the click.
		settle();
		return a;
	}

	private Activity login(String username, String password) {
		Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		fill(a, R.id.login_username, username);
		fill(a, R.id.login_password, password);
		a.findViewById(R.id.login_btn).performClick();
		settle();
		return a;
	}

	@Test
	public void registersAndLogsIn() {
		Application.logout(RuntimeEnvironment.getApplication());
		// The nanoTime suffix gives a new username on each run, so registering succeeds even when
		// the server keeps users from earlier runs.
		String name = "u" + System.nanoTime();
		Activity reg = register(name, "pw1", "pw1");
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.isFinishing());
		Activity login = login(name, "pw1");
		assertTrue(login.isFinishing());
		// A successful login finishes with RESULT_OK and a result intent whose success extra is
		// true.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("success", false));
		assertTrue(Application.isLogin());
		assertEquals(name, Application.getUser().getUsername());
	}

	@Test
	public void refusesTakenNameAndWrongPassword() {
		Application.logout(RuntimeEnvironment.getApplication());
		// The test relies on "demo" already existing on the server to get the taken-name toast;
		// the same account is then tried with a wrong password.
		Activity reg = register("demo", "pw", "pw");
		assertEquals("用户名已被注册", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());
		Activity login = login("demo", "wrong");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// The default of true means this passes only when the result intent really carries success
		// as false.
		assertFalse(shadowOf(login).getResultIntent().getBooleanExtra("success", true));
		assertFalse(Application.isLogin());
	}

	@Test
	public void moreTabFollowsLoginState() {
		Application.logout(RuntimeEnvironment.getApplication());
		ActivityController<MoreActivity> c = Robolectric.buildActivity(MoreActivity.class).setup();
		MoreActivity more = c.get();
		String version = ((TextView) more.findViewById(R.id.version_text)).getText().toString();
		assertTrue(version, version.endsWith(" 1.0"));
		assertEquals(View.GONE, more.findViewById(R.id.menu_logout).getVisibility());
		assertEquals(more.getString(R.string.not_login), text(more, R.id.tv_currentUser));
		assertEquals(RegisterActivity.class.getName(), next(more, R.id.menu_register));
		assertEquals(LoginActivity.class.getName(), next(more, R.id.menu_login));
		assertEquals(AboutActivity.class.getName(), next(more, R.id.menu_about));
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(text(about, R.id.about_version).endsWith(" 1.0"));

		// The login changes the shared login state; pause and resume make the already-built
		// MoreActivity redraw from it.
		login("demo", "123456");
		c.pause().resume();
		assertEquals(View.GONE, more.findViewById(R.id.menu_login).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.menu_register).getVisibility());
		assertEquals("demo", text(more, R.id.tv_currentUser));
		assertEquals("演示用户", text(more, R.id.tv_username));
		// Logout is clicked on the same screen, and the asserts below expect the rows to switch
		// back at once, without another resume.
		more.findViewById(R.id.menu_logout).performClick();
		assertFalse(Application.isLogin());
		assertEquals(View.VISIBLE, more.findViewById(R.id.menu_login).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.menu_logout).getVisibility());
		assertEquals(more.getString(R.string.not_login), text(more, R.id.tv_username));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Fails with a NullPointerException if the click started no activity.
	 */
	private static String next(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}
}
