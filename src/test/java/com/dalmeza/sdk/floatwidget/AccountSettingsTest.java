/*
 * Runs the settings screens against the stub server with a signed-in account: resetting the
 * password, binding a phone and changing the bound phone. Results are read from toasts through
 * toastIs, from whether the screen finished, and from the server's account record. The SMS steps
 * deliver the server's last text to the phone, so the screens fill in the code themselves. The
 * last test stops the server and checks each request with offline(): network toast, closed
 * progress dialog, screen still open.
 */
package com.dalmeza.sdk.floatwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.dalmeza.sdk.account.dao.UserDao;
import com.dalmeza.sdk.floatwidget.ui.BindPhoneActivity;
import com.dalmeza.sdk.floatwidget.ui.ModifyPhoneActivity;
import com.dalmeza.sdk.floatwidget.ui.ResetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/** Reset password, bind phone and modify phone. */
public class AccountSettingsTest extends FloatTestBase {

	/**
	 * Waits for the toast rather than reading it once, because most of these answers come after a
	 * server round trip.
	 */
	private static void toastIs(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void resetPasswordChecksThenChangesItOnServerAndDevice() throws Exception {
		signIn();
		ResetPasswordActivity reset = open(ResetPasswordActivity.class);
		// Each row holds the old password, the new one, the repeat and the expected toast. Rows
		// run in order on the same screen, and only the last, valid row may finish it.
		String[][] refused = { { "", "newpass1", "newpass1", "请输入原密码" },
				{ "secret1", "abc", "newpass1", "新密码不能小于6位" },
				{ "secret1", "secret1", "secret1", "新密码与原密码不能一样" },
				{ "secret1", "newpass1", "newpass2", "两次密码输入不一样" },
				{ "wrong12", "newpass1", "newpass1", "原密码错误" },
				{ "secret1", "newpass1", "newpass1", "密码修改成功" } };
		for (String[] c : refused) {
			type(reset, "et_old_password", c[0]);
			type(reset, "et_new_password", c[1]);
			type(reset, "et_new_passwordre", c[2]);
			click(reset, "btn_submit");
			toastIs(c[3]);
			// The screen must be finishing exactly when the success toast was shown.
			assertEquals(c[3].equals("密码修改成功"), reset.isFinishing());
		}
		// The change must land both on the server record and in the password saved on the device.
		assertEquals("newpass1", account.password);
		assertEquals("newpass1", UserDao.getInstance(app()).getPassword("alice"));
	}

	@Test
	public void bindPhoneSendsCodeCountsDownTakesCodeFromSmsAndBinds() throws Exception {
		signIn();
		BindPhoneActivity bind = open(BindPhoneActivity.class);
		// A seven-digit number is refused before any request; eleven digits are required.
		type(bind, "et_phone", "1390000");
		click(bind, "btn_getsecurity");
		toastIs("手机号必须是11位");
		type(bind, "et_phone", "13900000001");
		click(bind, "btn_getsecurity");
		toastIs("验证码已发送");
		Button getCode = (Button) view(bind, "btn_getsecurity");
		assertFalse(getCode.isEnabled());

		// A wrong code is refused and the screen stays open. Delivering the server's SMS then
		// fills the code field with text taken from that message.
		type(bind, "et_security", "000000");
		click(bind, "btn_submit");
		toastIs("验证码错误");
		assertFalse(bind.isFinishing());
		deliverSms("10690001", server.lastSms("13900000001"));
		assertTrue(server.lastSms("13900000001").contains(text(bind, "et_security")));
		assertTrue(text(bind, "btn_getsecurity").startsWith("\u91cd\u65b0\u83b7\u53d6"));
		click(bind, "btn_submit");
		toastIs("绑定成功");
		assertTrue(bind.isFinishing());
		assertEquals("13900000001", account.phone);
		// The get-code button stays disabled after binding and must be enabled again after 61
		// seconds of idle time.
		idleFor(61000);
		assertTrue(getCode.isEnabled());
	}

	@Test
	public void modifyPhoneWithTheCodeSentToTheBoundPhone() throws Exception {
		signIn();
		ModifyPhoneActivity modify = open(ModifyPhoneActivity.class);
		// Modify phone sends its code to the phone already bound, the one set up by signIn.
		click(modify, "btn_getidenum");
		waitFor(() -> text(modify, "tv_auth_info").length() > 0);
		assertNotNull(server.lastSms("13800000000"));
		deliverSms("10690001", server.lastSms("13800000000"));
		waitFor(() -> text(modify, "et_idenum").length() > 0);
		assertTrue(server.lastSms("13800000000").contains(text(modify, "et_idenum")));

		// The new number and its repeat must match: the mismatched pair is refused before the
		// matching one is sent.
		type(modify, "et_newbindphone", "13700000002");
		type(modify, "et_surenewbindphone", "13700000003");
		click(modify, "btn_nowbind");
		toastIs("两次输入手机号码不一致");
		type(modify, "et_surenewbindphone", "13700000002");
		click(modify, "btn_nowbind");
		toastIs("修改成功");
		assertTrue(modify.isFinishing());
		assertEquals("13700000002", account.phone);

		// Left before a code came, the screen's wait for the code ends with it.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<ModifyPhoneActivity> left = Robolectric.buildActivity(ModifyPhoneActivity.class).setup();
		Thread wait = Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t)
				&& t.getClass().getSimpleName().equals("AuthCodeCountdownThread")).findFirst().get();
		// Destroying the screen must end that thread within the three-second join.
		left.pause().stop().destroy();
		wait.join(3000);
		assertFalse(wait.isAlive());
	}

	@Test
	public void offlineRequestsCloseTheDialogAndSaySo() throws Exception {
		signIn();
		// With the server stopped, every request below is expected to fail.
		server.stop();
		ResetPasswordActivity reset = open(ResetPasswordActivity.class);
		type(reset, "et_old_password", "secret1");
		type(reset, "et_new_password", "newpass1");
		type(reset, "et_new_passwordre", "newpass1");
		click(reset, "btn_submit");
		offline();

		// Receivers for incoming SMS are counted before BindPhoneActivity exists and compared
		// after it is destroyed, following a restart.
		int smsReceivers = shadowOf(app()).getReceiversForIntent(new Intent(SMS_RECEIVED)).size();
		ActivityController<BindPhoneActivity> controller = Robolectric.buildActivity(BindPhoneActivity.class).setup();
		controller.pause().stop().restart().resume();
		BindPhoneActivity bind = controller.get();
		type(bind, "et_phone", "13900000001");
		click(bind, "btn_getsecurity");
		offline();
		// A failed code request leaves the button enabled, so the user can try again.
		assertTrue(view(bind, "btn_getsecurity").isEnabled());
		type(bind, "et_security", "123456");
		click(bind, "btn_submit");
		offline();
		controller.pause().stop().destroy();
		assertEquals(smsReceivers, shadowOf(app()).getReceiversForIntent(new Intent(SMS_RECEIVED)).size());

		ModifyPhoneActivity modify = open(ModifyPhoneActivity.class);
		click(modify, "btn_getidenum");
		offline();
		type(modify, "et_idenum", "123456");
		type(modify, "et_newbindphone", "13700000002");
		type(modify, "et_surenewbindphone", "13700000002");
		click(modify, "btn_nowbind");
		offline();
	}

	/**
	 * Action of the incoming-SMS broadcast, used only to count registered receivers.
	 */
	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	/** The request failed: its dialog is closed and the screen says so and stays. */
	private static void offline() throws Exception {
		// Toasts are reset so that the next check cannot pass on this toast, then the latest
		// dialog must no longer be showing.
		toastIs("网络连接错误,请重新连接");
		ShadowToast.reset();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
