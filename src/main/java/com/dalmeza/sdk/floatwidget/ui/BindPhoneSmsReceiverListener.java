/*
 * Puts each text the SMS receiver passes in into the activity's security-code field, replacing
 * what was there.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.receiver.AuthNumReceiver;

final class BindPhoneSmsReceiverListener implements AuthNumReceiver.MessageListener {

	final BindPhoneActivity activity;

	BindPhoneSmsReceiverListener(BindPhoneActivity activity) {
		this.activity = activity;
	}
	public final void onReceived(String message) {
		activity.securityEdit.setText(message);
	}

}
