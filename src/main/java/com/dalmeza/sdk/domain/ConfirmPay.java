package com.dalmeza.sdk.domain;

/**
 * The server's answer to a confirmed payment step.
 */
public class ConfirmPay {
	/**
	 * The success code for this confirmed payment step.
	 */
	public int success;
	public String error_msg;
}
