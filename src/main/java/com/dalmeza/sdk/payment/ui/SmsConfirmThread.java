package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

/** 
* 短信验证码确认支付线程
*/
final class SmsConfirmThread extends Thread {

	private final CashPayNowClickListener holder;

	SmsConfirmThread(CashPayNowClickListener holder) {
		this.holder = holder;
	}

	/**
	 * Result is stored on the activity, then message 3 lets the handler read it. On an exception
	 * message 18 is sent.
	 */
	public final void run() {
		try {
			holder.holder.activity.confirmPay = ObtainData
					.confirmPay(holder.holder.activity.payResult);
			holder.holder.activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			e.printStackTrace();
			holder.holder.activity.handler.sendEmptyMessage(18);
		}
	}
}
