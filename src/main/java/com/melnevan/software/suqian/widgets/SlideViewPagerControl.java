/*
 * Runs an auto-advancing image slider with one indicator dot per page. The constructor decodes
 * every resource image into the shared static bitmaps list. init then builds the dots under
 * slide_dots_wrap and attaches SlideAdapter and DotPageChangeListener to the vp pager. After
 * onStartSchedule, ScrollTask runs on a background thread: it advances currentItem and posts to
 * handler, which moves the pager on the handler's own thread. Manual swipes write currentItem
 * through the listener, so the next tick continues from the page shown. init must run before the
 * schedule starts, because handler uses viewPager.
 */
package com.melnevan.software.suqian.widgets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.activities.HomeSlideDetail;
import com.melnevan.software.suqian.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideViewPagerControl {
	private LayoutInflater inflater;
	private LinearLayout dotsLayout;
	private List<View> dots;
	private ViewPager viewPager;
	private Activity context;

	/**
	 * Parallel by index to texts: page i shows image imageResId[i] with caption texts[i].
	 */
	int[] imageResId;
	String[] texts;
	/**
	 * Static, so it is shared by every instance: building a new control clears the images of any
	 * earlier one.
	 */
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public SlideViewPagerControl(Activity context, int[] imageResId,
			String[] texts) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.imageResId = imageResId;
		this.texts = texts;
		this.dots = new ArrayList<View>();
		// instantiateItem reads bitmaps by page position, so the images are decoded up front and
		// appended in imageResId order, replacing those of an earlier slider.
		bitmaps.clear();
		for (int i = 0; i < imageResId.length; i++) {
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The width comes from the current display on each pass of the loop.
			int width = dm.widthPixels;
			// Decode at screen width with a 5:2 aspect ratio
			Bitmap bm = BitmapUtils.decodeSampledBitmapFromResource(
					context.getResources(), imageResId[i], width,
					(int) (width/5d*2d));
			// For example, a 1080-pixel-wide screen gives a target of 1080/5*2 = 432 pixels high.
			bitmaps.add(bm);
		}
	}

	public void init() {
		// With no images, the method returns before any view lookup, so viewPager and the dots
		// stay unset.
		if(imageResId.length == 0){
			return;
		}
		dotsLayout = (LinearLayout) this.context
				.findViewById(R.id.slide_dots_wrap);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < imageResId.length; i++) {
			View dot = new View(this.context, null, R.style.dot_style);
			// Each dot is 8x8 pixels with small margins, and dot_normal marks it as unselected.
			LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(8, 8);
			paras.setMargins(5, 5, 5, 8);
			dot.setLayoutParams(paras);
			dot.setBackgroundResource(R.drawable.dot_normal);
			dots.add(dot);
			dotsLayout.addView(dot);
		}
		// The first page starts highlighted, which matches oldPosition starting at 0 in
		// DotPageChangeListener.
		dots.get(0).setBackgroundResource(R.drawable.dot_focused);

		this.viewPager = (ViewPager) this.context.findViewById(R.id.vp);
		this.viewPager.setAdapter(new SlideAdapter());
		this.viewPager.setOnPageChangeListener(new DotPageChangeListener());
	}

	/**
	 * Written both by ScrollTask on the executor thread and by onPageSelected on the UI thread.
	 */
	private int currentItem = 0;

	public void onStartSchedule() {
		// Each call creates a new single-thread executor. The first tick comes after 1 second,
		// then one every 4 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 4,
				TimeUnit.SECONDS);
	}

	public void onStopSchedule() {
		// Must follow onStartSchedule, which is what sets the executor field.
		scheduledExecutorService.shutdown();
	}

	private ScheduledExecutorService scheduledExecutorService;

	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {
				// Wraps around to the first page: with 3 images, currentItem 2 becomes (2+1)%3 =
				// 0.
				currentItem = (currentItem + 1) % imageResId.length;
				// The pager is not touched here; the message makes handler apply currentItem on
				// its own thread.
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	private class DotPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int position) {
			// Keeps the timer in step after a manual swipe, so the next tick advances from this
			// page.
			currentItem = position;
			// oldPosition is the previously highlighted dot; only that dot is reset before the new
			// one is lit.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

	}

	private class SlideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageResId.length;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			View view = null;
			if (position >= 0 && position < texts.length) {
				view = inflater.inflate(R.layout.home_slider_s, null);
				ImageView image = (ImageView) view
						.findViewById(R.id.imageView);
				TextView text = (TextView) view.findViewById(R.id.text);
				// Relies on the constructor having filled bitmaps in the same index order as
				// imageResId.
				image.setImageBitmap(bitmaps.get(position));
				text.setText(texts[position]);
				
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The detail screen receives the tapped image's resource id as "image" and
						// its page index as "index".
						Intent intent = new Intent(context, HomeSlideDetail.class);
						intent.putExtra("image", imageResId[position]);
						intent.putExtra("index", position);
						context.startActivity(intent);
					}
				});
			}

			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the View returned by instantiateItem itself.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}

	/**
	 * A Handler built with no argument uses the looper of the thread that constructs this control.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

}
