/*
 * Refreshes the shared AgentApp.mUser with money data from the server on a worker thread, then
 * sends RESULT so StartPayHandler compares balance and price. Any exception sends ERROR and prints
 * the trace.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class MoneyInfoThread extends Thread {

	final StartPayActivity activity;

	MoneyInfoThread(StartPayActivity startPayActivity) {
		activity = startPayActivity;
	}

	@Override
    public final void run() {
		try {
			AgentApp.mUser = ObtainData.getMoneyInfo(activity.mContext,
					AgentApp.mUser);
			activity.handler.sendEmptyMessage(StartPayActivity.RESULT);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(StartPayActivity.ERROR);
			e.printStackTrace();
		}
	}

}
