/*
 * Looks up the final bill for AgentApp.mPayOrder on a worker thread after a 6 s wait, then sends
 * message 6 so AlipayKuaiHandler reads billResult. Any exception, including an interrupted sleep,
 * sends 17.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class BillResultThread extends Thread {

	final AlipayKuaiHandler handler;

	BillResultThread(AlipayKuaiHandler alipayKuaiHandler) {
		handler = alipayKuaiHandler;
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
			// This is sent whatever the second query returns, 701 included, and the handler goes
			// only by success.
			handler.activity.handler.sendEmptyMessage(6);
		} catch (Exception e) {
			handler.activity.handler.sendEmptyMessage(17);
		}
	}
}
