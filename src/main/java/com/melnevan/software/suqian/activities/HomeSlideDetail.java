/*
 * Shows the home slider images full screen in a ViewPager and opens at the page given by the
 * "index" extra. The images come from the static SlideViewPagerControl.bitmaps list, so that list
 * must be filled before this activity starts. SlideAdapter inflates a separate layout for each
 * position and puts the bitmap with the same index into that layout's slide_image view. Pages are
 * added to the pager when created and removed when destroyed.
 */
package com.melnevan.software.suqian.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.widgets.SlideViewPagerControl;

import java.util.List;

/**
 * 幻灯片viewpager活动
 *
 */
public class HomeSlideDetail extends BaseActivity {
	private LayoutInflater inflater;
	private ViewPager viewPager;
	private ImageButton backBtn;

	/**
	 * The page count is copied from the static list once in onCreate and is not updated if that
	 * list changes later.
	 */
	private int viewCount = 0;
	private List<Bitmap> bitmaps;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_slider);
		inflater = LayoutInflater.from(this);
		viewPager = (ViewPager) findViewById(R.id.vp);
		// Defaults to the first page when the launching intent carries no "index" extra.
		int index = getIntent().getIntExtra("index", 0);

		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		viewCount = SlideViewPagerControl.bitmaps.size();
		bitmaps = SlideViewPagerControl.bitmaps;

		viewPager.setAdapter(new SlideAdapter());
		viewPager.setCurrentItem(index);

	}

	private class SlideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewCount;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = null;
			// Each of positions 0 through 5 has its own layout, and every one of them must contain
			// a slide_image view for the lines below.
			switch (position) {
			case 0:
				view = inflater.inflate(R.layout.home_slider0, null);
				break;
			case 1:
				view = inflater.inflate(R.layout.home_slider1, null);
				break;
			case 2:
				view = inflater.inflate(R.layout.home_slider2, null);
				break;
			case 3:
				view = inflater.inflate(R.layout.home_slider3, null);
				break;
			case 4:
				view = inflater.inflate(R.layout.home_slider4, null);
				break;
			case 5:
				view = inflater.inflate(R.layout.home_slider5, null);
				break;
			}
			ImageView iv = (ImageView) view.findViewById(R.id.slide_image);
			iv.setImageBitmap(bitmaps.get(position));
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState does nothing, so the current page comes
			// only from the "index" extra.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}
}
