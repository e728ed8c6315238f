package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class YayaPayMainPaymentThread extends Thread {

	final YayaPayMainActivity activity;

	YayaPayMainPaymentThread(YayaPayMainActivity yayaPayMainActivity) {
		activity = yayaPayMainActivity;
	}

	@Override
	public final void run() {
		try {
			// Payment type 1 (a coin recharge), as the other pay screens get it through "paytype".
			// Message 3 follows only after payResult is set.
			activity.payResult = ObtainData.payment(activity.mContext,
					AgentApp.mPayOrder, AgentApp.mUser, 1);
			activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			// An exception becomes message 18, which the handler's default branch handles.
			activity.handler.sendEmptyMessage(18);
		}
	}
}
