/*
 * Sends the card data that CashPayHandler put into payResult.params to the confirm call on a
 * worker thread. It stores the answer in confirmPay before sending message 3, and failures send
 * 18.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class CashPayCardConfirmThread extends Thread {

	final CashPayHandler handler;

	CashPayCardConfirmThread(CashPayHandler cashPayHandler) {
		handler = cashPayHandler;
	}

	@Override
	public final void run() {
		try {
			handler.activity.confirmPay = ObtainData.confirmPay(handler.activity.payResult);
			handler.activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			handler.activity.handler.sendEmptyMessage(18);
		}
	}
}
