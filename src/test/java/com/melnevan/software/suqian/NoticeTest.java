/*
 * Tests the court-notice flow. The notification menu opens the day list, settle loads the days
 * from the server, and each day row opens NoticeInfoActivity with its Notice serialized under
 * "notice". The first test collects those Notices to check day order and the total of hearings,
 * then opens the first day's hearing list. The second sorts Holds with XMLHoldComparator and
 * checks the resulting order of hours.
 */
package com.melnevan.software.suqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevan.software.suqian.activities.NoticeActivity;
import com.melnevan.software.suqian.activities.NoticeInfoActivity;
import com.melnevan.software.suqian.activities.NotificationActivity;
import com.melnevan.software.suqian.model.Hold;
import com.melnevan.software.suqian.model.Notice;
import com.melnevan.software.suqian.model.comparator.XMLHoldComparator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Court notices: the days with hearings, a day's hearings, and the hour order of XMLHoldComparator. */
public class NoticeTest extends CourtTestBase {

	@Test
	public void noticeDaysInOrderAndADayOpensItsHearings() {
		Activity menu = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		menu.findViewById(R.id.notice_item).performClick();
		Intent start = shadowOf(menu).getNextStartedActivity();
		assertEquals(NoticeActivity.class.getName(), start.getComponent().getClassName());
		Activity days = Robolectric.buildActivity(NoticeActivity.class, start).setup().get();
		settle();
		ListView list = (ListView) days.findViewById(R.id.notice_list);
		// Seven days are expected from the server, holding nine hearings in all, counted through
		// each Notice's size.
		assertEquals(7, list.getCount());
		List<Notice> opened = new ArrayList<Notice>();
		int hearings = 0;
		for (int i = 0; i < list.getCount(); i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			Intent info = shadowOf(days).getNextStartedActivity();
			assertEquals(NoticeInfoActivity.class.getName(), info.getComponent().getClassName());
			opened.add((Notice) info.getSerializableExtra("notice"));
			hearings += opened.get(i).size();
			// The check uses before, which is strict, so two rows with the same date would fail.
			if (i > 0)
				assertTrue(opened.get(i - 1).getDate().before(opened.get(i).getDate()));
		}
		assertEquals(9, hearings);
		// The day's intent is built directly from the first collected Notice rather than reused
		// from the recorded start.
		Intent today = new Intent(days, NoticeInfoActivity.class).putExtra("notice", opened.get(0));
		Activity info = Robolectric.buildActivity(NoticeInfoActivity.class, today).setup().get();
		ListView holds = (ListView) info.findViewById(R.id.hold_list_view);
		assertEquals(2, holds.getCount());
		View first = holds.getAdapter().getView(0, null, holds);
		assertEquals("王某诉某公司劳动争议",
				((TextView) first.findViewById(R.id.textView_holdContent)).getText().toString());
		assertEquals("第一法庭", ((TextView) first.findViewById(R.id.textView_holdLocation)).getText().toString());
		// A day's hearings are listed in ascending time.
		assertTrue(((Hold) holds.getItemAtPosition(0)).getTime().before(((Hold) holds.getItemAtPosition(1)).getTime()));
	}

	@Test
	public void xmlHoldComparatorPutsSevenOClockAndLaterFirst() {
		// Hours are given out of order and include some before 7, so the wrap-around in the
		// comparator is exercised.
		int[] hours = { 6, 23, 0, 8, 7, 14 };
		List<Hold> holds = new ArrayList<Hold>();
		for (int h : hours) {
			Calendar cal = Calendar.getInstance();
			// Every Hold gets the same calendar day and zero minutes and seconds, so the ordering
			// is decided by the hour.
			cal.set(2024, 2, 1, h, 0, 0);
			Hold hold = new Hold();
			hold.setTime(cal.getTime());
			holds.add(hold);
		}
		Collections.sort(holds, new XMLHoldComparator());
		// The expected order rises from 7 to 23 and then continues with 0 and 6, so hours before 7
		// sort after all later hours, as if the day began at 7.
		int[] expected = { 7, 8, 14, 23, 0, 6 };
		for (int i = 0; i < expected.length; i++) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(holds.get(i).getTime());
			assertEquals(expected[i], cal.get(Calendar.HOUR_OF_DAY));
		}
	}
}
