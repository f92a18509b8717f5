// Stand-in for afinal's FinalHttp: GET or form POST off the main thread, answered through an AjaxCallBack on the main thread.
package com.melnevan.software.suqian.afinal;

import android.os.AsyncTask;

import com.melnevan.software.suqian.afinal.http.AjaxCallBack;
import com.melnevan.software.suqian.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

	public void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		String query = params == null ? "" : params.getParamString();
		if (query.length() > 0)
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		send(url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		send(url, params == null ? "" : params.getParamString(), callBack);
	}

	/** form == null means GET. */
	private void send(final String url, final String form, final AjaxCallBack<String> callBack) {
		new AsyncTask<Void, Void, Object[]>() {
			@Override
			protected void onPreExecute() {
				callBack.onStart();
			}

			@Override
			protected Object[] doInBackground(Void... v) {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					if (form != null) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(form.getBytes("UTF-8"));
						out.close();
					}
					int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK)
						return new Object[] { new IOException("HTTP " + code), code };
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;)
						body.write(buf, 0, n);
					in.close();
					return new Object[] { body.toString("UTF-8") };
				} catch (Exception e) {
					return new Object[] { e, 0 };
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}

			@Override
			protected void onPostExecute(Object[] r) {
				if (r[0] instanceof String) {
					callBack.onSuccess((String) r[0]);
				} else {
					Throwable t = (Throwable) r[0];
					callBack.onFailure(t, (Integer) r[1], String.valueOf(t.getMessage()));
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
