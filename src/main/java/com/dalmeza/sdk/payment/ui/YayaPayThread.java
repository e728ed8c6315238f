/*
 * Pays AgentApp.mPayOrder through ObtainData.yayapay on a worker thread and stores confirmPay
 * before sending 2, so YayaPayHandler reads it. Any exception prints the trace and sends 3.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class YayaPayThread extends Thread {

	final YayaPayActivity activity;

	YayaPayThread(YayaPayActivity yayaPayActivity) {
		activity = yayaPayActivity;
	}

	@Override
    public final void run() {
		try {
			activity.confirmPay = ObtainData.yayapay(activity.mContext,
					AgentApp.mPayOrder, AgentApp.mUser);
			activity.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(3);
		}
	}

}
