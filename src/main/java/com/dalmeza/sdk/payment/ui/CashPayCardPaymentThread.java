/*
 * Runs the card payment request off the main thread with the shared order and user plus the
 * activity's phone and pay type.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

/** 
 * 信用卡支付线程
 */
final class CashPayCardPaymentThread extends Thread {

	// 现金支付Activity对象
	private final CashPayActivity activity;
	
	
	CashPayCardPaymentThread(CashPayActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			activity.payResult = ObtainData.creditCardPayment(
					activity.mContext, AgentApp.mPayOrder, AgentApp.mUser, activity.phone, activity.payType);
			// payResult is written before the message is posted, so the handler reads a filled
			// result; any exception posts 18 instead.
			activity.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(18);
		}
	}
}
