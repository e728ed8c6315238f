/*
 * Starts the owning AlipayActivity's loadingAnimation whenever run, and holds no other state.
 */
package com.dalmeza.sdk.payment.ui;

final class AlipayStartRunnable implements Runnable {
	final AlipayActivity owner;
	AlipayStartRunnable(AlipayActivity alipayActivity) {
	  owner =alipayActivity;
	}

	public final void run() {
		owner.loadingAnimation.start();
	}
}
