package com.melnevan.software.suqian.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Base of the app's screens: hides the soft keyboard on touches outside text fields, shows one
 * progress dialog at a time, and shows toasts.
 */
public class BaseActivity extends Activity {
	private ProgressDialog progressDialog;

	/**
	 * Walks the view tree from view; a touch on any view that is not an EditText hides the soft
	 * keyboard and is then handled as usual.
	 */
	public void setupUI(View view) {
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					return false;
				}
			});
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setupUI(group.getChildAt(i));
			}
		}
	}

	public void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载…");
		}
		progressDialog.show();
	}

	/**
	 * Harmless when no dialog shows.
	 */
	public void stopProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void toast(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}
}
