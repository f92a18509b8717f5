/*
 * Turns a messages document into Message objects in document order, one per message record, taking
 * the time, content and judge flag from its fssj, fynr and sffg children.
 */
package com.melnevan.software.suqian.xml.parser;

import com.melnevan.software.suqian.model.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads &lt;messages&gt;&lt;message&gt;&lt;fssj/&gt;&lt;fynr/&gt;&lt;sffg&gt;Y|N&lt;/sffg&gt;&lt;/message&gt;...&lt;/messages&gt;;
 * sffg Y marks the judge's messages. Text that is no messages document throws.
 */
public class MessageParser extends BaseParser {

	public List<Message> parse(String xml) throws XmlPullParserException, IOException {
		List<Message> messages = new ArrayList<Message>();
		for (Map<String, String> r : readRecords(newParser(xml), "messages", "message")) {
			Message m = new Message();
			m.setTime(r.get("fssj"));
			m.setContent(r.get("fynr"));
			// Only an exact uppercase "Y" marks a judge; "N", "y", " Y" or a missing sffg all give
			// false.
			m.setJudge("Y".equals(r.get("sffg")));
			messages.add(m);
		}
		return messages;
	}
}
