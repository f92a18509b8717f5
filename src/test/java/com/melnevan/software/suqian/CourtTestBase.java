package com.melnevan.software.suqian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.melnevan.software.suqian.activities.MessagesActivity;
import com.melnevan.software.suqian.activities.ReplyActivity;
import com.melnevan.software.suqian.model.Message;

import courtserver.CourtServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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

	/** Sends text from the reply screen that replyIntent opens, then brings the messages back. */
	protected void sendReply(ActivityController<MessagesActivity> messages, Intent replyIntent, String text) {
		Activity reply = Robolectric.buildActivity(ReplyActivity.class, replyIntent).setup().get();
		AccountTest.fill(reply, R.id.reply_content, text);
		reply.findViewById(R.id.reply_send_btn).performClick();
		settle();
		assertTrue(reply.isFinishing());
		messages.pause().stop().restart().start().resume();
		settle();
	}

	protected static Message lastMessage(Activity messages) {
		ListView list = (ListView) messages.findViewById(R.id.message_list);
		return (Message) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
	}
}
