/*
 * Builds Session objects from a sessions document; parseSession does all the reading and parse and
 * parseOne only reshape its list, so a parse error reaches every caller as an exception.
 */
package com.melnevan.software.suqian.xml.parser;

import com.melnevan.software.suqian.model.ICommonSubtitle;
import com.melnevan.software.suqian.model.Session;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads &lt;sessions&gt;&lt;session&gt;&lt;hhbh/&gt;&lt;fgbh/&gt;&lt;xm/&gt;&lt;dh/&gt;&lt;fg/&gt;&lt;unread/&gt;&lt;time/&gt;&lt;/session&gt;...&lt;/sessions&gt;.
 * Text that is no sessions document throws.
 */
public class SessionParser extends BaseParser {

	public List<Session> parseSession(String xml) throws XmlPullParserException, IOException {
		List<Session> sessions = new ArrayList<Session>();
		for (Map<String, String> r : readRecords(newParser(xml), "sessions", "session")) {
			Session s = new Session();
			s.setHhbh(r.get("hhbh"));
			s.setFgbh(r.get("fgbh"));
			s.setXm(r.get("xm"));
			s.setDh(r.get("dh"));
			s.setFg(r.get("fg"));
			s.setUnread(r.get("unread"));
			s.setTime(r.get("time"));
			sessions.add(s);
		}
		return sessions;
	}

	public List<ICommonSubtitle> parse(String xml) throws XmlPullParserException, IOException {
		// Copies into a list typed by ICommonSubtitle, because a List<Session> cannot be returned
		// as a List<ICommonSubtitle> under Java's invariant generics.
		return new ArrayList<ICommonSubtitle>(parseSession(xml));
	}

	/**
	 * The first session, or null when there is none.
	 */
	public Session parseOne(String xml) throws XmlPullParserException, IOException {
		List<Session> sessions = parseSession(xml);
		// The whole document is parsed and every record built even though only the first is kept.
		return sessions.isEmpty() ? null : sessions.get(0);
	}
}
