package com.melnevan.software.suqian.xml.parser;

import com.melnevan.software.suqian.model.User;

import java.util.Map;

/**
 * Reads the login answer &lt;user&gt;&lt;userid/&gt;&lt;username/&gt;&lt;name/&gt;&lt;phone/&gt;&lt;/user&gt;. A failed
 * login is &lt;user/&gt;, which gives a user without userId.
 */
public class UserParser extends BaseParser {

	/**
	 * Gives null for text that is no user document.
	 */
	public User parse(String xml) {
		try {
			Map<String, String> r = readRecord(newParser(xml), "user");
			User user = new User();
			user.setUserId(r.get("userid"));
			user.setUsername(r.get("username"));
			user.setName(r.get("name"));
			user.setPhone(r.get("phone"));
			return user;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
