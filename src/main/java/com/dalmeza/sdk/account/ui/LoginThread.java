/*
 * Performs the password login off the UI thread and stores the User in the activity's currentUser
 * field, which LoginHandler reads when message 3 arrives; any exception sends message 11.
 */
package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.account.engine.ObtainData;

/**
* 登录线程
*/
final class LoginThread extends Thread {

	final LoginActivity loginActivity;
	
	LoginThread(LoginActivity activity){
		loginActivity = activity;
	}

	public final void run() {
		try {
			loginActivity.currentUser = ObtainData.login(loginActivity.mContext, loginActivity.username,
					        						     loginActivity.password);
			loginActivity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			loginActivity.handler.sendEmptyMessage(11);
			e.printStackTrace();
		}
	}
}
