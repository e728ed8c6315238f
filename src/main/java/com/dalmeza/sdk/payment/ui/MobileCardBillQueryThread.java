/*
 * Queries the phone-card bill result off the main thread, stores it on the activity, and posts 5
 * so MobileCardHandler reads it; any exception posts 17.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class MobileCardBillQueryThread extends Thread {
	final MobileCardHandler owner;

	MobileCardBillQueryThread(MobileCardHandler mobileCardHandler) {
		owner = mobileCardHandler;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(6000);
			owner.activity.billResult = ObtainData.getBillResult(owner.activity.mContext, AgentApp.mUser,
					AgentApp.mPayOrder);
			// On error 701 it waits 5 s more and queries once again, so the last result comes 6 +
			// 5 = 11 s after start.
			if (owner.activity.billResult.error_code == 701) {
				Thread.sleep(5000);
				owner.activity.billResult = ObtainData.getBillResult(owner.activity.mContext, AgentApp.mUser,
						AgentApp.mPayOrder);
			}
			owner.activity.handler.sendEmptyMessage(5);

		} catch (Exception e) {
			e.printStackTrace();
			owner.activity.handler.sendEmptyMessage(17);
		}
	}
}
