/*
 * Callback for a received SMS verification text that writes the given message straight into the
 * login screen's security code field.
 */
package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.receiver.AuthNumReceiver.MessageListener;

/**
* 登录界面短信接收回调。
*/
final class LoginSmsReceivedListener implements MessageListener {

	final LoginActivity loginActivity;
	
	LoginSmsReceivedListener(LoginActivity activity){
		loginActivity = activity;
	}

	@Override
	public final void onReceived(String message) {
		loginActivity.securityEdit.setText(message);
	}
}
