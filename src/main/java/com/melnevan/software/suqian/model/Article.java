/*
 * Serializable bean of text fields plus a list of image names. As an ICommonSubtitle it supplies a
 * title and a subtitle to CommonSubtitleAdapter rows, while ProcessListAdapter shows only its
 * title.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;
import java.util.List;

/**
 * An article: a news item, a list row or a litigation guide page. images holds asset file names.
 */
public class Article implements ICommonSubtitle, Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String author;
	/**
	 * Kept as text as received; nothing here parses or checks it as a date.
	 */
	private String time;
	private String content;
	private String editor;
	private List<String> images;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getEditor() {
		return editor;
	}
	public void setEditor(String editor) {
		this.editor = editor;
	}
	public List<String> getImages() {
		return images;
	}
	public void setImages(List<String> images) {
		this.images = images;
	}

	/**
	 * The subtitle is the time, so a CommonSubtitleAdapter row shows the title with the time under
	 * it in the subtitle view.
	 */
	@Override
	public String getSubTitle() {
		return time;
	}
}
