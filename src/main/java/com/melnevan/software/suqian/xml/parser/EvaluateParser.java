package com.melnevan.software.suqian.xml.parser;

import com.melnevan.software.suqian.model.Evaluate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads &lt;evaluate&gt;&lt;pjdj1/&gt;..&lt;pjdj5/&gt;&lt;pjnr/&gt;&lt;/evaluate&gt;: pjdj1 gk, pjdj2 xl, pjdj3 gz,
 * pjdj4 zf, pjdj5 lj, pjnr the comment. Any other root throws.
 */
public class EvaluateParser extends BaseParser {

	public Evaluate parse(InputStream in) throws XmlPullParserException, IOException {
		try {
			Map<String, String> r = readRecord(newParser(in), "evaluate");
			Evaluate e = new Evaluate();
			e.setGk(toInt(r.get("pjdj1")));
			e.setXl(toInt(r.get("pjdj2")));
			e.setGz(toInt(r.get("pjdj3")));
			e.setZf(toInt(r.get("pjdj4")));
			e.setLj(toInt(r.get("pjdj5")));
			e.setComment(r.get("pjnr"));
			return e;
		} finally {
			in.close();
		}
	}

	private int toInt(String s) {
		return s == null || s.trim().length() == 0 ? 0 : Integer.parseInt(s.trim());
	}
}
