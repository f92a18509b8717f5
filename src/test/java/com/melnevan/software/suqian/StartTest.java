/*
 * Drives MainTabActivity under Robolectric, starting from the package's launcher intent. It checks
 * that each of the five tab tags opens its screen and that the radio buttons switch tabs. It
 * checks that back shows an exit dialog instead of finishing. With no user logged in, it checks
 * that a tab which asks for login falls back to the home tab when the login is abandoned or
 * cancelled.
 */
package com.melnevan.software.suqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.melnevan.software.suqian.activities.ContactCenterActivity;
import com.melnevan.software.suqian.activities.HomeActivity;
import com.melnevan.software.suqian.activities.LoginActivity;
import com.melnevan.software.suqian.activities.MainTabActivity;
import com.melnevan.software.suqian.activities.MoreActivity;
import com.melnevan.software.suqian.activities.NoticeCenterActivity;
import com.melnevan.software.suqian.activities.QueryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: the launcher intent, the five tabs, the exit dialog on back, a failed login. */
public class StartTest extends CourtTestBase {

	/**
	 * Switches tabs as a user would, by clicking the radio button with this id. The cast fails if
	 * that view is not a RadioButton.
	 */
	private static void tap(Activity a, int id) {
		((RadioButton) a.findViewById(id)).performClick();
	}

	@Test
	public void launcherOpensTabsAndBackAsksToExit() {
		// Asking the package manager for the launch intent tests the manifest's launcher entry
		// rather than naming the activity directly.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melnevan.software.suqian");
		assertEquals(MainTabActivity.class.getName(), launch.getComponent().getClassName());
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, launch).setup().get();
		TabHost tabs = main.getTabHost();
		// The two arrays are parallel: tags[t] must name the tab whose content intent opens
		// screens[t]. For example, t = 3 pairs ADVICE_TAB with QueryActivity, so a new tab needs
		// an entry at the same index in both.
		String[] tags = { "HOME_TAB", "USER_CENTER_TAB", "CONTACT_TAB", "ADVICE_TAB", "MORE_TAB" };
		Class<?>[] screens = { HomeActivity.class, NoticeCenterActivity.class, ContactCenterActivity.class,
				QueryActivity.class, MoreActivity.class };
		for (int t = 0; t < tags.length; t++) {
			// Reads each tab spec's content intent through shadows, which checks the mapping
			// without switching to the tab.
			Intent content = shadowOf(shadowOf(tabs).getSpecByTag(tags[t])).getContentAsIntent();
			assertEquals(screens[t].getName(), content.getComponent().getClassName());
		}
		assertEquals("HOME_TAB", tabs.getCurrentTabTag());
		// Button indexes follow the tag order: button 3 selects the fourth tag, ADVICE_TAB, and
		// button 4 selects MORE_TAB.
		tap(main, R.id.radio_button3);
		assertEquals("ADVICE_TAB", tabs.getCurrentTabTag());
		tap(main, R.id.radio_button4);
		assertEquals("MORE_TAB", tabs.getCurrentTabTag());

		// A single ACTION_DOWN back event must be answered with the dialog; isFinishing staying
		// false shows the press alone does not close the main screen.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals("您确定退出吗？", shadowOf(exit).getMessage().toString());
		assertFalse(main.isFinishing());
	}

	@Test
	public void failedLoginReturnsToHome() {
		// Logging out first keeps this test from depending on a login left in the application by
		// an earlier test.
		Application.logout(RuntimeEnvironment.getApplication());
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Leaving home first makes the later return to HOME_TAB a real change rather than the
		// starting state.
		tap(main, R.id.radio_button4);
		tap(main, R.id.radio_button1);
		// getNextStartedActivityForResult removes the request it returns, so each call consumes
		// one start.
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(1, asked.requestCode);

		// LoginActivity is built from the very intent main sent, so it sees the same extras.
		Activity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
		login.findViewById(R.id.back_btn).performClick();
		assertTrue(login.isFinishing());
		// Robolectric does not pass results between activities by itself. The login's result code
		// and data are handed to main here, matched to request code 1 through the intent.
		shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(),
				shadowOf(login).getResultIntent());
		assertTrue(((RadioButton) main.findViewById(R.id.radio_button0)).isChecked());
		assertEquals("HOME_TAB", main.getTabHost().getCurrentTabTag());
		// Button 2 also starts an activity for result, and a bare RESULT_CANCELED with null data
		// must likewise leave HOME_TAB current.
		tap(main, R.id.radio_button2);
		asked = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
		assertEquals("HOME_TAB", main.getTabHost().getCurrentTabTag());
	}
}
