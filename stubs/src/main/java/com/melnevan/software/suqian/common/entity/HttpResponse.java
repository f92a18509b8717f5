// Stand-in for the common utility library's HttpResponse: the status and the UTF-8 body that HttpUtils.httpPost got.
package com.melnevan.software.suqian.common.entity;

public class HttpResponse {
	private final int responseCode;
	private final String responseBody;

	public HttpResponse(int responseCode, String responseBody) {
		this.responseCode = responseCode;
		this.responseBody = responseBody;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseBody() {
		return responseBody;
	}
}
