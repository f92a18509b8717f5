// Stand-in for the common utility library's ImageMemoryCache: images fetched off the main thread, kept in memory by address, reported on the main thread.
package com.melnevan.software.suqian.common.service.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.melnevan.software.suqian.common.entity.FailedReason;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageMemoryCache {

	/** Every call comes on the main thread; view is the one given to get. */
	public interface OnImageCallbackListener {
		void onPreGet(String imageUri, View view);

		void onGetNotInCache(String imageUri, View view);

		void onGetSuccess(String imageUri, Bitmap loadedImage, View view, boolean isInCache);

		void onGetFailed(String imageUri, Bitmap loadedImage, View view, FailedReason failedReason);
	}

	/** Read and written on the main thread only. */
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private OnImageCallbackListener listener;

	public void setOnImageCallbackListener(OnImageCallbackListener listener) {
		this.listener = listener;
	}

	/** Call on the main thread. A cached image is reported at once, any other after it is loaded. */
	public void get(final String imageUri, final View view) {
		if (listener != null)
			listener.onPreGet(imageUri, view);
		Bitmap cached = cache.get(imageUri);
		if (cached != null) {
			if (listener != null)
				listener.onGetSuccess(imageUri, cached, view, true);
			return;
		}
		if (listener != null)
			listener.onGetNotInCache(imageUri, view);
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... v) {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(imageUri).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
						throw new IOException("HTTP " + conn.getResponseCode());
					InputStream in = conn.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null)
						throw new IOException("not an image");
					return bitmap;
				} catch (Exception e) {
					return new FailedReason(e);
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Bitmap) {
					cache.put(imageUri, (Bitmap) result);
					if (listener != null)
						listener.onGetSuccess(imageUri, (Bitmap) result, view, false);
				} else if (listener != null) {
					listener.onGetFailed(imageUri, null, view, (FailedReason) result);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
