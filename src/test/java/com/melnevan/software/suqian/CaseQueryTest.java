/*
 * Queries a case by its code and checks the case text and the arrangement and change rows. It then
 * opens the evaluation screen from the case, submits five ratings and a comment, and opens the
 * screen again to see them read back. Other tests check an unknown code and that a rating under
 * three needs a comment.
 */
package com.melnevan.software.suqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melnevan.software.suqian.activities.CommentActivity;
import com.melnevan.software.suqian.activities.QueryActivity;
import com.melnevan.software.suqian.model.Case;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The case query tab and the evaluation of a case, with CommentActivity's rule. */
public class CaseQueryTest extends CourtTestBase {
	/**
	 * The order of the bars matches the rating arrays passed to comment: index 0 is gk and index 4
	 * is lj.
	 */
	private static final int[] BARS = { R.id.gk_rating_bar, R.id.xl_rating_bar, R.id.gz_rating_bar,
			R.id.zf_rating_bar, R.id.lj_rating_bar };

	private Activity query(String code) {
		Activity q = Robolectric.buildActivity(QueryActivity.class).setup().get();
		((EditText) q.findViewById(R.id.query_code)).setText(code);
		q.findViewById(R.id.query_btn).performClick();
		settle();
		return q;
	}

	/**
	 * With bars null the screen is only opened and loaded, which is how a saved evaluation is read
	 * back without submitting.
	 */
	private Activity comment(Intent intent, float[] bars, String text) {
		Activity c = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		settle();
		if (bars != null) {
			for (int i = 0; i < BARS.length; i++)
				((RatingBar) c.findViewById(BARS[i])).setRating(bars[i]);
			((EditText) c.findViewById(R.id.commemt_content)).setText(text);
			c.findViewById(R.id.comment_submit_btn).performClick();
			settle();
		}
		return c;
	}

	@Test
	public void queryShowsTheCaseAndItsEvaluationIsStoredAndReadBack() {
		Activity q = query("ABC123");
		assertEquals(View.VISIBLE, q.findViewById(R.id.case_layout).getVisibility());
		String info = ((TextView) q.findViewById(R.id.case_info)).getText().toString();
		assertTrue(info, info.contains("案件名称：张某诉李某民间借贷纠纷") && info.contains("立案案号：(2024)苏13民初0123号"));
		assertEquals(2, ((LinearLayout) q.findViewById(R.id.case_arranges)).getChildCount());
		LinearLayout changes = (LinearLayout) q.findViewById(R.id.case_changes);
		assertEquals(1, changes.getChildCount());
		assertTrue(((TextView) changes.getChildAt(0)).getText().toString().startsWith("延长审限  案情复杂"));
		q.findViewById(R.id.evaluate_btn).performClick();
		Intent intent = shadowOf(q).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("(2024)苏13民初0123号", ((Case) intent.getSerializableExtra("Case")).getCaseNo());
		// One rating per bar; 2 and 1 are under three, so the comment must be filled for the
		// submit to succeed.
		float[] bars = { 5, 4, 3, 2, 1 };
		Activity c = comment(intent, bars, "法官认真负责");
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(c.isFinishing());
		// The same intent carries the same case, so the new screen must load the evaluation just
		// saved; the delta of 0 demands exact ratings.
		Activity again = comment(intent, null, null);
		for (int i = 0; i < BARS.length; i++)
			assertEquals(bars[i], ((RatingBar) again.findViewById(BARS[i])).getRating(), 0);
		assertEquals("法官认真负责", ((EditText) again.findViewById(R.id.commemt_content)).getText().toString());
	}

	@Test
	public void unknownCodeSaysNoSuchCase() {
		Activity q = query("NOSUCH1");
		assertEquals("没有查到该案件，请核对查询码", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, q.findViewById(R.id.case_layout).getVisibility());
	}

	@Test
	public void aBarUnderThreeNeedsAComment() {
		// A local Case with a made-up name checks the rating rule without needing a case from the
		// server.
		Case kase = new Case();
		kase.setCaseName("RULE1");
		Intent intent = new Intent().putExtra("Case", kase);
		// The third bar at 2 with an empty comment must block the submit and keep the screen open;
		// adding text lets the same ratings through.
		Activity c = comment(intent, new float[] { 5, 5, 2, 5, 5 }, "");
		assertEquals("请留下您的宝贵意见！", ShadowToast.getTextOfLatestToast());
		assertFalse(c.isFinishing());
		((EditText) c.findViewById(R.id.commemt_content)).setText("开庭准时");
		c.findViewById(R.id.comment_submit_btn).performClick();
		settle();
		assertTrue(c.isFinishing());
	}
}
