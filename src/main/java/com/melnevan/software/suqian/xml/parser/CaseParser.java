package com.melnevan.software.suqian.xml.parser;

import com.melnevan.software.suqian.model.Case;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one case from a server answer.
 */
public interface CaseParser {
	Case parse(InputStream is) throws IOException;
}
