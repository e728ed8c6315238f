package com.dalmeza.sdk.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.alipay.android.app.util.Utils;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.SdkServer.Account;
import testsupport.TestBase;

/**
 * The payment tests' shared side: a signed-in user, the game's callback, DalmeZa.payment of an
 * order "g1", and the screens' views by name.
 */
abstract class PayTest extends TestBase {

	/** The game's side: what the SDK reports (-1 / null: nothing). */
	static class Game implements DalmeZaPaymentCallback {
		/**
		 * Holds the type given to onSuccess, so -1 means onSuccess was never called; a type of -1
		 * would look the same.
		 */
		int success = -1;
		Integer error;
		boolean cancelled;

		public void onSuccess(User user, Order order, int type) {
			success = type;
		}

		public void onError(int code) {
			error = code;
		}

		public void onCancel() {
			cancelled = true;
		}
	}

	/** Pay-way grid positions (assets/pay_methods.json). */
	static final int COINS = 0, ALIPAY = 1, CREDIT = 2, DEBIT = 3, MOBILE = 4, JUNWANG = 8;

	final Game game = new Game();
	Account account;
	Activity host;

	@Before
	public void signIn() {
		account = server.addAccount("alice", "secret", "13800000001");
		User user = new User();
		user.uid = account.uid;
		user.token = account.token;
		user.userName = account.userName;
		user.money = "0";
		// Setting the user directly lets payment tests skip the login screens.
		AgentApp.mUser = user;
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void noAlipayClient() {
		// The stub flags are static and would otherwise carry over into the next test.
		Utils.setExistMsp(false);
		AliPay.setPaid(false);
	}

	/** The game pays the order; returns the balance check screen. */
	StartPayActivity startPay(long balance, long money) {
		// The server account's balance is set before payment starts, so the balance check reads
		// this value.
		account.money = balance;
		DalmeZa.payment(host, new Order("g1", "元宝", money, "http://notify"), game);
		return start(StartPayActivity.class);
	}

	/** The game pays an order that the balance does not cover; returns the pay-way grid. */
	PayMainActivity payMain(long money) throws Exception {
		return payMain(0, money);
	}

	PayMainActivity payMain(long balance, long money) throws Exception {
		startPay(balance, money);
		// Peek leaves the intent in place for start, which then fails unless the screen asked for
		// is PayMainActivity, for instance when the balance covers the order.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return start(PayMainActivity.class);
	}

	/** Taps the pay way in the grid; returns the intent of the screen it opens. */
	static Intent choose(PayMainActivity payMain, int position) {
		GridView grid = (GridView) view(payMain, "gv_pay_method");
		// performItemClick needs an item view, so one is built from the adapter; the position
		// doubles as the row id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		// This consumes the intent, and gives null if the tap started nothing.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Starts the next screen that was asked for, which must be of the given class. */
	static <T extends Activity> T start(Class<T> type) {
		// This consumes the intent; if nothing was started, start(Intent, Class) fails on the null
		// intent.
		return start(shadowOf(app()).getNextStartedActivity(), type);
	}

	static <T extends Activity> T start(Intent intent, Class<T> type) {
		// A wrong screen fails here instead of at some later view lookup.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static int id(String name) {
		return ResourceUtil.getId(app(), name);
	}

	static View view(Activity a, String name) {
		return a.findViewById(id(name));
	}

	static View view(Dialog d, String name) {
		return d.findViewById(id(name));
	}

	static void click(Activity a, String name) {
		view(a, name).performClick();
	}

	static void type(Activity a, String name, String text) {
		((TextView) view(a, name)).setText(text);
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks btn_paynow and waits for the toast it gives. */
	static void payAndExpect(Activity a, String toast) throws Exception {
		// Without the reset, an earlier toast with the same text would satisfy the wait at once.
		ShadowToast.reset();
		click(a, "btn_paynow");
		// waitFor throws after 15 seconds if this toast never shows.
		waitFor(() -> toast.equals(toast()));
	}
}
