/*
 * Launches the app from its package's launch intent against the local court server and settles its
 * background work. It then prints each tab label and each home-screen button label, and renders
 * the home screen into target/home.png. NATIVE graphics mode makes Robolectric draw real pixels,
 * which the PNG needs.
 */
package com.melnevan.software.suqian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.melnevan.software.suqian.activities.HomeActivity;
import com.melnevan.software.suqian.activities.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (the host's part, run by the README's start command): launches the app through its
 * launcher intent against the stand-in court server, prints the tabs and the home screen's buttons
 * and writes the drawn home screen to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends CourtTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("Court server stand-in at " + SERVER.getUrl());
		// getLaunchIntentForPackage resolves the launcher activity declared in the manifest; it
		// returns null if there is none.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melnevan.software.suqian");
		Activity main = Robolectric.buildActivity(MainTabActivity.class, launch).setup().get();
		// settle lets the background loads started by the tabs finish before their labels are
		// read.
		settle();
		int[] tabs = { R.id.radio_button0, R.id.radio_button1, R.id.radio_button2,
				R.id.radio_button3, R.id.radio_button4 };
		for (int id : tabs) {
			System.out.println("Tab: " + ((RadioButton) main.findViewById(id)).getText());
		}
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		settle();
		View root = home.getWindow().getDecorView();
		printButtons(root);
		// The decor view is measured and laid out at exactly 480 by 800, the bitmap's size, so the
		// drawing fills the bitmap whatever the default display size is.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// FileOutputStream fails if the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			// The quality value 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen drawn to target/home.png");
	}

	private static void printButtons(View view) {
		// RadioButton is a subclass of Button, so it is excluded to keep the tabs out; a Button is
		// printed without descending into it, and any other ViewGroup is walked depth-first in
		// child order.
		if (view instanceof Button && !(view instanceof RadioButton)) {
			System.out.println("Button: " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printButtons(group.getChildAt(i));
			}
		}
	}
}
