package com.dalmeza.sdk.domain;

import java.util.ArrayList;

/**
 * The account's payment or recharge log.
 */
public class PayStatusResult {
	public int success;
	/**
	 * Rows are shown by PayLogAdapter or RechargeLogAdapter.
	 */
	public ArrayList<Order> payLogs;
}
