/*
 * Refreshes the shared AgentApp.mUser from the server off the main thread, then sends RESULT on
 * success or ERROR on any exception to the activity's handler, which does the UI work on its own
 * thread.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;

final class AccountManageThread extends Thread {

	final AccountManageActivity activity;

	AccountManageThread(AccountManageActivity activity) {
		this.activity = activity;
	}
	public final void run() {
		try {
			AgentApp.mUser = ObtainData.getUserInfo(activity.mContext, AgentApp.mUser);
			activity.handler.sendEmptyMessage(AccountManageActivity.RESULT);
		} catch (Exception e) {
			// On failure mUser keeps its old value, because the assignment above never runs.
			activity.handler.sendEmptyMessage(AccountManageActivity.ERROR);
			e.printStackTrace();
		}
	}

}
