/*
 * First worker of the OtherWay flow; it calls ObtainData.payment with the shared order and user
 * and the activity's payType.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class OtherWayPaymentThread extends Thread {
	final OtherWayActivity owner;

	OtherWayPaymentThread(OtherWayActivity otherWayActivity) {
		owner = otherWayActivity;
	}

	@Override
	public final void run() {
		try {
			// Posts 3 once payResult is set. An exception posts 18.
			owner.payResult = ObtainData.payment(owner.mContext, AgentApp.mPayOrder, AgentApp.mUser, owner.payType);
			owner.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			// The trace is printed before 18 reaches the handler's default branch.
			e.printStackTrace();
			owner.handler.sendEmptyMessage(18);
		}
	}
}
