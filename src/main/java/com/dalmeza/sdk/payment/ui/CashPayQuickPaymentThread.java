/*
 * Starts the quick payment request in the background with the shared order and user and the
 * activity's pay type.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

/** 
 * 发起支付请求线程
 */
final class CashPayQuickPaymentThread extends Thread {

	// 支持Activity对象
	private final CashPayActivity activity;
	
	CashPayQuickPaymentThread(CashPayActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			activity.payResult = ObtainData.payment(
					activity.mContext, AgentApp.mPayOrder, AgentApp.mUser, activity.payType);
			// The result is stored on the activity before FIRSTRESULTKUAI is posted, so the
			// handler sees it; an exception posts 18 and leaves payResult unchanged.
			activity.handler.sendEmptyMessage(CashPayActivity.FIRSTRESULTKUAI);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(18);
		}
	}
}
