/*
 * Tests the litigation guide path, guide list to process list to article to image viewer, and the
 * fee calculator both through AssistActivity and directly through AssistCalculater. The screen
 * tests feed each recorded intent into the next activity. The fee tests compare the formatted
 * strings the calculator returns: two decimals, or a range written low～high. Each checks seven fee
 * kinds in one fixed order.
 */
package com.melnevan.software.suqian;

import static com.melnevan.software.suqian.HomeTest.clickRow;
import static com.melnevan.software.suqian.HomeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnevan.software.suqian.activities.ArticleActivity;
import com.melnevan.software.suqian.activities.AssistActivity;
import com.melnevan.software.suqian.activities.ImageViewActivity;
import com.melnevan.software.suqian.activities.ProcessActivity;
import com.melnevan.software.suqian.activities.SuitGuideActivity;
import com.melnevan.software.suqian.activities.WebViewActivity;
import com.melnevan.software.suqian.util.AssistCalculater;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The litigation guide with its image, the fee calculator and the fee bands and caps. */
public class GuideAndFeeTest extends CourtTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void guideOpensArticleAndItsImage() {
		Activity guides = Robolectric.buildActivity(SuitGuideActivity.class).setup().get();
		// Row 0 of the guide list opens ProcessActivity with that guide's name as its title extra,
		// which the article later shows in its action bar.
		clickRow(guides, R.id.suitguide_list_view, 0);
		Intent i = next(guides, 0, ProcessActivity.class);
		assertEquals("民事诉讼", i.getStringExtra("title"));

		Activity process = Robolectric.buildActivity(ProcessActivity.class, i).setup().get();
		clickRow(process, R.id.process_list_view, 1);
		// clickId 0 because clickRow has already clicked row 1 of the process list.
		i = next(process, 0, ArticleActivity.class);
		Activity article = Robolectric.buildActivity(ArticleActivity.class, i).setup().get();
		assertEquals("民事诉讼", text(article, R.id.action_bar_title));
		assertEquals("立案流程", text(article, R.id.article_title));
		LinearLayout images = (LinearLayout) article.findViewById(R.id.article_images_layout);
		// The article adds one child view per image to article_images_layout; clicking the single
		// child opens the viewer with that image's asset path under "image".
		assertEquals(1, images.getChildCount());
		images.getChildAt(0).performClick();
		i = next(article, 0, ImageViewActivity.class);
		assertEquals("process/lc.png", i.getStringExtra("image"));
		Activity viewer = Robolectric.buildActivity(ImageViewActivity.class, i).setup().get();
		// A non-null drawable shows the viewer loaded the asset path it was given.
		assertNotNull(((ImageView) viewer.findViewById(R.id.image_view)).getDrawable());
	}

	@Test
	public void calculatorShowsFeesAndOpensRules() {
		Activity assist = Robolectric.buildActivity(AssistActivity.class).setup().get();
		assist.findViewById(R.id.calculate_btn).performClick();
		// An empty amount and a lone "." each give a different toast, so the calculator tells
		// missing input apart from input that cannot be read as a number.
		assertEquals("请输入的案件金额", ShadowToast.getTextOfLatestToast());
		((EditText) assist.findViewById(R.id.assist_money_input)).setText(".");
		assist.findViewById(R.id.calculate_btn).performClick();
		assertEquals("输入正确的案件金额", ShadowToast.getTextOfLatestToast());
		((EditText) assist.findViewById(R.id.assist_money_input)).setText("150000");
		assist.findViewById(R.id.calculate_btn).performClick();
		// ids and fees are parallel arrays: entry f of one belongs to entry f of the other, so
		// their orders must match. The values are those expected for an amount of 150000.
		int[] ids = { R.id.ssf_ccaj, R.id.ssf_lhaj, R.id.ssf_rgqaj, R.id.sqf_ccbq, R.id.sqf_zxaj,
				R.id.sqf_pcaj, R.id.sqf_zfl };
		String[] fees = { "3300.00", "50.00～300.00", "850.00～1250.00", "1270.00", "2150.00", "1650.00",
				"1100.00" };
		for (int f = 0; f < ids.length; f++)
			assertEquals(fees[f], text(assist, ids[f]));

		// The fee-rules link opens a web view whose last loaded URL must be the bundled asset
		// page.
		Intent rules = next(assist, R.id.tvFeeDesc, WebViewActivity.class);
		Activity page = Robolectric.buildActivity(WebViewActivity.class, rules).setup().get();
		assertEquals("file:///android_asset/jnbf.htm",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** Expected fees worked out by hand from the bands of the 2007 rules (issue 5). */
	@Test
	public void feeBandsAndCaps() {
		// One small amount and two large ones; the two large amounts share the same capped ccbq of
		// 5000.00 although they differ by a factor of about 67.
		double[] amounts = { 5000, 3000000, 200000000 };
		// Each row belongs to the amount at the same index, and each column to the getter at the
		// same index in got.
		String[][] fees = {
				// ccaj, lhaj, rgqaj, ccbq, zxaj, pcaj, zfl
				{ "50.00", "50.00～300.00", "100.00～500.00", "70.00", "50.00", "25.00", "16.67" },
				{ "30800.00", "14050.00～14300.00", "15100.00～15500.00", "5000.00", "32400.00", "15400.00",
						"10266.67" },
				{ "1041800.00", "999050.00～999300.00", "1000100.00～1000500.00", "5000.00", "267400.00",
						"300000.00", "347266.67" } };
		for (int a = 0; a < amounts.length; a++) {
			AssistCalculater c = new AssistCalculater(amounts[a]);
			String[] got = { c.getCcaj(), c.getLhaj(), c.getRgqaj(), c.getCcbq(), c.getZxaj(), c.getPcaj(),
					c.getZfl() };
			for (int f = 0; f < got.length; f++)
				assertEquals(amounts[a] + " #" + f, fees[a][f], got[f]);
		}
	}
}
