/*
 * Reads a server's success flag and message into an HttpResult, from a stream or from a string;
 * both overloads share toResult, but only the string form turns errors into null.
 */
package com.melnevan.software.suqian.xml.parser;

import com.melnevan.software.suqian.model.HttpResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads &lt;result&gt;&lt;success&gt;true|false&lt;/success&gt;&lt;msg/&gt;&lt;/result&gt;; result holds msg.
 */
public class ResultParser extends BaseParser {

	public HttpResult<String> parse(InputStream in) throws XmlPullParserException, IOException {
		try {
			return toResult(readRecord(newParser(in), "result"));
		} finally {
			// Runs even when parsing throws, so the stream is closed on every path and cannot be
			// read again by the caller.
			in.close();
		}
	}

	/**
	 * Gives null for text that is no result document.
	 */
	public HttpResult<String> parse(String xml) {
		try {
			return toResult(readRecord(newParser(xml), "result"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private HttpResult<String> toResult(Map<String, String> record) {
		HttpResult<String> result = new HttpResult<String>();
		String success = record.get("success");
		// The value is trimmed and compared case-sensitively: " true " counts, while "TRUE", "1"
		// or a missing element give false.
		result.setSuccess(success != null && "true".equals(success.trim()));
		result.setResult(record.get("msg"));
		return result;
	}
}
