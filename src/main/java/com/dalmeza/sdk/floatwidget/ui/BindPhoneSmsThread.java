package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;

/**
 * Requests an SMS code for the entered phone number and posts message 6 with the server's text.
 */
final class BindPhoneSmsThread extends Thread {

	final BindPhoneActivity activity;

	BindPhoneSmsThread(BindPhoneActivity activity) {
		this.activity = activity;
	}
	public final void run() {
		try {
			activity.result = ObtainData.sendSms(activity.mContext, AgentApp.mUser,activity.phone);
			activity.handler.obtainMessage(6, activity.result.body).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}
}
