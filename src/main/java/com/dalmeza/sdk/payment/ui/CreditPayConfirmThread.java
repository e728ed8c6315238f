package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

/** 
* 确认支付结果线程
*/
final class CreditPayConfirmThread extends Thread {

	private final PayResultHandler holder;

	CreditPayConfirmThread(PayResultHandler holder) {
		this.holder = holder;
	}

	public final void run() {
		try {
			// Message 3 is sent only when the call returns. An exception sends 18.
			holder.activity.confirmPay = ObtainData
					.confirmPay(holder.activity.payResult);
			holder.activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			e.printStackTrace();
			holder.activity.handler.sendEmptyMessage(18);
		}
	}
}
