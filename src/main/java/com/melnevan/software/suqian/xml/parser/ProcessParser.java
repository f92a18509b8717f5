package com.melnevan.software.suqian.xml.parser;

import com.melnevan.software.suqian.model.Article;
import com.melnevan.software.suqian.model.SuitGuide;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the litigation guides of assets/process.xml:
 * <pre>
 * &lt;guides&gt;
 *   &lt;guide name="guide name"&gt;
 *     &lt;article title="article title" image="a.png,b.png"&gt;text&lt;/article&gt;
 *     ...
 *   &lt;/guide&gt;
 *   ...
 * &lt;/guides&gt;
 * </pre>
 * image is optional: comma-separated file names under assets. The text is trimmed, and the spaces
 * and tabs around each line break are dropped. Unknown elements are skipped.
 */
public class ProcessParser extends BaseParser {

	public List<SuitGuide> parseSg(InputStream in) throws XmlPullParserException, IOException {
		try {
			XmlPullParser parser = newParser(in);
			List<SuitGuide> guides = new ArrayList<SuitGuide>();
			parser.require(XmlPullParser.START_TAG, null, "guides");
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("guide")) {
					guides.add(readGuide(parser));
				} else {
					skip(parser);
				}
			}
			return guides;
		} finally {
			in.close();
		}
	}

	private SuitGuide readGuide(XmlPullParser parser) throws XmlPullParserException, IOException {
		SuitGuide guide = new SuitGuide();
		guide.setName(parser.getAttributeValue(null, "name"));
		List<Article> articles = new ArrayList<Article>();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getName().equals("article")) {
				Article article = new Article();
				article.setTitle(parser.getAttributeValue(null, "title"));
				String images = parser.getAttributeValue(null, "image");
				if (images != null && images.trim().length() > 0) {
					article.setImages(new ArrayList<String>(Arrays.asList(images.trim().split("\\s*,\\s*"))));
				}
				article.setContent(readText(parser).trim().replaceAll("[ \t]*\n[ \t]*", "\n"));
				articles.add(article);
			} else {
				skip(parser);
			}
		}
		guide.setArticles(articles);
		return guide;
	}
}
