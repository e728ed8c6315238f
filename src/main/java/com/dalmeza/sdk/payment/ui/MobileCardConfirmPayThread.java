package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class MobileCardConfirmPayThread extends Thread {
	final MobileCardHandler owner;

	MobileCardConfirmPayThread(MobileCardHandler mobileCardHandler) {
		owner = mobileCardHandler;
	}

	@Override
	public final void run() {
		try {
			// Runs off the main thread; the result is stored on the activity before message 4 is
			// sent, so the handler reads it after. On failure 18 is sent.
			owner.activity.confirmPay = ObtainData.confirmPay(owner.activity.payResult);
			owner.activity.handler.sendEmptyMessage(4);
		} catch (Exception e) {
			e.printStackTrace();
			owner.activity.handler.sendEmptyMessage(18);
		}
	}
}
