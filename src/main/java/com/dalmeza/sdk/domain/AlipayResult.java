package com.dalmeza.sdk.domain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The string that the Alipay client returns, such as
 * resultStatus={9000};memo={...};result={...&out_trade_no="..."&...}. Status 9000 means paid.
 */
public class AlipayResult {

	/**
	 * Each part is key={value}. The value ends only where ";key={" or the end follows. For
	 * example, in result={a}b};memo={x}, result is a}b.
	 */
	private static final Pattern PART = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)");
	private static final Pattern TRADE_NO = Pattern.compile("out_trade_no=\"([^\"]*)\"");

	/**
	 * Unset parts stay "", so the status and memo getters never return null.
	 */
	private String resultStatus = "";
	private String memo = "";
	private String result = "";

	public AlipayResult(String raw) {
		// A null string is read as empty, which leaves every part "".
		Matcher m = PART.matcher(raw == null ? "" : raw);
		while (m.find()) {
			if ("resultStatus".equals(m.group(1))) {
				resultStatus = m.group(2);
			} else if ("memo".equals(m.group(1))) {
				memo = m.group(2);
			} else if ("result".equals(m.group(1))) {
				result = m.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	/** The client's text on the outcome, shown when the payment did not go through. */
	public String getResult() {
		// Returns memo, not the result part.
		return memo;
	}

	public String getOutTradeNo() {
		Matcher m = TRADE_NO.matcher(result);
		// Null when the result part has no out_trade_no.
		return m.find() ? m.group(1) : null;
	}
}
