/*
 * Calls ObtainData.payment for PayMainActivity, stores payResult and posts 3; an exception posts
 * 18, which PayMainHandler's default branch shows before finishing.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class PayMainPaymentThread extends Thread {
	final PayMainActivity owner;

	PayMainPaymentThread(PayMainActivity act) {
		owner = act;
	}

	@Override
	public final void run() {
		try {
			owner.payResult = ObtainData.payment(owner.mContext, AgentApp.mPayOrder, AgentApp.mUser, owner.payType);
			owner.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			owner.handler.sendEmptyMessage(18);
		}
	}
}
