/*
 * Sends the confirmation call for the activity's current payment result on a background thread,
 * then stores the reply and posts 5, or posts 18 if the call throws.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

/** 
* 确认支付结果线程
*/
final class CashPayQuickConfirmThread extends Thread {

	private final CashPayActivity activity;

	CashPayQuickConfirmThread(CashPayActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			activity.confirmPay = ObtainData.confirmPay(activity.payResult);
			activity.handler.sendEmptyMessage(5);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(18);
		}
	}
}
