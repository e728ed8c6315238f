/*
 * Runs the recharge-log request off the main thread for the shared AgentApp.mUser;
 * RechargeLogHandler then hides the loading view and builds the list or shows a failure toast.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;

/**
 * Fetches the recharge log into payStatus and posts message 2; a failure posts 3.
 */
final class RechargeLogLoadThread extends Thread {

	final RechargeLogActivity activity;

	RechargeLogLoadThread(RechargeLogActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		try {
			// payStatus is assigned before the message is sent, so the handler reads this reply.
			activity.payStatus = ObtainData.getRechargeLog(activity.mContext, AgentApp.mUser);
			activity.handler.sendEmptyMessage(RechargeLogActivity.RESULT);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(3);
		}
	}

}
