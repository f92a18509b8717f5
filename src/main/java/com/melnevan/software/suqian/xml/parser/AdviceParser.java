/*
 * Turns an advices XML string into Advice objects through BaseParser.readRecords, copying each
 * field child by name; any failure makes the whole parse return null.
 */
package com.melnevan.software.suqian.xml.parser;

import com.melnevan.software.suqian.model.Advice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads &lt;advices&gt;&lt;advice&gt;&lt;yjjybh/&gt;&lt;bt/&gt;&lt;xm/&gt;&lt;lxdh/&gt;&lt;yjjynr/&gt;&lt;type/&gt;&lt;tjsj/&gt;&lt;/advice&gt;...&lt;/advices&gt;.
 */
public class AdviceParser extends BaseParser {

	/**
	 * Gives null for text that is no advices document.
	 */
	public List<Advice> parse(String xml) {
		try {
			List<Advice> advices = new ArrayList<Advice>();
			// Each advice arrives as a map of its children, so a missing child gives null for that
			// setter and an empty one gives empty text.
			for (Map<String, String> r : readRecords(newParser(xml), "advices", "advice")) {
				Advice a = new Advice();
				a.setId(r.get("yjjybh"));
				a.setBt(r.get("bt"));
				a.setName(r.get("xm"));
				a.setPhone(r.get("lxdh"));
				a.setContent(r.get("yjjynr"));
				a.setType(r.get("type"));
				a.setTime(r.get("tjsj"));
				advices.add(a);
			}
			return advices;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
