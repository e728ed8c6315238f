/*
 * Sends a credit-card payment in the background for the global order and user, with the activity's
 * phone and payType. It stores the returned payResult on the activity before posting message 2,
 * and any exception posts 18 instead.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class CreditCardPaymentThread extends Thread {
	final CreditCardActivity activity;

	CreditCardPaymentThread(CreditCardActivity creditCardActivity) {
		activity = creditCardActivity;
	}

	public final void run() {
		try {
			activity.payResult = ObtainData.creditCardPayment(activity.mContext,
					AgentApp.mPayOrder, AgentApp.mUser, activity.phone, activity.payType);
			activity.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(18);
		}
	}
}
