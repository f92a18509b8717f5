/*
 * Turns XML from a pull parser into Department and Staff objects. parse expects a depts root
 * holding dept elements, and both parseStaffs overloads expect a Judges root holding Judge
 * elements. Each reader requires its opening tag and walks child events until the first END_TAG at
 * its own level. Known children go to narrower readers and unknown ones to the inherited skip, so
 * each call leaves the parser on the end tag of the element it was given. Text and other non-tag
 * events between children are ignored.
 */
package com.melnevan.software.suqian.xml.parser;

import android.util.Xml;

import com.melnevan.software.suqian.model.Department;
import com.melnevan.software.suqian.model.Staff;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StaffParser extends BaseParser {

	/**
	 * A null namespace lets require match a tag by name alone; namespace processing is switched
	 * off in each entry point, so any prefix stays part of the name.
	 */
	private static final String ns = null;

	/**
	 * Reads a whole depts document and closes the stream in the finally block even when parsing
	 * fails; parse and I/O errors still reach the caller.
	 */
	public List<Department> parse(InputStream in) throws XmlPullParserException, IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			// nextTag steps over the prolog and whitespace to the root start tag, which readDepts
			// then requires to be depts.
			parser.nextTag();
			return readDepts(parser);
		} finally {
			in.close();
		}
	}
	
	/**
	 * Same steps as parse, but for a Judges root, returning the staff list directly.
	 */
	public List<Staff> parseStaffs(InputStream in) throws XmlPullParserException, IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			parser.nextTag();
			return readStaffs(parser);
		} finally {
			in.close();
		}
	}

	/**
	 * Unlike the stream overload, this one catches every exception, prints it and returns null, so
	 * callers must treat null as a failed parse rather than as an empty list.
	 */
	public List<Staff> parseStaffs(String xml) {
		List<Staff> ret = null;
		// trim removes leading whitespace, which XML forbids before a declaration; getBytes uses
		// the platform default charset, and the null encoding given to setInput leaves the parser
		// to detect the encoding.
		InputStream in = new ByteArrayInputStream(xml.trim().getBytes());
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			parser.nextTag();
			ret = readStaffs(parser);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// ByteArrayInputStream.close does no I/O, but it still declares IOException, so the
			// exception has to be caught here.
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	private List<Department> readDepts(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<Department> entries = new ArrayList<Department>();
		parser.require(XmlPullParser.START_TAG, ns, "depts");
		// The loop stops at the first END_TAG, which is the depts end tag because readDept and
		// skip each consume a child up to and including its own end tag.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("dept")) {
				entries.add(readDept(parser));
			} else {
				skip(parser);
			}
		}
		return entries;
	}

	private Department readDept(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "dept");
		Department dept = new Department();
		// Children may come in any order; a repeated child overwrites the earlier value, and a
		// missing one leaves that setter uncalled.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String tagName = parser.getName();
			if (tagName.equals("Name")) {
				dept.setName(readName(parser));
			} else if (tagName.equals("Id")) {
				dept.setDeptId(readText(parser));
			} else if (tagName.equals("desc")) {
				dept.setDesc(readText(parser));
			} else if(tagName.equals("Judges")){
				// The nested Judges element goes through the same reader that parseStaffs uses, so
				// department members get the same Staff mapping.
				dept.setMembers(readStaffs(parser));
			} else {
				skip(parser);
			}
		}
		return dept;
	}

	private List<Staff> readStaffs(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<Staff> entries = new ArrayList<Staff>();
		parser.require(XmlPullParser.START_TAG, ns, "Judges");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("Judge")) {
				entries.add(readStaff(parser));
			} else {
				skip(parser);
			}
		}
		return entries;
	}

	/**
	 * Values are gathered into locals and set on one new Staff after the loop. Any element absent
	 * from the Judge leaves its field null, and a repeated one keeps the last value read.
	 */
	private Staff readStaff(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "Judge");
		String sName = null;
		String work = null;
		String url = null;
		String resume = null;
		String baseinfo = null;
		String yhbh = null;
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("Name")) {
				sName = readName(parser);
			} else if (name.equals("work")) {
				work = readWork(parser);
			} else if (name.equals("Picture")) {
				url = readUrl(parser);
			} else if (name.equals("Resume")) {
				resume = readResume(parser);
			} else if (name.equals("baseinfo")) {
				baseinfo = readBase(parser);
			} else if (name.equals("Id")) {
				// The staff Id is stored through setYhbh.
				yhbh = readText(parser);
			} else {
				skip(parser);
			}
		}
		Staff staff = new Staff();
		staff.setName(sName);
		staff.setWork(work);
		staff.setResume(resume);
		staff.setUrl(url);
		staff.setBaseInfo(baseinfo);
		staff.setYhbh(yhbh);
		return staff;
	}

	/**
	 * This reader and the four below check for the end tag after readText, so readText must stop
	 * on the matching end tag; otherwise require throws naming the element.
	 */
	private String readWork(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "work");
		String name = readText(parser);
		parser.require(XmlPullParser.END_TAG, ns, "work");
		return name;
	}

	private String readBase(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "baseinfo");
		String name = readText(parser);
		parser.require(XmlPullParser.END_TAG, ns, "baseinfo");
		return name;
	}

	private String readResume(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "Resume");
		String name = readText(parser);
		parser.require(XmlPullParser.END_TAG, ns, "Resume");
		return name;
	}

	private String readName(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "Name");
		String name = readText(parser);
		parser.require(XmlPullParser.END_TAG, ns, "Name");
		return name;
	}

	private String readUrl(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "Picture");
		String url = readText(parser);
		parser.require(XmlPullParser.END_TAG, ns, "Picture");
		return url;
	}
}
