package com.dalmeza.sdk.domain;

/**
 * A server reply: success is 0 when the request was carried out, body is the server's text.
 */
public class Result {
	/**
	 * User extends this, so every account reply also carries success and body.
	 */
	public int success;
	public String body;
}
