/*
 * Requests a payment in the background for the global order and user with the activity's payType.
 * It saves the result as payResult and posts FIRSTRESULTKUAI, or 18 on any exception. Unlike the
 * credit-card variant, it sends no phone number.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class PaymentThread extends Thread {
	final CreditCardActivity activity;

	PaymentThread(CreditCardActivity creditCardActivity) {
		activity = creditCardActivity;
	}

	public final void run() {
		try {
			activity.payResult = ObtainData.payment(activity.mContext,
					AgentApp.mPayOrder, AgentApp.mUser, activity.payType);
			activity.handler.sendEmptyMessage(CreditCardActivity.FIRSTRESULTKUAI);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(18);
		}
	}
}
