/*
 * Serializable bean for one guide; SuitGuideListAdapter shows its name, and its Article list suits
 * ProcessListAdapter rows.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;
import java.util.List;

/**
 * One litigation guide: a name and its articles.
 */
public class SuitGuide implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Null until set; stored and returned as the same list.
	 */
	private List<Article> articles;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Article> getArticles() {
		return articles;
	}
	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}
}
