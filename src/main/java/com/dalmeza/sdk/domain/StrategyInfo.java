package com.dalmeza.sdk.domain;

/**
 * A strategy article of the game.
 */
public class StrategyInfo {
	/**
	 * Same shape as Article.
	 */
	public String id;
	public String title;
}
