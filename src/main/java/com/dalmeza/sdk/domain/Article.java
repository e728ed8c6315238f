package com.dalmeza.sdk.domain;

/**
 * A news, activity, strategy or game-data article.
 */
public class Article {
	/**
	 * ArticleAdapter shows only the title.
	 */
	public String id;
	public String title;
}
