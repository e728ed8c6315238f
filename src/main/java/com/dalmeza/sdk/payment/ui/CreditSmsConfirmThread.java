/*
 * Confirms a credit card payment using the SMS code already placed in the payResult params. It
 * reaches the activity through the click listener's handler. PayResultHandler reads confirmPay on
 * message 3, while 18 falls to its default branch, which closes the activity.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

/** 
* 短信验证码确认支付线程
*/
final class CreditSmsConfirmThread extends Thread {

	private final CreditPayNowClickListener holder;

	CreditSmsConfirmThread(CreditPayNowClickListener holder) {
		this.holder = holder;
	}

	public final void run() {
		try {
			// Stores the confirmation and then posts message 3. An exception posts 18.
			holder.holder.activity.confirmPay = ObtainData
					.confirmPay(holder.holder.activity.payResult);
			holder.holder.activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			e.printStackTrace();
			holder.holder.activity.handler.sendEmptyMessage(18);
		}
	}
}
