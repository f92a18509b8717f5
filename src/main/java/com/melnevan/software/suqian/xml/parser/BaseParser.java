package com.melnevan.software.suqian.xml.parser;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shared reading for the parsers. The flat documents of the server hold a root, record children
 * and field children with text; readRecords and readRecord turn them into maps from field name to
 * text.
 */
public class BaseParser {

	/**
	 * Returns a parser standing on the root start tag of the text.
	 */
	protected XmlPullParser newParser(String xml) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(new StringReader(xml.trim()));
		parser.nextTag();
		return parser;
	}

	protected XmlPullParser newParser(InputStream in) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(in, null);
		parser.nextTag();
		return parser;
	}

	/**
	 * The root must be root, or require throws. Each item child becomes one record in document
	 * order; other children are skipped.
	 */
	protected List<Map<String, String>> readRecords(XmlPullParser parser, String root, String item)
			throws XmlPullParserException, IOException {
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		parser.require(XmlPullParser.START_TAG, null, root);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getName().equals(item)) {
				records.add(readRecord(parser, item));
			} else {
				skip(parser);
			}
		}
		return records;
	}

	/**
	 * Reads the children of the element name as fields; the parser ends on its end tag.
	 */
	protected Map<String, String> readRecord(XmlPullParser parser, String name)
			throws XmlPullParserException, IOException {
		Map<String, String> record = new HashMap<String, String>();
		parser.require(XmlPullParser.START_TAG, null, name);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			record.put(parser.getName(), readText(parser));
		}
		return record;
	}

	/**
	 * Reads the text of the current element and stops on its end tag; an empty element gives "".
	 */
	protected String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		String result = "";
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}

	/**
	 * Skips the current element with all its children and stops on its end tag.
	 */
	protected void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}
}
