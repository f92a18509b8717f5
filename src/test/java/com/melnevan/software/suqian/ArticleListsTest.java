/*
 * Tests the paged article screens that share one list layout: the first-page row count of each,
 * that a tapped row opens the article view with the matching Article extra, that tapping the
 * footer loads the next page and the footer is gone once the list ends, and that a refused
 * connection shows the failure toast and no rows.
 */
package com.melnevan.software.suqian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevan.software.suqian.activities.CommutationActivity;
import com.melnevan.software.suqian.activities.NewsListActivity;
import com.melnevan.software.suqian.activities.NoticeDeliverActivity;
import com.melnevan.software.suqian.activities.PerformExposureActivity;
import com.melnevan.software.suqian.activities.SampleActivity;
import com.melnevan.software.suqian.activities.WVArticleActivity;
import com.melnevan.software.suqian.model.Article;
import com.melnevan.software.suqian.model.ICommonSubtitle;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The paged article lists: first page, row to article, second page and end, a refused connection. */
public class ArticleListsTest extends CourtTestBase {

	private ListView open(Class<? extends Activity> screen) {
		Activity a = Robolectric.buildActivity(screen).setup().get();
		settle();
		return (ListView) a.findViewById(R.id.news_list);
	}

	/** Taps the row at position as the user does and gives the screen it starts. */
	private Intent tap(ListView list, int position) {
		// getView builds a fresh row view for the click; the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
		return shadowOf((Activity) list.getContext()).getNextStartedActivity();
	}

	/**
	 * The footer is counted by getCount, so it is subtracted: 20 articles plus the footer give a
	 * count of 21 and 20 rows.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	@Test
	public void eachListLoadsItsOwnFirstPageAndARowOpensTheArticle() {
		// Each entry is the screen class, its expected first-page row count and the title of its
		// first row.
		Object[][] screens = { { CommutationActivity.class, 3, "罪犯某某减刑公示" },
				{ PerformExposureActivity.class, 3, "失信被执行人名单（第一批）" },
				{ NoticeDeliverActivity.class, 3, "公告送达：某某与某某离婚纠纷" },
				{ NewsListActivity.class, 20, "市中院召开第三季度审判工作分析会" },
				{ SampleActivity.class, 3, "一起拒不支付劳动报酬案" } };
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			ListView list = open((Class<? extends Activity>) s[0]);
			// The boxed Integer in s[1] is compared with the boxed row count through assertEquals
			// on objects, which passes on equal values.
			assertEquals(s[0].toString(), s[1], rows(list));
			Intent next = tap(list, 0);
			assertEquals(WVArticleActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(s[2], ((Article) next.getSerializableExtra("article")).getTitle());
		}
	}

	@Test
	public void moreFooterLoadsTheSecondPageAndTheEndRemovesIt() {
		ListView list = open(NewsListActivity.class);
		assertEquals(1, list.getFooterViewsCount());
		// Position 20 is the footer right after the first 20 rows; tapping it must add a second
		// page of 4 rows, giving 24, and drop the footer.
		tap(list, 20);
		assertEquals(24, rows(list));
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("市中院召开第三季度审判工作分析会", ((ICommonSubtitle) list.getItemAtPosition(0)).getTitle());
		assertEquals("执行干警夜间集中行动", ((ICommonSubtitle) list.getItemAtPosition(20)).getTitle());
		Intent next = tap(list, 23);
		Activity article = Robolectric.buildActivity(WVArticleActivity.class, next).setup().get();
		assertEquals("开展法官业务技能竞赛",
				((TextView) article.findViewById(R.id.article_title)).getText().toString());
	}

	@Test
	public void refusedConnectionReachesOnFailure() throws Exception {
		// Port 0 lets the system pick a free local port; closing the socket at once leaves nothing
		// listening there, so connecting is refused.
		ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		String url = Application.newsUrl;
		Application.newsUrl = "http://127.0.0.1:" + port + "/minterface/getNews.do";
		try {
			ListView list = open(NewsListActivity.class);
			assertEquals("网络不给力，稍后再试", ShadowToast.getTextOfLatestToast());
			assertEquals(0, rows(list));
		} finally {
			Application.newsUrl = url;
		}
	}
}
