package com.dalmeza.sdk.domain;

/**
 * Whether an order has been paid: success 0 paid, 1 failed; error_code 701 means not known yet.
 */
public class BillResult {
	public int success;
	/**
	 * Read alongside success. A value of 701 means the outcome is not yet known.
	 */
	public int error_code;
	public String error_msg;
	public String body;
}
