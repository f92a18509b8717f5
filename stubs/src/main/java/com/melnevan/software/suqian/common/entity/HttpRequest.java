// Stand-in for the common utility library's HttpRequest: an address and the form parameters that HttpUtils.httpPost sends.
package com.melnevan.software.suqian.common.entity;

import java.util.Map;

public class HttpRequest {
	private final String url;
	private final Map<String, String> paras;

	public HttpRequest(String url, Map<String, String> paras) {
		this.url = url;
		this.paras = paras;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getParas() {
		return paras;
	}
}
