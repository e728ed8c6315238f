/*
 * Sends the activity's old and new passwords with the shared AgentApp.mUser off the main thread,
 * stores the reply in activity.result and posts MODIFYPASSRESULT; any exception posts 2.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;

final class ResetPasswordThread extends Thread {

	final ResetPasswordActivity activity;

	ResetPasswordThread(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	public final void run() {
		try {
			activity.result = ObtainData.modifyPassword(activity.mContext, AgentApp.mUser,activity.oldPassword,activity.newPassword);
			activity.handler.sendEmptyMessage(ResetPasswordActivity.MODIFYPASSRESULT);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}

}
