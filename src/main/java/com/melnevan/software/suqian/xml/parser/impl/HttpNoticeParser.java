/*
 * Reads a flat run of tr rows into Hold objects; each row has four td cells for time, content,
 * number and court. The holds are grouped into Notice objects, keyed by the string
 * SQDateUtils.getDateString returns for each hold's time, and the first hold for a key supplies
 * that Notice's time. An XmlPullParserException is printed and yields null, and the stream is
 * closed in the finally block.
 */
package com.melnevan.software.suqian.xml.parser.impl;

import android.util.Xml;

import com.melnevan.software.suqian.model.Hold;
import com.melnevan.software.suqian.model.Notice;
import com.melnevan.software.suqian.util.SQDateUtils;
import com.melnevan.software.suqian.xml.parser.NoticeParser;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpNoticeParser implements NoticeParser {

	private static final String ns = null;

	@Override
	public Map<String, Notice> parse(InputStream in) throws IOException {
		Map<String, Notice> notices = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			notices = readItems(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			in.close();
		}
		return notices;
	}

	private Map<String, Notice> readItems(XmlPullParser parser) throws XmlPullParserException, IOException {
		Map<String, Notice> entries = new HashMap<String, Notice>();
		// No nextTag is used here, so the input may hold no whitespace or text between tags: each
		// next call must land on a tr start tag, a td start tag, a row end or the document end.
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			Hold hold = readTr(parser);
			String key = SQDateUtils.getDateString(hold.getTime());
			if (entries.containsKey(key)) {
				entries.get(key).addItem(hold);
			} else {
				Notice notice = new Notice(hold.getTime());
				notice.addItem(hold);
				entries.put(key, notice);
			}
		}
		return entries;
	}

	private Hold readTr(XmlPullParser parser) throws XmlPullParserException, IOException {
		Hold hold = new Hold();

		parser.require(XmlPullParser.START_TAG, ns, "tr");

		String timeText = readTd(parser);
		// Times must match this minute-precision pattern. On a ParseException the trace is printed
		// and setTime is not called, but the remaining cells are still read.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			hold.setTime(sdf.parse(timeText));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		hold.setContent(readTd(parser));
		hold.setNumber(readTd(parser));
		hold.setCourt(readTd(parser));
		parser.next();
		parser.require(XmlPullParser.END_TAG, ns, "tr");
		return hold;
	}

	private String readTd(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.next();
		parser.require(XmlPullParser.START_TAG, ns, "td");
		// Unlike HttpCaseParser.readTd, the cell text is kept untrimmed.
		String content = parser.nextText();
		parser.require(XmlPullParser.END_TAG, ns, "td");
		return content;
	}
}
