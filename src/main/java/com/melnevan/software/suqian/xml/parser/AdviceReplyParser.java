/*
 * Turns a replies XML string into AdviceReply objects, one per reply element in document order,
 * through BaseParser.readRecords.
 */
package com.melnevan.software.suqian.xml.parser;

import com.melnevan.software.suqian.model.AdviceReply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads &lt;replies&gt;&lt;reply&gt;&lt;yhmc/&gt;&lt;hfsj/&gt;&lt;hfnr/&gt;&lt;/reply&gt;...&lt;/replies&gt;.
 */
public class AdviceReplyParser extends BaseParser {

	/**
	 * Gives null for text that is no replies document.
	 */
	public List<AdviceReply> parse(String xml) {
		try {
			List<AdviceReply> replies = new ArrayList<AdviceReply>();
			// Children other than yhmc, hfsj and hfnr are read but dropped; missing ones leave
			// their field null, and an empty root gives an empty list, not null.
			for (Map<String, String> r : readRecords(newParser(xml), "replies", "reply")) {
				AdviceReply reply = new AdviceReply();
				reply.setYhmc(r.get("yhmc"));
				reply.setHfsj(r.get("hfsj"));
				reply.setHfnr(r.get("hfnr"));
				replies.add(reply);
			}
			return replies;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
