/*
 * Runs the Alipay SDK pay call on a worker thread for AlipayKuaiHandler. It passes the SDK's
 * result string back to the activity's handler as message 5, or sends message 19 if anything
 * throws.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

final class AliPayThread extends Thread {

	final AlipayKuaiHandler handler;

	AliPayThread(AlipayKuaiHandler alipayKuaiHandler) {
		handler = alipayKuaiHandler;
	}

	@Override
	public final void run() {
		try {
			AliPay alipay = new AliPay(handler.activity,
					handler.activity.handler);
			// 调用支付接口
			String result = alipay.pay(handler.activity.payResult.action);
			Message msg = new Message();
			msg.obj = result;
			msg.what = 5;
			handler.activity.handler.sendMessage(msg);
		} catch (Exception e) {
			handler.activity.handler.sendEmptyMessage(19);
		}
	}
}
