/*
 * Extracts one Case from a case-detail page that the pull parser can read as XML, descending body,
 * the element with id container, the div with id main, then its table and tbody. Each tbody row
 * starts with a label cell of class header_cell. The trimmed label text chooses which Case setter
 * gets the next cell's trimmed text. Two labels instead hold nested tables, read into Change and
 * Arrange lists whose items are inner instances of the same Case. Each reader requires its start
 * tag and returns with the parser on that element's end tag, which the caller's loop relies on.
 * When an element on the path is missing, null passes back up to parse.
 */
package com.melnevan.software.suqian.xml.parser.impl;

import android.util.Xml;

import com.melnevan.software.suqian.model.Case;
import com.melnevan.software.suqian.model.Case.Arrange;
import com.melnevan.software.suqian.model.Case.Change;
import com.melnevan.software.suqian.xml.parser.CaseParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpCaseParser implements CaseParser {

	private static final String ns = null;

	/**
	 * Only XmlPullParserException is caught, printed and turned into a null result; IOException
	 * from reading or closing reaches the caller after the stream is closed.
	 */
	@Override
	public Case parse(InputStream is) throws IOException {
		Case kase = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(is, null);
			parser.nextTag();
			kase = readBody(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			is.close();
		}
		return kase;
	}

	private Case readBody(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "body");
		Case kase = null;
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			// Matches on the id attribute alone, whatever the tag, and readContainerDiv then
			// requires that tag to be div. If several children match, the last one's result wins.
			String id = parser.getAttributeValue(ns, "id");
			if ("container".equals(id)) {
			    kase = readContainerDiv(parser);
			} else {
				skip(parser);
			}
		}
		return kase;
	}

	private Case readContainerDiv(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "div");
		Case kase = null;
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String id = parser.getAttributeValue(ns, "id");
			if ("main".equals(id)) {
				kase = readMainDiv(parser);
			} else {
				skip(parser);
			}
		}
		return kase;
	}

	private Case readMainDiv(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "div");
		Case kase = null;
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("table".equals(name)) {
				kase = readDetailTable(parser);
			} else {
				skip(parser);
			}
		}
		return kase;
	}

	private Case readDetailTable(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "table");
		Case kase = null;
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("tbody".equals(name)) {
				kase = readDetailTableTBody(parser);
			} else {
				skip(parser);
			}
		}
		return kase;
	}

	private Case readDetailTableTBody(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "tbody");
		// A Case exists as soon as tbody is reached, even if no row fills any field.
		Case kase = new Case();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			// Each element child of tbody is handed to readTr, which requires it to be tr.
			readTr(parser, kase);
		}
		return kase;
	}

	private void readTr(XmlPullParser parser, Case kase) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "tr");
		// The first element inside the row must be a td; nextTag allows only whitespace before it.
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ns, "td");
		String cssClass = parser.getAttributeValue(ns, "class");
		// A row whose first cell is not a label is dropped. After skip consumes that cell, the
		// next tag must be the row's end, so such a row may hold only that one cell.
		if (!"header_cell".equals(cssClass)) {
			skip(parser);
			parser.nextTag();
			parser.require(XmlPullParser.END_TAG, ns, "tr");
			return;
		}

		// nextText needs the label cell to hold text only and leaves the parser on its end tag.
		// Labels are compared exactly after trimming, including the full-width colon.
		String category = parser.nextText().trim();
		parser.require(XmlPullParser.END_TAG, ns, "td");
		if ("案件名称：".equals(category)) {
			kase.setCaseName(readTd(parser));
		} else if ("立案案号：".equals(category)) {
			kase.setCaseNo(readTd(parser));
			// This row carries one more cell after the value. nextTag moves onto that cell's start
			// and then straight onto its end, so the cell must be empty apart from whitespace.
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, ns, "td");
			parser.nextTag();
			parser.require(XmlPullParser.END_TAG, ns, "td");
		} else if ("办案法院：".equals(category)) {
			kase.setCourt(readTd(parser));
		} else if ("案件承办庭：".equals(category)) {
			kase.setContractorSector(readTd(parser));
		} else if ("案件状态：".equals(category)) {
			kase.setCaseStatus(readTd(parser));
		} else if ("立案日期：".equals(category)) {
			kase.setFilingDate(readTd(parser));
		} else if ("结案日期：".equals(category)) {
			kase.setCaseClosedDate(readTd(parser));
		} else if ("法定审限：".equals(category)) {
			kase.setJurisdictionLimit(readTd(parser));
		} else if ("案由：".equals(category)) {
			kase.setCaseReason(readTd(parser));
		} else if ("合议庭成员组成：".equals(category)) {
			kase.setFullCourtMember(readTd(parser));
		} else if ("审限变更情况：".equals(category)) {
			// The value cell may be empty, in which case the next tag is its end and no changes
			// are set; otherwise its first child must be the table that readChangeLogTable reads.
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, ns, "td");
			parser.nextTag();

			switch (parser.getEventType()) {
			case XmlPullParser.START_TAG:
				kase.setChanges(readChangeLogTable(parser, kase));
				// After the table, the cell's end tag must follow, so the table must be the cell's
				// only element.
				parser.nextTag();
				parser.require(XmlPullParser.END_TAG, ns, "td");
				break;
			case XmlPullParser.END_TAG:
				parser.require(XmlPullParser.END_TAG, ns, "td");
				break;
			default:
				break;
			}
		} else if ("开庭安排：".equals(category)) {
			// Same cell layout as the change-limit row, with the nested table read into
			// arrangements.
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, ns, "td");
			parser.nextTag();

			switch (parser.getEventType()) {
			case XmlPullParser.START_TAG:
				kase.setArranges(readArrangeLogTable(parser, kase));
				parser.nextTag();
				parser.require(XmlPullParser.END_TAG, ns, "td");
				break;
			case XmlPullParser.END_TAG:
				parser.require(XmlPullParser.END_TAG, ns, "td");
				break;
			default:
				break;
			}
		} 
		// Every branch leaves the parser on a td end tag, so the next tag must close the row. A
		// label not matched above must therefore be the row's only cell.
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, ns, "tr");
	}
	
	private String readDocLink(XmlPullParser parser) throws XmlPullParserException, IOException{
		parser.require(XmlPullParser.START_TAG, ns, "a");
		String href = parser.getAttributeValue(ns, "onclick");
		if (null != href) {
			href = href.substring(15, href.length()-2);
		}
		parser.next();
		parser.require(XmlPullParser.END_TAG, ns, "a");
		return href;
	}

	/**
	 * Returns null when the table has no tbody; with several tbody elements, the rows of the last
	 * one win.
	 */
	private List<Arrange> readArrangeLogTable(XmlPullParser parser, Case kase) throws XmlPullParserException, IOException {
		List<Arrange> arranges = null;
		parser.require(XmlPullParser.START_TAG, null, "table");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("tbody".equals(name)) {
				arranges = readArranges(parser, kase);
			} else {
				skip(parser);
			}
		}
		return arranges;
	}

	private List<Arrange> readArranges(XmlPullParser parser, Case kase) throws XmlPullParserException, IOException {
		List<Arrange> arranges = new ArrayList<Arrange>();
		parser.require(XmlPullParser.START_TAG, null, "tbody");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			// Each element child of tbody is read as one arrangement, in document order.
			arranges.add(readArrange(parser, kase));
		}
		return arranges;
	}

	private Arrange readArrange(XmlPullParser parser, Case kase) throws XmlPullParserException, IOException {
		// kase.new ties each Arrange to the Case that will store the list.
		Arrange arrange = kase.new Arrange();
		parser.require(XmlPullParser.START_TAG, null, "tr");
		// No
		arrange.setArrangeNo(readTd(parser));
		// time
		arrange.setArrangeTime(readTd(parser));
		// location
		arrange.setArrangeLocation(readTd(parser));
		
		// After exactly three cells the row must end; a fourth cell makes require throw.
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, ns, "tr");
		return arrange;
	}

	private List<Change> readChangeLogTable(XmlPullParser parser, Case kase) throws XmlPullParserException, IOException {
		List<Change> changes = null;
		parser.require(XmlPullParser.START_TAG, null, "table");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("tbody".equals(name)) {
				changes = readChanges(parser, kase);
			} else {
				skip(parser);
			}
		}
		return changes;
	}

	private List<Change> readChanges(XmlPullParser parser, Case kase) throws XmlPullParserException, IOException {
		List<Change> changes = new ArrayList<Change>();
		parser.require(XmlPullParser.START_TAG, null, "tbody");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			changes.add(readChange(parser, kase));
		}
		return changes;
	}

	private Change readChange(XmlPullParser parser, Case kase) throws XmlPullParserException, IOException {
		Change change = kase.new Change();
		parser.require(XmlPullParser.START_TAG, null, "tr");
		change.setChangeContent(readTd(parser));
		change.setChangeReason(readTd(parser));
		change.setChangeStart(readTd(parser));
		change.setChangeEnd(readTd(parser));
		change.setChangeDays(readTd(parser));
		// Five cells are read in this fixed order, and the row must end right after the fifth.
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, ns, "tr");
		return change;
	}

	/**
	 * Moves to the next tag, which must be a td holding only text, and returns that text trimmed.
	 * The parser stays on the cell's end tag, so repeated calls walk a row cell by cell.
	 */
	private String readTd(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ns, "td");
		String text = parser.nextText().trim();
		parser.require(XmlPullParser.END_TAG, ns, "td");
		return text;
	}

	/**
	 * Consumes the current element and everything inside it by tracking nesting depth, leaving the
	 * parser on its end tag. For a td holding one b element with text, depth goes 1, then 2 at b's
	 * start, 1 at b's end and 0 at the td end, where the loop stops.
	 */
	private void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			// If next throws, eventType keeps END_TAG, so a parse error lowers depth by one like a
			// closing tag, and the loop still moves towards zero.
			int eventType = XmlPullParser.END_TAG;
			try {
				eventType = parser.next();
			} catch (XmlPullParserException e) {
				// 直接忽略有错误的标签
			}
			switch (eventType) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				// A start tag named col leaves depth unchanged, so only other elements add a
				// nesting level that an end tag must close.
				String tag = parser.getName();
				if (!"col".equals(tag)) {
					depth++;
				}
				break;
			}
		}
	}

}
