package com.dalmeza.sdk.domain;

import java.util.ArrayList;

/**
 * The signed-in account as the server returns it. money is the coin balance in cents; banks and
 * cashbanks are the bound credit and debit cards.
 */
public class User extends Result {
	public long uid;
	public String token;
	public String userName;
	/**
	 * resetPassword returns this field only when success is 0.
	 */
	public String password;
	/**
	 * A String of cents, unlike Order's Long money.
	 */
	public String money;
	public String nick;
	public String icon;
	public String lasttime;
	public int phoneActive;
	public ArrayList<BankInfo> banks;
	public ArrayList<BankInfo> cashbanks;
}
