/*
 * Starts the quick-Alipay activity's loading animation whenever this runnable is executed.
 */
package com.dalmeza.sdk.payment.ui;

final class AlipayKuaiStartRunnable implements Runnable {

	final AlipayKuaiActivity activity;

	AlipayKuaiStartRunnable(AlipayKuaiActivity alipayKuaiActivity) {
		activity = alipayKuaiActivity;
	}

	@Override
	public final void run() {
		activity.loadingAnimation.start();
	}
}
