package com.dalmeza.sdk.domain;

/**
 * A question of the user (type 2) or an answer to it.
 */
public class Faq {
	public String content;
	/**
	 * Only 2 marks the user's own question. Every other value is shown as an answer.
	 */
	public int type;
}
