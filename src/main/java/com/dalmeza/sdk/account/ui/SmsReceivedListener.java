/*
 * Callback for a received SMS code that fills the find-password screen's security code input with
 * the given text.
 */
package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.receiver.AuthNumReceiver.MessageListener;

/**
* 短信接收回调
*/
final class SmsReceivedListener implements MessageListener {

	final FindPasswordActivity findPasswordActivity;
	
	SmsReceivedListener(FindPasswordActivity activity){
		findPasswordActivity = activity;
	}

	@Override
	public final void onReceived(String message) {
		findPasswordActivity.securityInput.setText(message);
	}
}
