/*
 * Started by OtherWayHandler on code 3; runs ObtainData.confirmPay on the activity's payResult,
 * stores confirmPay, then posts 4 so the handler reads the stored value.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class OtherWayConfirmPayThread extends Thread {
	final OtherWayHandler owner;

	OtherWayConfirmPayThread(OtherWayHandler otherWayHandler) {
		owner = otherWayHandler;
	}

	@Override
	public final void run() {
		try {
			// If this throws, 18 is sent instead.
			owner.owner.confirmPay = ObtainData.confirmPay(owner.owner.payResult);
			owner.owner.handler.sendEmptyMessage(4);
		} catch (Exception e) {
			e.printStackTrace();
			owner.owner.handler.sendEmptyMessage(18);
		}
	}
}
