/*
 * Sends the bind request off the main thread, stores the reply in activity.result and posts
 * BINDPHONERESULT; any exception posts 2 instead.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;

final class BindPhoneBindThread extends Thread {

	/**
	 * The code is fixed when the thread is built, while the phone number is read from the activity
	 * only when run executes.
	 */
	private final String phoneCode;
	final BindPhoneActivity activity;

	BindPhoneBindThread(BindPhoneActivity activity, final String phoneCode) {
		this.activity = activity;
		this.phoneCode = phoneCode;
	}
	public final void run() {
		try {
			activity.result = ObtainData.bindPhone(activity.mContext, AgentApp.mUser,activity.phone, phoneCode);
			activity.handler.sendEmptyMessage(BindPhoneActivity.BINDPHONERESULT);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}

}
