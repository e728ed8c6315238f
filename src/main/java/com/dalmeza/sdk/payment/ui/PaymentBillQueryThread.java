/*
 * Polls the bill result for PaymentActivity off the main thread, storing billResult before posting
 * 5 so that PaymentHandler reads a value already set.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class PaymentBillQueryThread extends Thread {
	final PaymentActivity owner;

	PaymentBillQueryThread(PaymentActivity act) {
		owner = act;
	}

	@Override
	public final void run() {
		try {
			// Waits 6 s, then 5 s more and retries once on 701. Any failure posts 17.
			Thread.sleep(6000);
			owner.billResult = ObtainData.getBillResult(owner.mContext, AgentApp.mUser, AgentApp.mPayOrder);
			if (owner.billResult.error_code == 701) {
				Thread.sleep(5000);
				owner.billResult = ObtainData.getBillResult(owner.mContext, AgentApp.mUser, AgentApp.mPayOrder);
			}
			owner.handler.sendEmptyMessage(5);

		} catch (Exception e) {
			// 17 makes PaymentHandler dismiss its dialog, ask the user to check orders, and
			// finish.
			owner.handler.sendEmptyMessage(17);
		}
	}
}
