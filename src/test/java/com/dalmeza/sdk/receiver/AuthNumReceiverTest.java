/*
 * Registers an AuthNumReceiver for the SMS-received broadcast and delivers two messages: one
 * without a code, which leaves AgentApp.mAuthNum empty and the listener not called, and one with a
 * six-digit code, which reaches both.
 */
package com.dalmeza.sdk.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.IntentFilter;

import com.dalmeza.sdk.base.AgentApp;

import org.junit.Test;

import testsupport.TestBase;

/** An incoming SMS: its code, when it has one, reaches AgentApp.mAuthNum and the listener. */
public class AuthNumReceiverTest extends TestBase {

	@Test
	public void smsCodeFillsAuthNumAndListener() {
		// A one-element array lets the anonymous listener record what it heard.
		final String[] heard = { null };
		AuthNumReceiver receiver = new AuthNumReceiver();
		receiver.setOnReceivedMessageListener(new AuthNumReceiver.MessageListener() {
			public void onReceived(String message) {
				heard[0] = message;
			}
		});
		app().registerReceiver(receiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));

		deliverSms("10690001", "欢迎使用，无验证码");
		assertNull(heard[0]);
		assertEquals("", AgentApp.mAuthNum);

		deliverSms("10690001", "您的验证码是482913，5分钟内有效");
		assertEquals("482913", heard[0]);
		assertEquals("482913", AgentApp.mAuthNum);
	}
}
