/*
 * Logs in with the activity's phone and security code off the UI thread and posts the User to
 * LoginHandler as message 8, or message 11 on any exception; case 8 then branches on its success
 * code.
 */
package com.dalmeza.sdk.account.ui;

import android.os.Message;

import com.dalmeza.sdk.account.engine.ObtainData;
import com.dalmeza.sdk.domain.User;

/**
* 验证码登录。
*/
final class LoginSecurityThread extends Thread {

	final LoginActivity loginActivity;
	
	LoginSecurityThread(LoginActivity activity){
		loginActivity = activity;
	}

	public final void run() {
		try {
			User result = ObtainData.loginSecurity(loginActivity.mContext, loginActivity.phone, loginActivity.securityCode);
			Message msg = new Message();
			msg.obj = result;
			msg.what = 8;
			loginActivity.handler.sendMessage(msg);
		} catch (Exception e) {
			loginActivity.handler.sendEmptyMessage(11);
			e.printStackTrace();
		}

	}
}
