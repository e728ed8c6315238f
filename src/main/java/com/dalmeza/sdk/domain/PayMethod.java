package com.dalmeza.sdk.domain;

/**
 * A pay way of the pay grid, routed by payName.
 */
public class PayMethod {
	/**
	 * Instances are read from pay_methods.json by AgentApp.loadPayMethods.
	 */
	public String payName;
	public int mentid;
	public String name;
}
