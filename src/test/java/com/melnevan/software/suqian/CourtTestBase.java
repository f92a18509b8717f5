package com.melnevan.software.suqian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import courtserver.CourtServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the tests and the start: the stand-in court server runs on 127.0.0.1 and both settings
 * point at it before the app's classes load. settle() waits for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CourtTestBase {
	protected static final CourtServer SERVER;

	static {
		try {
			SERVER = CourtServer.start(0);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("suqian.server", SERVER.getUrl());
		System.setProperty("suqian.caseServer", SERVER.getUrl());
	}

	private PausedExecutorService background;

	@Before
	public void pauseBackground() {
		background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/** Runs every queued background task and the main looper until both are empty. */
	protected void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
