// Stand-in for the common utility library's HttpUtils: blocking UTF-8 GET and form POST (call them off the main thread).
package com.melnevan.software.suqian.common.util;

import com.melnevan.software.suqian.common.entity.HttpRequest;
import com.melnevan.software.suqian.common.entity.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	/** The body of a 200 answer, or null on any failure. */
	public static String httpGetString(String url) {
		HttpResponse r = send(url, null);
		return r != null && r.getResponseCode() == HttpURLConnection.HTTP_OK ? r.getResponseBody() : null;
	}

	/** Sends the parameters form-encoded; null when no answer came. A parameter whose value is null is not sent. */
	public static HttpResponse httpPost(HttpRequest request) {
		StringBuilder form = new StringBuilder();
		try {
			if (request.getParas() != null) {
				for (Map.Entry<String, String> e : request.getParas().entrySet()) {
					if (e.getValue() == null)
						continue;
					if (form.length() > 0)
						form.append('&');
					form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				}
			}
		} catch (IOException e) {
			return null;
		}
		return send(request.getUrl(), form.toString());
	}

	/**
	 * form == null means GET. Non-ASCII characters of the url go out percent-encoded in UTF-8, as
	 * Android's own client sends them. The body is read for any status (the error body when not 2xx).
	 */
	private static HttpResponse send(String url, String form) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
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
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					body.write(buf, 0, n);
				in.close();
			}
			return new HttpResponse(code, body.toString("UTF-8"));
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
