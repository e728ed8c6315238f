package com.dalmeza.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.dalmeza.sdk.base.AgentApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the verification code (the first run of 4 to 8 digits) out of an incoming SMS, keeps it
 * in AgentApp.mAuthNum and hands it to the listener, when one is set.
 */
public class AuthNumReceiver extends BroadcastReceiver {

	/**
	 * The lookarounds reject digits that belong to a longer number. In "ref 123456789 code 4821"
	 * the nine-digit run is skipped and 4821 is taken.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

	private MessageListener listener;

	public interface MessageListener {
		void onReceived(String message);
	}

	public void setOnReceivedMessageListener(MessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null) {
			return;
		}
		// A long SMS arrives in several parts. Joining them in order lets a code that is split
		// across parts still match.
		StringBuilder body = new StringBuilder();
		for (SmsMessage message : messages) {
			if (message != null) {
				body.append(message.getMessageBody());
			}
		}
		Matcher m = CODE.matcher(body);
		// When no code is found, mAuthNum and the listener are both left untouched.
		if (m.find()) {
			AgentApp.mAuthNum = m.group();
			if (listener != null) {
				listener.onReceived(m.group());
			}
		}
	}
}
