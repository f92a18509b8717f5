/*
 * Drives the court-introduction screens and the judge directory through Robolectric against the
 * local court server set up in CourtTestBase. Each test builds one activity and clicks a view with
 * HomeTest.next or clickRow. It takes the intent the shadow recorded and passes that intent to the
 * next activity it builds, so each screen sees exactly the extras the previous screen put in.
 * Tests that read server data call settle() after setup, so queued background tasks and the main
 * looper have run before any list or text is checked.
 */
package com.melnevan.software.suqian;

import static com.melnevan.software.suqian.HomeTest.clickRow;
import static com.melnevan.software.suqian.HomeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevan.software.suqian.activities.ArticleActivity;
import com.melnevan.software.suqian.activities.ContactActivity;
import com.melnevan.software.suqian.activities.DeptListActivity;
import com.melnevan.software.suqian.activities.IntroductionActivity;
import com.melnevan.software.suqian.activities.IntroductionListActivity;
import com.melnevan.software.suqian.activities.ItrPhoneActivity;
import com.melnevan.software.suqian.activities.LocationActivity;
import com.melnevan.software.suqian.activities.StaffActivity;
import com.melnevan.software.suqian.activities.StaffDeptListActivity;
import com.melnevan.software.suqian.activities.StaffListActivity;
import com.melnevan.software.suqian.model.Article;
import com.melnevan.software.suqian.model.Department;
import com.melnevan.software.suqian.model.Staff;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Court introduction (description, departments, phone, map) and the judges down to a judge page. */
public class CourtIntroductionTest extends CourtTestBase {

	/**
	 * getText returns a CharSequence that need not be a String, so it is converted before
	 * assertEquals compares it with a String; a wrong id gives null here and fails with
	 * NullPointerException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void itemsOpenDescriptionDepartmentsPhoneAndMap() {
		// Each next call pops the intent its own click has just started, so the four checks stay
		// apart as long as every click starts exactly one activity.
		Activity list = Robolectric.buildActivity(IntroductionListActivity.class).setup().get();
		Intent desc = next(list, R.id.itr_desc, IntroductionActivity.class);
		// The department intent is not kept, because departmentsComeFromServerAndOpenAsArticle
		// builds DeptListActivity without one.
		next(list, R.id.itr_dept, DeptListActivity.class);
		Intent phone = next(list, R.id.itr_phone, ItrPhoneActivity.class);
		Intent map = next(list, R.id.itr_map, LocationActivity.class);

		// The description page is built from the intent the list produced, so any extras the list
		// adds reach it.
		Activity page = Robolectric.buildActivity(IntroductionActivity.class, desc).setup().get();
		assertEquals(page.getString(R.string.court_introduction_text), text(page, R.id.introduction_content));
		assertNotNull(((ImageView) page.findViewById(R.id.itr_img)).getDrawable());
		// The picture of the location on the description page must lead to the same map screen as
		// the list's map item.
		next(page, R.id.itr_location_img, LocationActivity.class);

		Activity phones = Robolectric.buildActivity(ItrPhoneActivity.class, phone).setup().get();
		// Row 1 is checked against index 1 of R.array.itr_phone_numbers, so list positions and
		// array indexes must line up; the dial data is "tel:" followed by that entry.
		clickRow(phones, R.id.itr_phone_list, 1);
		Intent dial = shadowOf(phones).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + phones.getResources().getStringArray(R.array.itr_phone_numbers)[1],
				dial.getDataString());

		Activity location = Robolectric.buildActivity(LocationActivity.class, map).setup().get();
		location.findViewById(R.id.location_address).performClick();
		Intent geo = shadowOf(location).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		// Uri.decode undoes the percent-encoding in the data string, so the address from
		// R.string.court_address is compared as plain text after the "geo:0,0?q=" prefix.
		assertEquals("geo:0,0?q=" + location.getString(R.string.court_address), Uri.decode(geo.getDataString()));
	}

	@Test
	public void departmentsComeFromServerAndOpenAsArticle() {
		Activity depts = Robolectric.buildActivity(DeptListActivity.class).setup().get();
		// settle runs the department download; without it the adapter would be counted before the
		// server answer arrives and the count of three would not hold.
		settle();
		assertEquals(3, ((ListView) depts.findViewById(R.id.listView_depts)).getAdapter().getCount());
		clickRow(depts, R.id.listView_depts, 1);
		// clickId 0 makes next skip clicking, because clickRow has already performed the item
		// click.
		Intent i = next(depts, 0, ArticleActivity.class);
		Activity article = Robolectric.buildActivity(ArticleActivity.class, i).setup().get();
		// The article screen shows a fixed bar title for departments, with the chosen department's
		// name as title and its description as content.
		assertEquals("部门介绍", text(article, R.id.action_bar_title));
		assertEquals("民事审判第一庭", text(article, R.id.article_title));
		assertEquals("审理婚姻家庭、劳动争议、人身损害赔偿等民事案件。", text(article, R.id.article_content));
	}

	@Test
	public void judgePageShowsPhotoResumeAndContact() {
		// Gives the shadow telephony manager a device id unique to this run, a fixed prefix plus
		// System.nanoTime, so no device id from an earlier run is reused.
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("judges" + System.nanoTime());
		Activity depts = Robolectric.buildActivity(StaffDeptListActivity.class).setup().get();
		settle();
		clickRow(depts, R.id.listView_depts, 2);
		Intent i = next(depts, 0, StaffListActivity.class);
		// Positions count from zero: row 2 must carry the Department whose id is "3", serialized
		// under Department.SER_KEY.
		assertEquals("3", ((Department) i.getSerializableExtra(Department.SER_KEY)).getDeptId());

		// settle loads the department's judges; the bar title comes from the department in the
		// intent, and two judges are expected.
		Activity judges = Robolectric.buildActivity(StaffListActivity.class, i).setup().get();
		settle();
		assertEquals("刑事审判第一庭", text(judges, R.id.action_bar_title));
		assertEquals(2, ((ListView) judges.findViewById(R.id.listView_depts)).getAdapter().getCount());
		clickRow(judges, R.id.listView_depts, 1);
		i = next(judges, 0, StaffActivity.class);

		Activity judge = Robolectric.buildActivity(StaffActivity.class, i).setup().get();
		// The contact button is INVISIBLE right after setup and VISIBLE after settle, so it only
		// appears once the judge's details have loaded; checking at both points fixes that order.
		assertEquals(android.view.View.INVISIBLE, judge.findViewById(R.id.titleContactBtn).getVisibility());
		settle();
		assertEquals("吴静", text(judge, R.id.staff_name));
		// Only the duty part of the resume is fixed here, with its two newlines and full-width
		// indent in front, so contains is used rather than equality.
		assertTrue(text(judge, R.id.staff_baseinfo).contains("\n\n　　【分工】审理侵犯人身权利类刑事案件。"));
		BitmapDrawable photo = (BitmapDrawable) ((ImageView) judge.findViewById(R.id.staff_image)).getDrawable();
		// A positive bitmap width shows the photo was decoded into a real bitmap rather than left
		// as an empty drawable.
		assertTrue(photo.getBitmap().getWidth() > 0);
		assertEquals(android.view.View.VISIBLE, judge.findViewById(R.id.titleContactBtn).getVisibility());
		i = next(judge, R.id.titleContactBtn, ContactActivity.class);
		// The contact screen receives the Staff under Staff.SER_KEY, and its yhbh must be the
		// loaded judge's.
		assertEquals("302", ((Staff) i.getSerializableExtra(Staff.SER_KEY)).getYhbh());
	}
}
