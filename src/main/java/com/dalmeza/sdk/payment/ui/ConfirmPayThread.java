/*
 * Runs the pay confirmation in the background, stores its result in the activity's confirmPay, and
 * then posts message 5; any exception posts 18 instead.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class ConfirmPayThread extends Thread {
	final CreditCardActivity activity;

	ConfirmPayThread(CreditCardActivity creditCardActivity) {
		activity = creditCardActivity;
	}

	public final void run() {
		try {
			activity.confirmPay = ObtainData.confirmPay(activity.payResult);
			activity.handler.sendEmptyMessage(5);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(18);
		}
	}

}
