/*
 * Calls ObtainData.payment with the shared order and user and the activity's payType, stores
 * payResult, then posts 3; an exception posts 18, which MobileCardHandler takes in its default
 * branch.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class MobileCardPaymentThread extends Thread {
	final MobileCardActivity owner;

	MobileCardPaymentThread(MobileCardActivity act) {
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
