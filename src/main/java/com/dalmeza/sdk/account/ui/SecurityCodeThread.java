/*
 * Requests a verification code for the activity's username off the UI thread and posts the
 * returned string to the activity's UI handler as message 3, or its ERROR code on any exception.
 */
package com.dalmeza.sdk.account.ui;

import android.os.Message;

import com.dalmeza.sdk.account.engine.ObtainData;

/**
* 获取验证码线程
*/
final class SecurityCodeThread extends Thread {
	
	final FindPasswordActivity findPasswordActivity;
	
	SecurityCodeThread(FindPasswordActivity activity){
		findPasswordActivity = activity;
	}

	public final void run() {
		try {
			String result = ObtainData.getAuthCode(findPasswordActivity.username);
			Message msg = new Message();
			msg.what = 3;
			msg.obj = result;
			findPasswordActivity.uiHandler.sendMessage(msg);
		} catch (Exception e) {
			findPasswordActivity.uiHandler.sendEmptyMessage(FindPasswordActivity.ERROR);
			e.printStackTrace();
		}
	}
}
