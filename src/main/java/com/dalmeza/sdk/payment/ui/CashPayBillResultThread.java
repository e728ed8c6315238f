/*
 * Does the same delayed bill lookup for CashPayHandler. After 6 s it fills the activity's
 * billResult and sends 6, while any exception is printed and sends 17, which reports an error.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class CashPayBillResultThread extends Thread {

	final CashPayHandler handler;

	CashPayBillResultThread(CashPayHandler cashPayHandler) {
		handler = cashPayHandler;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(6000L);
			handler.activity.billResult = ObtainData.getBillResult(
					handler.activity.mContext, AgentApp.mUser,
					AgentApp.mPayOrder);
			// 701: result not ready yet, ask once more after a pause
			if (handler.activity.billResult.error_code == 701) {
				Thread.sleep(5000L);
				handler.activity.billResult = ObtainData.getBillResult(
						handler.activity.mContext, AgentApp.mUser,
						AgentApp.mPayOrder);
			}
			// This is sent even when the retry still returned 701, and only success decides the
			// outcome.
			handler.activity.handler.sendEmptyMessage(6);
		} catch (Exception e) {
			e.printStackTrace();
			handler.activity.handler.sendEmptyMessage(17);
		}
	}
}
