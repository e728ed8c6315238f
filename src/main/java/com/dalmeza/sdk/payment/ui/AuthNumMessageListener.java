/*
 * Copies each message the auth-number receiver delivers into the credit-card screen's auth-code
 * field, skipping it while that field is null.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.receiver.AuthNumReceiver.MessageListener;

final class AuthNumMessageListener implements MessageListener {
	final CreditCardActivity activity;

	AuthNumMessageListener(CreditCardActivity creditCardActivity) {
		activity = creditCardActivity;
	}

	public final void onReceived(String message) {
		if (activity.authCodeEdit != null) {
			activity.authCodeEdit.setText(message);
		}
	}
}
