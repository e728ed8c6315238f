package com.dalmeza.sdk.domain;

/**
 * A gift pack of the game; cdkey is set for the gifts the user has claimed.
 */
public class GiftInfo {
	public String gift_id;
	public String name;
	public String description;
	public String create_time;
	public String end_time;
	public String howto;
	/**
	 * Null for gifts not yet claimed. GiftAdapter does not show it.
	 */
	public String cdkey;
}
