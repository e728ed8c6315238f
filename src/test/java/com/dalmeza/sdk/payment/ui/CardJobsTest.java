/*
 * Drives the card pay screens that the pay-way grid opens, using Robolectric. Each form test fills
 * the fields one step at a time and presses pay after each step, waiting for the toast that names
 * the first failing check, until a complete form reaches the test server and the unpaid-order
 * toast comes back. confirmed() reads the fields that the server received with the confirm
 * request. Bound-card tests first register a card on the server, then tap it with chooseCard and
 * finish through the SMS code dialog. Failing the confirm route afterwards brings up the retry
 * toast.
 */
package com.dalmeza.sdk.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalmeza.sdk.base.AgentApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The card jobs from the pay-way grid: each form's checks, then order → confirm → bill; the
 * bound cards with an SMS code. The stand-in bills say "not paid" unless the test marks the order
 * paid.
 */
public class CardJobsTest extends PayTest {

	/** The confirmation the server got for the order now being paid. */
	Map<String, String> confirmed() {
		// Looks the order up by the id the SDK holds in AgentApp.mPayOrder, so the result always
		// describes the order currently being paid and never an earlier one.
		return server.pay.orders.get(AgentApp.mPayOrder.id).confirmed;
	}

	/** Taps the first bound card in the grid; it is shown chosen. */
	static void chooseCard(android.app.Activity a) throws Exception {
		GridView grid = (GridView) view(a, "gv_banklist");
		// The grid fills after a load, so this waits until exactly one item is shown, which holds
		// when the test has registered a single card.
		waitFor(() -> grid.getChildCount() == 1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The chosen state is checked by the default colour of the item's GradientDrawable
		// background, which must be the fixed ARGB value 0xFFBBDEFB.
		assertEquals(0xFFBBDEFB, ((GradientDrawable) grid.getChildAt(0).getBackground()).getColor()
				.getDefaultColor());
	}

	@Test
	public void creditCardNewCardFormChecksThenOrdersConfirmsAndAsksForTheBill() throws Exception {
		// payMain(1000) leaves the balance at 0, so the grid opens; the bank list row is hidden
		// because no card is bound, which leaves the new-card form showing.
		CreditCardActivity c = start(choose(payMain(1000), CREDIT), CreditCardActivity.class);
		assertEquals(View.GONE, view(c, "rl_banklist").getVisibility());
		// The checks run in form order: an empty card number is caught first, then a CVV2 of 2
		// digits, then a phone number of 7 digits.
		payAndExpect(c, "请输入卡号");
		type(c, "et_card_number", "6225880000000001");
		type(c, "et_valperiod", "1228");
		type(c, "et_idennum", "12");
		payAndExpect(c, "CVV2码不能小于3位");
		type(c, "et_idennum", "123");
		type(c, "et_card_phone", "1390000");
		payAndExpect(c, "手机号不能小于11位");
		type(c, "et_card_phone", "13900000002");
		// Once every check passes, the order is created and confirmed; the bill query answers not
		// paid because the server order was never marked paid.
		payAndExpect(c, "订单未支付");
		assertEquals("6225880000000001", confirmed().get("cardno"));
		assertEquals("123", confirmed().get("cvv2"));
		// After an unpaid answer the progress dialog is closed and the screen stays open, so the
		// user can pay again.
		assertFalse(c.mpDialog.isShowing());
		assertFalse(c.isFinishing());
		// With the confirm route failing, the same press gives the retry toast and this time
		// closes the screen.
		failRoute("pay/confirm");
		payAndExpect(c, "数据异常，请再次支付。");
		assertTrue(c.isFinishing());
	}

	@Test
	public void creditCardBoundCardOfflineConfirmAsksToPayAgain() throws Exception {
		// The second argument is true here and false in the debit bound-card test.
		server.pay.addCard(account, true, "招商银行", "13900000002");
		CreditCardActivity c = start(choose(payMain(1000), CREDIT), CreditCardActivity.class);
		chooseCard(c);
		click(c, "btn_paynow_kuai");
		// The code dialog is built after a request returns, so the wait checks for null before
		// isShowing.
		waitFor(() -> c.codeDialog != null && c.codeDialog.isShowing());
		failRoute("pay/confirm");
		// Any six digits will do here, because the confirm route already fails.
		c.authCodeEdit.setText("123456");
		view(c.codeDialog, "btn_submit").performClick();
		// A failed confirm finishes this credit screen, while the debit bound-card test only waits
		// for the toast.
		waitFor(c::isFinishing);
		assertEquals("数据异常，请再次支付。", toast());
	}

	@Test
	public void creditCardBoundCardWithSmsCodeWaitsOut701AndPays() throws Exception {
		String phone = "13900000002";
		server.pay.addCard(account, true, "招商银行", phone);
		// Marks the game's order g1 paid, so the bill query at the end can succeed.
		server.pay.markPaid("g1");
		// The pending counter is set before the screen opens; the test name ties it to a 701
		// answer that the screen waits out before it reaches the paid result.
		server.pay.pending.set(1);
		PayMainActivity p = payMain(1000);
		Intent opened = choose(p, CREDIT);
		CreditCardActivity c = start(opened, CreditCardActivity.class);
		// With a bound card the new-card panel is hidden, and quick pay with no card chosen is
		// refused with the bank prompt toast.
		assertEquals(View.GONE, view(c, "rl_bankinfo").getVisibility());
		click(c, "btn_paynow_kuai");
		assertEquals("请选择银行", toast());
		chooseCard(c);
		click(c, "btn_paynow_kuai");
		waitFor(() -> c.codeDialog != null && c.codeDialog.isShowing());
		// The dialog text names the bank of the bound card.
		assertEquals("验证码已发送到招商银行预留的手机", text(view(c.codeDialog, "tv_message")));
		// One second in, the resend button is disabled and its label begins with a fixed prefix
		// followed by an opening parenthesis.
		idleFor(1000);
		assertFalse(c.getCodeButton.isEnabled());
		assertTrue(text(c.getCodeButton).startsWith("\u91cd\u65b0\u83b7\u53d6("));

		// Delivering the server's last SMS to this phone fills the code field through the SMS
		// receiver, and the filled code must match the end of that message.
		deliverSms("95555", server.lastSms(phone));
		String code = text(c.authCodeEdit);
		assertTrue(server.lastSms(phone).endsWith(code));
		view(c.codeDialog, "btn_submit").performClick();
		waitFor(c::isFinishing);
		assertEquals(code, confirmed().get("smscode"));
		// Result code 1 is the paid result; when the grid activity gets it back, it calls the
		// game's onSuccess with type 0.
		assertEquals(1, shadowOf(c).getResultCode());
		shadowOf(p).receiveResult(opened, 1, null);
		assertEquals(0, game.success);
	}

	@Test
	public void debitCardNewCardTakesThePinOnTheSafeKeyboard() throws Exception {
		CashPayActivity c = start(choose(payMain(1000), DEBIT), CashPayActivity.class);
		type(c, "et_card_number", "6222020000000001");
		// An ID number of 16 digits fails the 18-digit check before any request is sent.
		type(c, "et_card_name", "张三");
		type(c, "et_card_cardid", "1101011990010112");
		payAndExpect(c, "身份证号不能小于18位");
		type(c, "et_card_cardid", "110101199001011234");
		type(c, "et_card_phone", "13900000002");
		// Pressing pay opens the PIN keyboard as a dialog instead of sending the request.
		click(c, "btn_paynow");
		Dialog keyboard = ShadowDialog.getLatestDialog();
		// Keys are found by their labels in the dialog's view tree: six digits, then the confirm
		// key.
		for (String key : new String[] { "1", "2", "3", "4", "5", "6", "确定" }) {
			key(keyboard.getWindow().getDecorView(), key).performClick();
		}
		// Confirming closes the keyboard and starts the progress dialog for the order.
		assertFalse(keyboard.isShowing());
		assertTrue(c.mpDialog.isShowing());
		waitFor(() -> "订单未支付".equals(toast()));
		Map<String, String> form = confirmed();
		assertEquals("张三", form.get("realname"));
		// The form does not carry the PIN as it was typed; it carries the value that the screen
		// kept in encryptedPassword.
		assertNotEquals("123456", form.get("password"));
		assertEquals(c.encryptedPassword, form.get("password"));
		assertFalse(c.mpDialog.isShowing());
	}

	/** The keyboard's key with the label. */
	static View key(View v, String label) {
		// Depth-first search in child order: returns the first Button whose text equals the label,
		// or null if there is none; a view with matching text that is not a Button is passed over.
		if (v instanceof Button && label.equals(text(v))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = key(((ViewGroup) v).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void debitCardBoundCardWithSmsCode() throws Exception {
		String phone = "13900000003";
		server.pay.addCard(account, false, "工商银行", phone);
		CashPayActivity c = start(choose(payMain(1000), DEBIT), CashPayActivity.class);
		chooseCard(c);
		click(c, "btn_paynow_kuai");
		waitFor(() -> c.codeDialog != null && c.codeDialog.isShowing());
		// Submitting an empty code is refused on the device with a prompt toast.
		view(c.codeDialog, "btn_submit").performClick();
		assertEquals("请输入验证码", toast());
		// A wrong code is sent, and the server's reply brings the code-error toast.
		c.authCodeEdit.setText("000000");
		view(c.codeDialog, "btn_submit").performClick();
		waitFor(() -> "验证码错误".equals(toast()));
		String sms = server.lastSms(phone);
		// The code is the last six characters of the SMS the server sent to this phone.
		c.authCodeEdit.setText(sms.substring(sms.length() - 6));
		view(c.codeDialog, "btn_submit").performClick();
		waitFor(() -> "订单未支付".equals(toast()));
		assertEquals(sms.substring(sms.length() - 6), confirmed().get("smscode"));
		// Unlike the credit screens checked above, this debit screen stays open after an unpaid
		// answer.
		assertFalse(c.isFinishing());
		failRoute("pay/confirm");
		// Resetting the toasts means the wait below can only match a toast from this submit.
		ShadowToast.reset();
		// The code dialog is still showing, so the same code is submitted again, this time against
		// the failing confirm route.
		view(c.codeDialog, "btn_submit").performClick();
		waitFor(() -> "数据异常，请再次支付。".equals(toast()));
	}

	@Test
	public void phoneCardPresetsTheFaceValueAndChecksTheCard() throws Exception {
		// An amount of 5000 preselects 50 in the face-value spinner, so the spinner shows the
		// amount divided by 100.
		MobileCardActivity m = start(choose(payMain(5000), MOBILE), MobileCardActivity.class);
		assertEquals("50", ((Spinner) view(m, "sp_moneylist")).getSelectedItem());
		// The card number needs at least 10 digits and the password at least 8; 9 and 7 fail.
		type(m, "et_card_number", "123456789");
		payAndExpect(m, "卡号不能小于10位");
		type(m, "et_card_number", "1234567890123456");
		type(m, "et_card_password", "1234567");
		payAndExpect(m, "密码不能小于8位");
		type(m, "et_card_password", "12345678");
		payAndExpect(m, "订单未支付");
		// pa7_cardAmt carries the spinner's face value, and pa8_cardNo carries the card number as
		// typed.
		assertEquals("50", confirmed().get("pa7_cardAmt"));
		assertEquals("1234567890123456", confirmed().get("pa8_cardNo"));
		assertFalse(m.mpDialog.isShowing());
		assertFalse(m.isFinishing());
		failRoute("pay/confirm");
		payAndExpect(m, "数据异常，请再次支付。");
		assertTrue(m.isFinishing());
	}

	@Test
	public void gameCardFollowsItsKindsRules() throws Exception {
		// Grid position 8 sets its own hint, and an amount of 3000 preselects 30.
		OtherWayActivity o = start(choose(payMain(3000), JUNWANG), OtherWayActivity.class);
		assertEquals("请输入骏网卡一卡通卡号", ((TextView) view(o, "et_card_number")).getHint());
		assertEquals("30", ((Spinner) view(o, "sp_moneylist")).getSelectedItem());
		// The warning icon opens the tips dialog.
		click(o, "iv_warning");
		assertTrue(o.tipsDialog.isShowing());
		// This kind needs 16 characters for both the card number and the password, so 15 fails
		// each check.
		type(o, "et_card_number", "123456789012345");
		payAndExpect(o, "卡号不能小于16位");
		type(o, "et_card_number", "1234567890123456");
		type(o, "et_card_password", "123456789012345");
		payAndExpect(o, "密码不能小于16位");
		type(o, "et_card_password", "1234567890123456");
		payAndExpect(o, "订单未支付");
		assertEquals("30", confirmed().get("pa7_cardAmt"));
		// The server records mentid 16 for this order, which is not the grid position 8.
		assertEquals(16, server.pay.orders.get(AgentApp.mPayOrder.id).mentid);
		assertFalse(o.isFinishing());
		failRoute("pay/confirm");
		payAndExpect(o, "数据异常，请再次支付。");
		assertTrue(o.isFinishing());
		// Failing the order route gives the same retry toast from a fresh screen, because the
		// request fails before any confirm.
		failRoute("pay/order");
		OtherWayActivity again = start(choose(payMain(3000), JUNWANG), OtherWayActivity.class);
		type(again, "et_card_number", "1234567890123456");
		type(again, "et_card_password", "1234567890123456");
		payAndExpect(again, "数据异常，请再次支付。");
	}
}
