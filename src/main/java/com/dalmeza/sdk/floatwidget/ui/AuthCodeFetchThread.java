/*
 * Fetches the auth code text for the current user name off the main thread and posts it to
 * ModifyPhoneActivity's handler as AUTHCODE.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Message;

import com.dalmeza.sdk.account.engine.ObtainData;
import com.dalmeza.sdk.base.AgentApp;

final class AuthCodeFetchThread extends Thread {
	final ModifyPhoneActivity activity;

	AuthCodeFetchThread(ModifyPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// An exception posts 2, the network error.
			String authInfo = ObtainData.getAuthCode(AgentApp.mUser.userName);
			Message message = new Message();
			message.what = ModifyPhoneActivity.AUTHCODE;
			// The receiver must read obj as a String, as ModifyPhoneHandler does.
			message.obj = authInfo;
			activity.handler.sendMessage(message);
		} catch (Exception exception) {
			exception.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}
}
