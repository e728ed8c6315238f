/*
 * Makes the same order request for AlipayActivity on a worker thread. It stores the answer in
 * payResult, then sends message 3, and any exception sends 18.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class AlipayPaymentThread extends Thread {

	final AlipayActivity activity;

	AlipayPaymentThread(AlipayActivity alipayActivity) {
		activity = alipayActivity;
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
