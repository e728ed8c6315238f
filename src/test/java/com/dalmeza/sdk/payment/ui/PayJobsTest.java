/*
 * Tests the ways into payment: the coin dialog that StartPayActivity shows when the balance covers
 * the order, the PayMainActivity pay-way grid and the result codes it forwards to the game's
 * callback, the help list and insurance tips, Alipay with and without the client app, and a coin
 * recharge from the account centre. Each test starts from PayTest's signed-in user, sets the
 * account balance on the test server, and follows the screens that Robolectric records as started.
 * Server conditions such as a paid mark, an expired token or a stopped server are set just before
 * the step that meets them.
 */
package com.dalmeza.sdk.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.alipay.android.app.util.Utils;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.floatwidget.ui.AccountManageActivity;
import com.dalmeza.sdk.main.DalmeZa;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The coin, grid and Alipay jobs, started as the game and the account centre start them. */
public class PayJobsTest extends PayTest {

	@Test
	public void coinDialogPaysAnOrderTheBalanceCovers() throws Exception {
		// Balance 5000 and order 1200: the balance covers the order, so the coin dialog shows
		// instead of the grid.
		server.pay.markPaid("g1");
		StartPayActivity s = startPay(5000, 1200);
		waitFor(() -> s.dialog != null && s.dialog.isShowing());
		// The amount 1200 is shown as 12, that is, divided by 100 with no decimals when the result
		// is whole.
		assertEquals("\u672c\u6b21\u9700\u8981\u82b1\u8d39" + 12 + "\u4e2b\u4e2b\u5e01 ",
				text(view(s.dialog, "tv_message")));
		view(s.dialog, "btn_submit").performClick();
		// Confirming takes 1200 from 5000, leaving 3800, and onSuccess gets type 1.
		waitFor(() -> game.success == 1);
		assertEquals(3800, account.money);
		assertTrue(s.isFinishing());
	}

	@Test
	public void coinDialogErrorPaths() throws Exception {
		// The amount 1234 is shown as 12.34; this order is not marked paid, so confirming ends in
		// onError(0) with the balance unchanged.
		StartPayActivity s = startPay(5000, 1234);
		waitFor(() -> s.dialog != null);
		assertEquals("\u672c\u6b21\u9700\u8981\u82b1\u8d39" + "12.34" + "\u4e2b\u4e2b\u5e01 ",
				text(view(s.dialog, "tv_message")));
		view(s.dialog, "btn_submit").performClick();
		waitFor(() -> game.error != null);
		assertEquals(0, (int) game.error);
		assertEquals("\u4ed8\u6b3e\u5931\u8d25", toast());
		assertEquals(5000, account.money);

		StartPayActivity again = startPay(5000, 1234);
		waitFor(() -> again.dialog != null);
		// The cancel icon reports onCancel, closes the dialog and finishes the screen.
		view(again.dialog, "iv_cancelbtn").performClick();
		assertTrue(game.cancelled);
		assertFalse(again.dialog.isShowing());
		assertTrue(again.isFinishing());

		game.cancelled = false;
		// An expired token makes the opening request fail: the screen finishes with the error
		// toast before any dialog is built, and no cancel is reported.
		AgentApp.mUser.token = "expired";
		StartPayActivity failed = startPay(5000, 1234);
		waitFor(failed::isFinishing);
		assertEquals("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u91cd\u65b0\u8fde\u63a5", toast());
		assertNull(failed.dialog);
		assertFalse(game.cancelled);

		AgentApp.mUser.token = account.token;
		StartPayActivity offline = startPay(5000, 1234);
		waitFor(() -> offline.dialog != null);
		// Stopping the server once the dialog is up makes the confirm fail, which gives the same
		// toast and finishes the screen.
		server.stop();
		view(offline.dialog, "btn_submit").performClick();
		waitFor(offline::isFinishing);
		assertEquals("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u91cd\u65b0\u8fde\u63a5", toast());
	}

	@Test
	public void payGridOpensEachWayAndForwardsItsResult() throws Exception {
		// Tells the SDK that the Alipay client is present; noAlipayClient in PayTest resets this
		// after each test.
		Utils.setExistMsp(true);
		PayMainActivity p = payMain(1050);
		assertEquals("元宝", text(view(p, "tv_goods_name")));
		// The amount 1050 is shown as 10.50, with two decimals.
		assertEquals("金额: ￥10.50", text(view(p, "tv_goods_money")));
		// The expected screen for each grid position from 0 to 9; several positions share the
		// mobile-card and other-way activities.
		Class<?>[] screens = { YayaPayActivity.class, AlipayKuaiActivity.class,
				CreditCardActivity.class, CashPayActivity.class, MobileCardActivity.class,
				MobileCardActivity.class, MobileCardActivity.class, OtherWayActivity.class,
				OtherWayActivity.class, OtherWayActivity.class };
		assertEquals(screens.length, ((GridView) view(p, "gv_pay_method")).getCount());
		Intent opened = null;
		// choose returns the intent of the screen that was started, so when the loop ends, opened
		// holds the intent for position 9.
		for (int i = 0; i < screens.length; i++) {
			opened = choose(p, i);
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
		}
		// After the last tap, AgentApp.mentid is 20.
		assertEquals(20, AgentApp.mentid);

		// Result code 3 reports nothing to the game, code 2 reports onError(1) and keeps the grid
		// open, and code 1 reports onSuccess(0) and finishes the grid.
		shadowOf(p).receiveResult(opened, 3, null);
		assertEquals(-1, game.success);
		assertNull(game.error);
		shadowOf(p).receiveResult(opened, 2, null);
		assertEquals(1, (int) game.error);
		assertFalse(p.isFinishing());
		shadowOf(p).receiveResult(opened, 1, null);
		assertEquals(0, game.success);
		assertTrue(p.isFinishing());

		PayMainActivity back = payMain(1050);
		// Back on the grid reports onCancel and finishes it.
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.cancelled);
		assertTrue(back.isFinishing());
	}

	@Test
	public void helpListAndInsuranceTips() throws Exception {
		PayMainActivity p = payMain(1000);
		// The help icon starts QuestionListActivity, whose list fills only after a load, hence the
		// wait for an adapter.
		click(p, "iv_help");
		QuestionListActivity q = start(QuestionListActivity.class);
		assertEquals("帮助中心", text(view(q, "tv_title")));
		ListView list = (ListView) view(q, "lv_log_content");
		waitFor(() -> list.getAdapter() != null);
		// The list has two entries; the first entry's view is built straight from the adapter so
		// that its text can be checked.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("充值卡支付后多久到账？", text(list.getAdapter().getView(0, null, list)));

		click(p, "iv_insure");
		assertTrue(p.insureDialog.isShowing());
		((ViewGroup) p.insureDialog.findViewById(android.R.id.custom)).getChildAt(0)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(p.insureDialog.isShowing());

		// With the server stopped, the list screen finishes with the network error toast.
		server.stop();
		click(p, "iv_help");
		QuestionListActivity offline = start(QuestionListActivity.class);
		waitFor(offline::isFinishing);
		assertEquals("网络连接错误,请重新连接", toast());
	}

	@Test
	public void alipayWithTheClientPaysThroughIt() throws Exception {
		Utils.setExistMsp(true);
		PayMainActivity p = payMain(1000);
		Intent opened = choose(p, ALIPAY);
		// With the client present and AliPay not set paid, the screen finishes with result 2 and
		// the unfinished-payment toast.
		AlipayKuaiActivity a = start(opened, AlipayKuaiActivity.class);
		waitFor(a::isFinishing);
		assertEquals(2, shadowOf(a).getResultCode());
		assertEquals("支付未完成", toast());
		shadowOf(p).receiveResult(opened, 2, null);
		assertEquals(1, (int) game.error);

		// AliPay.setPaid(true) together with the server's paid mark gives result 1, which the grid
		// forwards as onSuccess(0).
		AliPay.setPaid(true);
		server.pay.markPaid("g1");
		AlipayKuaiActivity paid = start(opened, AlipayKuaiActivity.class);
		waitFor(paid::isFinishing);
		assertEquals(1, shadowOf(paid).getResultCode());
		shadowOf(p).receiveResult(opened, 1, null);
		assertEquals(0, game.success);
	}

	@Test
	public void alipayWithoutTheClientOpensThePageThenAsksForTheBill() throws Exception {
		PayMainActivity p = payMain(1000);
		GridView grid = (GridView) view(p, "gv_pay_method");
		// Without the client, the tap shows the loading bar and creates the order before the web
		// page opens; the tap passes a null view.
		grid.performItemClick(null, ALIPAY, ALIPAY);
		assertEquals(View.VISIBLE, view(p, "pb_loading").getVisibility());
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent opened = shadowOf(app()).getNextStartedActivity();
		PaymentActivity page = start(opened, PaymentActivity.class);
		String orderId = AgentApp.mPayOrder.id;
		// The page URL carries the order id as req_id, followed by further query parameters, and
		// the server records mentid 2 for this way.
		assertTrue(((PayResult) opened.getSerializableExtra("result")).action
				.contains("pay/page?req_id=" + orderId + "&"));
		assertEquals(2, server.pay.orders.get(orderId).mentid);

		// Back on the page shows the progress dialog while the bill is checked; an unpaid order
		// ends the page with result 2.
		click(page, "iv_back");
		assertTrue(page.mpDialog.isShowing());
		waitFor(page::isFinishing);
		assertEquals(2, shadowOf(page).getResultCode());
		assertEquals("订单未支付", toast());
		shadowOf(p).receiveResult(opened, 2, null);
		assertEquals(1, (int) game.error);

		// With an expired token the bill check fails, and the page finishes with a different toast
		// that asks the user to check their orders before paying again.
		AgentApp.mUser.token = "expired";
		PaymentActivity failed = start(opened, PaymentActivity.class);
		click(failed, "iv_back");
		waitFor(failed::isFinishing);
		assertEquals("数据异常，请到我的订单查看是否付款成功，请勿重复付款。", toast());
	}

	@Test
	public void alipayActivityOpenedByIntentHandsOnToThePage() throws Exception {
		// AlipayActivity is started directly, so the callback, order and mentid that the grid
		// would set are put in place by hand.
		DalmeZa.mPaymentCallback = game;
		AgentApp.mPayOrder = new Order("g1", "元宝", 1000L, "http://notify");
		AgentApp.mentid = 2;
		AlipayActivity a = Robolectric.buildActivity(AlipayActivity.class,
				new Intent(app(), AlipayActivity.class)).setup().get();
		waitFor(a::isFinishing);
		PaymentActivity page = start(PaymentActivity.class);
		// The first order key on the server is the id now held in AgentApp.mPayOrder.
		assertEquals(AgentApp.mPayOrder.id, server.pay.orders.keySet().iterator().next());
		assertFalse(page.isFinishing());
	}

	@Test
	public void coinsFromTheGridShowTheBalance() throws Exception {
		// Balance 1050 against an order of 1200: the grid opens, the coin screen shows the balance
		// as 10.50, and pressing pay gives the shortfall toast.
		PayMainActivity p = payMain(1050, 1200);
		YayaPayActivity y = start(choose(p, COINS), YayaPayActivity.class);
		assertEquals("10.50", text(view(y, "tv_yayabi")));
		click(y, "btn_paynow");
		assertEquals("您的丫丫币不足,请充值", toast());
		// Back on the coin screen sets result 3.
		y.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(3, shadowOf(y).getResultCode());

		AgentApp.mUser.money = "1200"; // the account centre's refresh brought the balance up
		// Once the user's balance covers the order, the press reaches the server, which is
		// stopped, so the screen fails with the error toast and finishes.
		YayaPayActivity offline = start(choose(p, COINS), YayaPayActivity.class);
		server.stop();
		payAndExpect(offline, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u91cd\u65b0\u8fde\u63a5");
		assertTrue(offline.isFinishing());
	}

	@Test
	public void coinRechargeFromTheAccountCentre() throws Exception {
		// The account centre opens on the host activity, and its recharge dialog is given 20
		// coins.
		DalmeZa.accountManager(host);
		AccountManageActivity centre = start(AccountManageActivity.class);
		click(centre, "tv_now_pay");
		Dialog amount = ShadowDialog.getLatestDialog();
		((android.widget.TextView) view(amount, "et_yayanum")).setText("20");
		view(amount, "btn_submit").performClick();
		YayaPayMainActivity m = start(YayaPayMainActivity.class);
		assertEquals("金额: 20", text(view(m, "tv_goods_money")));
		GridView grid = (GridView) view(m, "gv_pay_method");
		// The recharge grid has 9 ways against the 10 of the order grid, so Alipay sits one
		// position earlier.
		assertEquals(9, grid.getCount());

		grid.performItemClick(null, ALIPAY - 1, ALIPAY - 1);
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent opened = shadowOf(app()).getNextStartedActivity();
		PaymentActivity page = start(opened, PaymentActivity.class);
		// The recharge order is recorded with payType 1; once it is paid, back on the page gives
		// result 1, and the balance becomes 2000 for 20 coins.
		assertEquals(1, server.pay.orders.get(AgentApp.mPayOrder.id).payType);
		server.pay.markPaid(AgentApp.mPayOrder.id);
		click(page, "iv_back");
		waitFor(page::isFinishing);
		assertEquals(1, shadowOf(page).getResultCode());
		assertEquals(2000, account.money);
		// A later order payment still gets the grid of 10 ways.
		assertEquals(10, ((GridView) view(payMain(1000), "gv_pay_method")).getCount());
	}
}
