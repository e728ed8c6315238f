/*
 * Fetches the user's pay log into activity.payStatus off the main thread and posts RESULT. An
 * exception posts 3, which PayLogHandler shows as a failed request, as it does for a reply with
 * nonzero success.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;

final class PayLogLoadThread extends Thread {

	final PayLogActivity activity;

	PayLogLoadThread(PayLogActivity activity) {
		this.activity = activity;
	}
	public final void run() {
		try {
			activity.payStatus = ObtainData.getPayLog(activity.mContext,
					AgentApp.mUser);
			activity.handler.sendEmptyMessage(PayLogActivity.RESULT);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(3);
		}
	}

}
