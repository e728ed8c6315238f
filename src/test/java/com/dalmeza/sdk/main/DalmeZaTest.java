package com.dalmeza.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalmeza.sdk.account.ui.LoginActivity;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.callback.DalmezaStartAnimationCallback;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.floatwidget.ui.AccountManageActivity;
import com.dalmeza.sdk.payment.ui.StartPayActivity;
import com.dalmeza.sdk.receiver.AuthNumReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.TestBase;

/** The SDK's entry points and the SMS code receiver. */
public class DalmeZaTest extends TestBase {

	private Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void startAnimationPlaysThenCallsOnSuccess() {
		final boolean[] ended = { false };
		DalmeZa.animation(host(), new DalmezaStartAnimationCallback() {
			public void onSuccess() {
				ended[0] = true;
			}

			public void onError() {
			}

			public void onCancel() {
			}
		});
		assertTrue(!ended[0]);
		idleFor(2000);
		assertTrue(ended[0]);
	}

	@Test
	public void entryPointsOpenTheirScreens() {
		Activity host = host();
		DalmeZaUserCallback userCallback = new DalmeZaUserCallback() {
			public void onSuccess(User user, int type) {
			}

			public void onError(int code) {
			}

			public void onCancel() {
			}

			public void onLogout() {
			}
		};
		DalmeZa.login(host, userCallback);
		assertSame(userCallback, DalmeZa.mUserCallback);
		assertEquals(LoginActivity.class.getName(), next(host));

		Order order = new Order("g-1", "元宝", 1200L, "http://notify");
		DalmeZa.payment(host, order, new DalmeZaPaymentCallback() {
			public void onSuccess(User user, Order order, int type) {
			}

			public void onError(int code) {
			}

			public void onCancel() {
			}
		});
		assertSame(order, AgentApp.mPayOrder);
		assertEquals(10, AgentApp.mPayMethods.size());
		assertEquals(StartPayActivity.class.getName(), next(host));

		DalmeZa.accountManager(host);
		assertEquals(AccountManageActivity.class.getName(), next(host));
	}

	private static String next(Activity host) {
		return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void smsCodeFillsAuthNumAndListener() {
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
