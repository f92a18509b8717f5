package com.melnevan.software.suqian.xml.parser;

import com.melnevan.software.suqian.model.Notice;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Reads hearings grouped by day; the key is the day as yyyy-MM-dd.
 */
public interface NoticeParser {
	Map<String, Notice> parse(InputStream in) throws IOException;
}
