/*
 * Displays one article passed as the "article" extra: its title, an optional author and time, the
 * editor, and an HTML body rendered in a WebView. The article is read before the layout is set,
 * and every field is filled only when it is present. Without it the screen keeps the layout
 * defaults and, if given, the action-bar title.
 */
package com.melnevan.software.suqian.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Article;
import com.melnevan.software.suqian.common.util.StringUtils;

public class WVArticleActivity extends Activity {

	private ImageButton backBtn;
	private TextView actionBarTitle;
	private WebView articleContent;
	private TextView articleTitle;
	private TextView articleAuthor;
	private TextView articleTime;
	private TextView articleEditor;
	private Article article;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		article = (Article) getIntent().getSerializableExtra("article");
		setContentView(R.layout.webview_article);

		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		articleTitle = (TextView) findViewById(R.id.article_title);
		articleAuthor = (TextView) findViewById(R.id.article_author);
		articleTime = (TextView) findViewById(R.id.article_time);
		articleContent = (WebView) findViewById(R.id.article_content);
		articleEditor = (TextView) findViewById(R.id.article_editor);

		String title = getIntent().getStringExtra("title");
		if (title != null) {
			actionBarTitle.setText(title);
		}
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				WVArticleActivity.this.finish();
			}
		});

		if (article != null) {
			articleTitle.setText(article.getTitle());

			// A blank author or time hides its view with GONE, so it takes no space instead of
			// leaving an empty line.
			if (StringUtils.isBlank(article.getAuthor())) {
				articleAuthor.setVisibility(View.GONE);
			} else {
				articleAuthor.setText(article.getAuthor());
			}

			if (StringUtils.isBlank(article.getTime())) {
				articleTime.setVisibility(View.GONE);
			} else {
				articleTime.setText(article.getTime());
			}

			articleEditor.setText(article.getEditor());

			String content = "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/style.css\" ></head><body style='width:95%'>"
					+ article.getContent() + "</body></html>";
			// The base URL lets relative links and images in the article body resolve against it.
			// The body is decoded as UTF-8, and the history URL is empty.
			articleContent.loadDataWithBaseURL("http://203.0.113.1/", content, "text/html", "UTF-8", "");
		}
	}
}
