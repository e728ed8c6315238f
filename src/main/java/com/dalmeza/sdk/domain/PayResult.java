package com.dalmeza.sdk.domain;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The server's answer to a payment request: the web page to open (method and action), or the
 * params that the card screens fill in and confirm.
 */
public class PayResult implements Serializable {
	/**
	 * Serializable with a fixed version, so it can travel in an Intent or Bundle. Its HashMap is
	 * serializable too.
	 */
	private static final long serialVersionUID = 1L;
	public int success;
	public String error_msg;
	public String method;
	public String action;
	public HashMap<String, String> params;
}
