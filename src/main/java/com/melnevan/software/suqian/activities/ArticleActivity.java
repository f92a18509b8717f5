/*
 * Shows one Article, passed as the serialized "article" extra. Title, author and time are hidden
 * when null, while content and editor are set as given. Each image name in the article is loaded
 * from the app's assets into a new ImageView appended to the images layout. Tapping an image opens
 * ImageViewActivity with that file name. An optional "title" extra sets the action bar text.
 */
package com.melnevan.software.suqian.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.model.Article;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ArticleActivity extends Activity {

	private TextView actionBarTitle;
	private TextView articleTitle, articleAuthor, articleTime, articleContent,
			articleEditor;
	private ImageButton backBtn;
	private Article article;
	private LinearLayout imagesLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// May be null; then only the action bar and back button are set up and every field keeps
		// its layout default.
		article = (Article) getIntent().getSerializableExtra("article");
		setContentView(R.layout.article);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		backBtn = (ImageButton) findViewById(R.id.back_btn);

		articleTitle = (TextView) findViewById(R.id.article_title);
		articleAuthor = (TextView) findViewById(R.id.article_author);
		articleTime = (TextView) findViewById(R.id.article_time);
		articleContent = (TextView) findViewById(R.id.article_content);
		articleEditor = (TextView) findViewById(R.id.article_editor);
		imagesLayout = (LinearLayout) findViewById(R.id.article_images_layout);

		String title = getIntent().getStringExtra("title");
		// Without the extra, the action bar keeps its layout text.
		if (title != null) {
			actionBarTitle.setText(title);
		}
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (article != null) {

			// Only null hides a field; an empty string still leaves it visible but blank.
			if (article.getAuthor() == null) {
				articleAuthor.setVisibility(View.GONE);
			} else {
				articleAuthor.setText(article.getAuthor());
			}

			if (article.getTitle() == null) {
				articleTitle.setVisibility(View.GONE);
			} else {
				articleTitle.setText(article.getTitle());
			}

			if (article.getTime() == null) {
				articleTime.setVisibility(View.GONE);
			} else {
				articleTime.setText(article.getTime());
			}

			articleContent.setText(article.getContent());
			articleEditor.setText(article.getEditor());

			ImageInit();
		}
	}

	private void ImageInit() {
		// A null list adds no images; each entry is an asset path, opened as given.
		List<String> images = article.getImages();
		if (images != null) {
			for (int i = 0; i < images.size(); i++) {
				// Final so each click listener captures its own file name, not the loop index.
				final String fileName = images.get(i);
				ImageView image = new ImageView(this);
				// A failed load gives a null bitmap, and the view is still added and clickable.
				image.setImageBitmap(getImageFromAssetsFile(fileName));
				// Lets the view resize to keep the image's aspect ratio.
				image.setAdjustViewBounds(true);

				imagesLayout.addView(image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent viewer = new Intent(ArticleActivity.this,
								ImageViewActivity.class);
						viewer.putExtra("image", fileName);
						startActivity(viewer);
					}
				});
			}
		}
	}

	public Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		AssetManager am = getResources().getAssets();

		try {
			// On IOException the error is printed and null is returned, so one missing asset does
			// not stop the other images.
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

}
