package com.dalmeza.sdk.domain;

/**
 * A game order; money is in cents.
 */
public class Order {
	public String id;
	public String goods;
	/**
	 * Boxed, so it can be null. The log adapters unbox it and need a value.
	 */
	public Long money;
	public String notifyUrl;

	public Order() {
	}

	public Order(String id, String goods, Long money, String notifyUrl) {
		this.id = id;
		this.goods = goods;
		this.money = money;
		this.notifyUrl = notifyUrl;
	}
}
