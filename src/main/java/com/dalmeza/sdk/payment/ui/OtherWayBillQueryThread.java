/*
 * Bill query for the OtherWay flow: after 6 s it stores the bill result on the activity reached
 * through the handler and posts 5, or posts 17 on any exception.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class OtherWayBillQueryThread extends Thread {
	final OtherWayHandler owner;

	OtherWayBillQueryThread(OtherWayHandler otherWayHandler) {
		owner = otherWayHandler;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(6000);
			owner.owner.billResult = ObtainData.getBillResult(owner.owner.mContext, AgentApp.mUser, AgentApp.mPayOrder);
			// Error 701 gets one more query 5 s later, 11 s after start.
			if (owner.owner.billResult.error_code == 701) {
				Thread.sleep(5000);
				owner.owner.billResult = ObtainData.getBillResult(owner.owner.mContext, AgentApp.mUser,
						AgentApp.mPayOrder);
			}
			owner.owner.handler.sendEmptyMessage(5);

		} catch (Exception e) {
			owner.owner.handler.sendEmptyMessage(17);
			e.printStackTrace();
		}
	}
}
