/*
 * Tests the app's update check under Robolectric against served text of three lines: a number, a
 * name shown in the offer dialog, and the APK address. Starting MainTabActivity with Wi-Fi on
 * shows nothing while the served number is 1, and offers a download once it is 2. With Wi-Fi off
 * no offer appears. The More screen's update item reports only through toasts, including a network
 * message when the body is not in that format.
 */
package com.melnevan.software.suqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.melnevan.software.suqian.activities.MainTabActivity;
import com.melnevan.software.suqian.activities.MoreActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check: silent at start while Wi-Fi is on, and manual from the More tab. */
public class UpdateTest extends CourtTestBase {
	/**
	 * APK path under the server address; the download intent must carry exactly SERVER.getUrl()
	 * followed by this path.
	 */
	private static final String APK = "/minterface/resources/apk/suqian.apk";

	/**
	 * Restores the default served text after each test, so a newer version set here cannot leak
	 * into a later test's startup check.
	 */
	@After
	public void servedVersionBack() {
		SERVER.setUpdate("1\n1.0\n" + SERVER.getUrl() + APK + "\n");
	}

	/**
	 * Wi-Fi is set before the activity is built, because the startup check is expected to act only
	 * when Wi-Fi is on at launch.
	 */
	private static Activity start(boolean wifi) {
		((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
				.setWifiEnabled(wifi);
		return Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	@Test
	public void startCheckIsSilentAndOffersNewerVersion() {
		start(true);
		settle();
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		SERVER.setUpdate("2\n2.0-beta\n" + SERVER.getUrl() + APK + "\n");
		// Wi-Fi off: even with version 2 served, no offer dialog may appear.
		start(false);
		settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Activity main = start(true);
		settle();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("2.0-beta"));
		// Accepting the offer must start an ACTION_VIEW intent whose data is the APK address from
		// the served text.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(SERVER.getUrl() + APK, download.getDataString());
	}

	@Test
	public void manualCheckToastsLatestOrNetworkFailure() {
		Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.menu_update).performClick();
		settle();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A body that does not follow the update format must give the check_network toast rather
		// than the up-to-date one.
		SERVER.setUpdate("<html>not found</html>");
		more.findViewById(R.id.menu_update).performClick();
		settle();
		assertEquals(more.getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
	}
}
