/*
 * Pays AgentApp.mPayOrder through ObtainData.yayapay on a worker thread and stores the answer in
 * StartPayActivity's confirmPay before sending PAYRESULT. Any exception prints the trace and sends
 * ERROR.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class PayNowThread extends Thread {

	final PayNowClickListener listener;

	PayNowThread(PayNowClickListener payNowClickListener) {
		listener = payNowClickListener;
	}

	@Override
    public final void run() {
		try {
			listener.handler.activity.confirmPay = ObtainData.yayapay(
					listener.handler.activity.mContext, AgentApp.mPayOrder,
					AgentApp.mUser);
			listener.handler.activity.handler.sendEmptyMessage(StartPayActivity.PAYRESULT);
		} catch (Exception e) {
			e.printStackTrace();
			listener.handler.activity.handler.sendEmptyMessage(StartPayActivity.ERROR);
		}
	}

}
