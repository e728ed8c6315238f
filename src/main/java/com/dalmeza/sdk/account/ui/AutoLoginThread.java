/*
 * Runs a password login off the UI thread with the username and password held by the activity
 * behind the given listener, then posts the resulting User to that activity's UI handler.
 */
package com.dalmeza.sdk.account.ui;

import android.os.Message;

import com.dalmeza.sdk.account.engine.ObtainData;
import com.dalmeza.sdk.domain.User;

/**
* 登录线程
*/
final class AutoLoginThread extends Thread {
	
	final PositiveClickListener listener;
	
	AutoLoginThread(PositiveClickListener clickListener){
		listener = clickListener;
	}

	public final void run() {
		try {
			User result = ObtainData.login(listener.handler.activity.mContext, 
									       listener.handler.activity.username, 
										   listener.handler.activity.password);
			Message msg = new Message();
			msg.obj = result;
			// The User travels in obj under code 8; any exception inside login ends instead as a
			// bare ERROR message with no object.
			msg.what = 8;
			listener.handler.activity.uiHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			listener.handler.activity.uiHandler.sendEmptyMessage(FindPasswordActivity.ERROR);
		}
	}
}
