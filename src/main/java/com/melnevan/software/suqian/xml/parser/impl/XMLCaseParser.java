/*
 * Builds a Case from an XML document rooted at CaseInfoForVoice. Each known child element's text
 * goes to the matching Case setter, and unknown children are skipped. The changeLog and
 * courtArrange elements hold lists read into Change and Arrange objects, created as inner
 * instances of the Case in the result field, so readEntry must set result before those readers
 * run. Each parse call replaces result and returns it. An XmlPullParserException is printed and
 * returns null, while IOException reaches the caller after the stream is closed.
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

public class XMLCaseParser implements CaseParser {

	/**
	 * Written by parse and readEntry, and read by readChange and readArrange as the enclosing
	 * instance of each new item.
	 */
	private Case result = null;

	@Override
	public Case parse(InputStream is) throws IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(is, null);
			result = readEntry(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			result = null;
		} finally {
			is.close();
		}
		return result;
	}

	private Case readEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
		// nextTag steps over the prolog and whitespace before the root, which must then be named
		// CaseInfoForVoice.
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, "CaseInfoForVoice");
		result = new Case();
		while (parser.next() != XmlPullParser.END_TAG) {
			System.out.println(">>>" + parser.getEventType());
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("caseNo")) {
				result.setCaseNo(readText(parser));
			} else if (name.equals("caseName")) {
				result.setCaseName(readText(parser));
			} else if (name.equals("court")) {
				result.setCourt(readText(parser));
			} else if (name.equals("contractorSector")) {
				result.setContractorSector(readText(parser));
			} else if (name.equals("contractor")) {
				result.setContractor(readText(parser));
			} else if (name.equals("caseReason")) {
				result.setCaseReason(readText(parser));
			} else if (name.equals("presidingJudge")) {
				result.setPresidingJudge(readText(parser));
			} else if (name.equals("clerk")) {
				result.setClerk(readText(parser));
			} else if (name.equals("fullCourtMember")) {
				result.setFullCourtMember(readText(parser));
			} else if (name.equals("filingDate")) {
				result.setFilingDate(readText(parser));
			} else if (name.equals("caseClosedDate")) {
				result.setCaseClosedDate(readText(parser));
			} else if (name.equals("jurisdictionLimit")) {
				result.setJurisdictionLimit(readText(parser));
			} else if (name.equals("changeLog")) {
				// A self-closing changeLog has no children to read: nextTag moves onto its end
				// tag, the position the loop's next call expects, and no change list is set.
				if (!parser.isEmptyElementTag()) {
					result.setChanges(readChanges(parser));
				} else {
					parser.nextTag();
				}
			} else if (name.equals("courtArrange")) {
				// Same handling as changeLog, for the arrangement list.
				if (!parser.isEmptyElementTag()) {
					result.setArranges(readArranges(parser));
				} else {
					parser.nextTag();
				}
			} else {
				skip(parser);
			}
		}
		return result;
	}

	/**
	 * nextText stops on the end tag, where the callers' loops expect the parser.
	 */
	private String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
		// nextText also requires the element to hold only text, and yields an empty string when it
		// has none.
		return parser.nextText();
	}

	private List<Change> readChanges(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<Change> entries = new ArrayList<Change>();
		parser.require(XmlPullParser.START_TAG, null, "changeLog");
		// Each element child of changeLog becomes one Change in document order; the loop ends on
		// changeLog's own end tag because readChange consumes each child.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			entries.add(readChange(parser));
		}
		return entries;
	}

	/**
	 * Each child of changeLog is read as one change, whatever its name. Unknown fields inside it
	 * are skipped.
	 */
	private Change readChange(XmlPullParser parser) throws XmlPullParserException, IOException {
		Change entry = result.new Change();
		// Fields that are absent leave the Change's setters uncalled; a repeated field keeps its
		// last value.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("changeContent")) {
				entry.setChangeContent(readText(parser));
			} else if (name.equals("changeReason")) {
				entry.setChangeReason(readText(parser));
			} else if (name.equals("changeStart")) {
				entry.setChangeStart(readText(parser));
			} else if (name.equals("changeEnd")) {
				entry.setChangeEnd(readText(parser));
			} else if (name.equals("changeDays")) {
				entry.setChangeDays(readText(parser));
			} else {
				skip(parser);
			}
		}
		return entry;
	}

	private List<Arrange> readArranges(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<Arrange> entries = new ArrayList<Arrange>();
		parser.require(XmlPullParser.START_TAG, null, "courtArrange");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			entries.add(readArrange(parser));
		}
		return entries;
	}

	private Arrange readArrange(XmlPullParser parser) throws XmlPullParserException, IOException {
		Arrange entry = result.new Arrange();
		// Unlike readChange, each arrangement element must carry exactly this name, or require
		// throws and parse returns null.
		parser.require(XmlPullParser.START_TAG, null, "nju.edu.software.model.CourtArrange");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("arrangeId")) {
				entry.setArrangeNo(readText(parser));
			} else if (name.equals("courtDate")) {
				entry.setArrangeTime(readText(parser));
			} else if (name.equals("courtLocation")) {
				entry.setArrangeLocation(readText(parser));
			} else {
				skip(parser);
			}
		}
		return entry;
	}

	/**
	 * Plain depth count that consumes the current element up to its matching end tag; an element a
	 * holding one self-closing b goes 1, 2, 1, 0. Unlike HttpCaseParser.skip, a parse error here
	 * propagates and ends the whole parse with null.
	 */
	private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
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
