/*
 * Requests a login verification code for the activity's phone number off the UI thread and posts
 * the Result to LoginHandler as message 5, or message 11 on any exception.
 */
package com.dalmeza.sdk.account.ui;

import android.os.Message;

import com.dalmeza.sdk.account.engine.ObtainData;
import com.dalmeza.sdk.domain.Result;

/**
* 取验证码。
*
*/
final class LoginCodeThread extends Thread {

	final LoginActivity loginActivity;
	
	LoginCodeThread(LoginActivity activity){
		loginActivity = activity;
	}

	public final void run() {
		try {
			Result result = ObtainData.getLoginCode(loginActivity.phone);
			Message msg = new Message();
			msg.obj = result;
			msg.what = 5;
			loginActivity.handler.sendMessage(msg);
		} catch (Exception e) {
			loginActivity.handler.sendEmptyMessage(11);
			e.printStackTrace();
		}
	}
}
