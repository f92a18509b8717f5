/*
 * Maps each mk record of an article list to an Mk by copying its seven children by name, keeping
 * document order.
 */
package com.melnevan.software.suqian.xml.parser;

import com.melnevan.software.suqian.model.Mk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads an article list: &lt;mks&gt;&lt;mk&gt;&lt;bh/&gt;&lt;bt/&gt;&lt;zz/&gt;&lt;fbsj/&gt;&lt;nr/&gt;&lt;ly/&gt;&lt;zrbj/&gt;&lt;/mk&gt;...&lt;/mks&gt;.
 */
public class MkParser extends BaseParser {

	/**
	 * Gives null for text that is no mks document.
	 */
	public List<Mk> parse(String xml) {
		try {
			List<Mk> mks = new ArrayList<Mk>();
			for (Map<String, String> r : readRecords(newParser(xml), "mks", "mk")) {
				Mk mk = new Mk();
				mk.setBh(r.get("bh"));
				mk.setBt(r.get("bt"));
				mk.setZz(r.get("zz"));
				mk.setFbsj(r.get("fbsj"));
				mk.setNr(r.get("nr"));
				mk.setLy(r.get("ly"));
				mk.setZrbj(r.get("zrbj"));
				mks.add(mk);
			}
			return mks;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
