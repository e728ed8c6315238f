package com.dalmeza.sdk.domain;

/**
 * The result of claiming a gift: is_success 1 when the cdkey was given.
 */
public class Gift {
	/**
	 * Here 1 means given, unlike Result, where success 0 means done.
	 */
	public int is_success;
	public String body;
	public String get_time;
	public String release_time;
	public String cdkey;
}
