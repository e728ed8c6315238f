/*
 * Fetches the payment order on a worker thread and stores it in payResult before sending message
 * 3, so the handler sees it set. Any exception sends 18, which falls to the handler's default
 * branch.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class AlipayKuaiPaymentThread extends Thread {

	final AlipayKuaiActivity activity;

	AlipayKuaiPaymentThread(AlipayKuaiActivity alipayKuaiActivity) {
		activity = alipayKuaiActivity;
	}

	@Override
	public final void run() {
		try {
			activity.payResult = ObtainData.payment(activity.mContext,
					AgentApp.mPayOrder, AgentApp.mUser, activity.payType);
			activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(18);
		}
	}
}
