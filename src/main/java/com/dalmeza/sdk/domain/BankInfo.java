package com.dalmeza.sdk.domain;

/**
 * A card bound to the account; id is sent as bind_id.
 */
public class BankInfo {
	/**
	 * User holds these in banks (credit) and cashbanks (debit).
	 */
	public String id;
	public String name;
}
