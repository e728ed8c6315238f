package com.dalmeza.sdk.payment.ui;

/**
 * Starts the loading animation. It is posted as a Runnable rather than started directly.
 */
final class StartThreadRunnable implements Runnable {

	final AlipayKuaiActivity activity;

	StartThreadRunnable(AlipayKuaiActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		activity.loadingAnimation.start();
	}
}
