/*
 * Drives the account screens end to end under Robolectric. Each test opens a throwaway host
 * activity and calls the SDK's static login entry with the Game callback. It then rebuilds each
 * started screen from the intent that started it and works its views by resource name. The stub
 * server's accounts and sent SMS texts stand in for the backend, and Game records what the SDK
 * reports, so most assertions read game.user, the latest toast or the server's account map.
 * Screens are chained through getNextStartedActivity, so each next() call must come right after
 * the click that started that screen.
 */
package com.dalmeza.sdk.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.sdk.account.dao.UserDao;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestBase;

/** The account jobs, started as the game starts them: DalmeZa.login and the screens' buttons. */
public class LoginJobsTest extends TestBase {

	/** The game's side: what the SDK reports. */
	static class Game implements DalmeZaUserCallback {
		/**
		 * Stays null until onSuccess runs; tests use a non-null value as the success signal and a
		 * null value as proof that no login reached the game.
		 */
		User user;
		/**
		 * Set only by onCancel; only the back-press case reads it.
		 */
		boolean cancelled;

		/**
		 * The type argument is dropped and only the user is kept, so a later success overwrites an
		 * earlier one.
		 */
		public void onSuccess(User u, int type) {
			user = u;
		}

		/**
		 * Errors are not recorded here; failures are checked through toasts instead.
		 */
		public void onError(int code) {
		}

		public void onCancel() {
			cancelled = true;
		}

		public void onLogout() {
		}
	}

	/**
	 * JUnit 4 builds a new test object for each test method, so every test starts with a fresh
	 * Game whose user is null.
	 */
	final Game game = new Game();

	@Test
	public void passwordLoginReachesTheGameAndIsOfferedNextTime() throws Exception {
		server.addAccount("alice", "secret", "13800000001");
		LoginActivity a = login();
		type(a, "et_username", "alice");
		// A wrong password first: the screen must answer with a toast while game.user stays null.
		type(a, "et_password", "wrong");
		click(a, "btn_login");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(game.user);
		type(a, "et_password", "secret");
		click(a, "btn_login");
		// The second try succeeds, and a successful login also finishes the login screen.
		waitFor(() -> game.user != null);
		assertEquals("alice", game.user.userName);
		assertTrue(a.isFinishing());

		// A second login opens a fresh screen. Its saved-user list must hold exactly the one
		// account just used, with its password, which shows that the successful login was stored
		// on the device.
		LoginActivity b = login();
		ListView list = (ListView) view(b, "lv_users");
		// The checkbox makes the list visible; picking row 0 fills both fields and hides the list
		// again.
		click(b, "cb_userlist");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("alice", text(b, "et_username"));
		assertEquals("secret", text(b, "et_password"));
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void codeLoginWithTheCodeFromTheSms() throws Exception {
		server.addAccount("bob", "pw", "13800000002");
		LoginActivity a = login();
		// The code-login tab swaps the account panel for the security-code panel.
		click(a, "rb_login_security");
		assertEquals(View.GONE, view(a, "ll_account").getVisibility());
		assertEquals(View.VISIBLE, view(a, "ll_security").getVisibility());
		type(a, "et_phone", "13800000002");
		click(a, "btn_getsecurity");
		// After a code is requested the button is disabled, and its label must end in a number in
		// brackets.
		waitFor(() -> !view(a, "btn_getsecurity").isEnabled());
		assertTrue(text(a, "btn_getsecurity").matches(".*\\(\\d+\\)"));
		// The SMS text the stub server sent to this phone is delivered as an incoming message. The
		// code field must then hold six characters that match the end of that message.
		String sms = server.lastSms("13800000002");
		deliverSms("10690000", sms);
		assertTrue(sms.endsWith(text(a, "et_security")) && text(a, "et_security").length() == 6);
		click(a, "btn_login");
		waitFor(() -> game.user != null);
		assertEquals("bob", game.user.userName);
	}

	@Test
	public void smsOneKeyRegisterMakesAnAccount() throws Exception {
		LoginActivity a = login();
		// One-key register sends an SMS from the device to the configured number. The stub account
		// service is then handed that text as if it came from the new phone, which should create
		// an account whose stored phone is that number.
		String token = sendRegisterSms(a);
		server.account.receiveSms("13900000003", token);
		waitFor(() -> game.user != null);
		assertEquals("13900000003", server.accounts.get(game.user.userName).phone);
		// The server generates the user name, so the test reads it from game.user and then checks
		// that it is in the device's saved names.
		assertTrue(UserDao.getInstance(app()).getUserNames().contains(game.user.userName));
	}

	@Test
	public void failedSmsRegisterOpensRegisterWithTheMessage() throws Exception {
		server.addAccount("dave", "pw", "13900000004");
		LoginActivity a = login();
		// This phone already belongs to an account, so SMS registration fails. The login screen
		// closes and opens RegisterActivity with a message, and no user is reported to the game.
		server.account.receiveSms("13900000004", sendRegisterSms(a));
		waitFor(() -> a.isFinishing());
		RegisterActivity r = next(RegisterActivity.class);
		assertEquals("短信注册失败,使用普通账号注册", text(r, "tv_message"));
		assertNull(game.user);
	}

	@Test
	public void registerWithNameAndPassword() throws Exception {
		server.addAccount("erin", "pw", null);
		LoginActivity a = login();
		click(a, "btn_register");
		RegisterActivity r = next(RegisterActivity.class);
		// Show-password switches the field to a transformation that displays the text.
		click(r, "cb_showpassword");
		assertTrue(r.passwordEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		// The protocol link opens a web view on the bundled asset; reading its first byte checks
		// that the asset exists and is not empty.
		click(r, "tv_protocol");
		ProtocolActivity p = next(ProtocolActivity.class);
		assertEquals("file:///android_asset/protocol.html", shadowOf(p.webView).getLastLoadedUrl());
		assertTrue(app().getAssets().open("protocol.html").read() > 0);

		type(r, "et_username", "erin");
		type(r, "et_password", "pw1");
		// An existing name is refused with a toast. Only the name is then changed, so the password
		// field still holds pw1 and the second attempt registers with it.
		click(r, "btn_register");
		waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		type(r, "et_username", "frank");
		click(r, "btn_register");
		waitFor(() -> game.user != null);
		assertEquals("frank", game.user.userName);
		assertEquals("pw1", server.accounts.get("frank").password);
	}

	@Test
	public void findPasswordResetsAndLogsInWithTheNewOne() throws Exception {
		server.addAccount("gina", "old", "13700000005");
		FindPasswordActivity f = findPassword();
		type(f, "et_username", "gina");
		// The code is requested by user name and goes to the phone stored on that account.
		click(f, "btn_getsecurity");
		waitFor(() -> !view(f, "btn_getsecurity").isEnabled());
		assertEquals("验证码已发送到手机", ShadowToast.getTextOfLatestToast());
		deliverSms("10690000", server.lastSms("13700000005"));
		// The first reset dialog is answered with the negative button: the dialog closes and the
		// screen stays open. The second submit must show a different dialog, which is why reset()
		// takes the previous one.
		AlertDialog ignored = reset(f, null);
		ignored.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !ignored.isShowing());
		assertFalse(f.isFinishing());

		AlertDialog d = reset(f, ignored);
		// Confirming applies a new password chosen by the server. The test reads it back from the
		// server and expects the same value on the device and the user logged in.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> game.user != null);
		String password = server.accounts.get("gina").password;
		assertNotEquals("old", password);
		assertEquals("gina", game.user.userName);
		assertEquals(password, UserDao.getInstance(app()).getPassword("gina"));
	}

	@Test
	public void findPasswordLeftAndResumedThenOneKeyLoginOffline() throws Exception {
		server.addAccount("gina", "old", "13700000005");
		// Receivers for this action are counted before the screen exists and again after it is
		// destroyed; equal counts mean the screen unregistered what it registered.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		click(login(), "tv_findpassword");
		int receivers = shadowOf(app()).getReceiversForIntent(sms).size();
		// The screen is built from the intent the login screen started, then paused, stopped,
		// restarted and resumed, so it goes through a full restart before the code flow runs.
		ActivityController<FindPasswordActivity> controller = Robolectric.buildActivity(FindPasswordActivity.class,
				shadowOf(app()).getNextStartedActivity()).setup();
		controller.pause().stop().restart().resume();
		FindPasswordActivity f = controller.get();
		type(f, "et_username", "gina");
		click(f, "btn_getsecurity");
		waitFor(() -> !view(f, "btn_getsecurity").isEnabled());
		deliverSms("10690000", server.lastSms("13700000005"));
		AlertDialog d = reset(f, null);
		// With the login route failing, confirming the reset must end with the network-error toast
		// and no user.
		failRoute("account/login");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "网络连接错误,请重新连接".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(game.user);
		controller.pause().stop().destroy();
		assertEquals(receivers, shadowOf(app()).getReceiversForIntent(sms).size());
	}

	@Test
	public void emptyFieldsAreRefusedAndBackCancels() throws Exception {
		FindPasswordActivity f = findPassword();
		// These refusals are asserted right after each click with no wait. The code request is
		// checked first, then the reset with no user name, then the reset with no code.
		click(f, "btn_getsecurity");
		assertEquals("请输入用户名信息", ShadowToast.getTextOfLatestToast());
		click(f, "btn_findpassword");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(f, "et_username", "gina");
		click(f, "btn_findpassword");
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		LoginActivity a = login();
		click(a, "btn_login");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		click(a, "btn_register");
		RegisterActivity r = next(RegisterActivity.class);
		type(r, "et_username", "frank");
		click(r, "btn_register");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// The refused registration must not have reached the server.
		assertFalse(server.accounts.containsKey("frank"));

		a = login();
		// Back on the login screen counts as a cancel and finishes the screen.
		a.onBackPressed();
		assertTrue(game.cancelled && a.isFinishing());
	}

	/** DalmeZa.login from a game screen, and the login screen that it opens. */
	private LoginActivity login() {
		// The host activity only provides a context for login; the login screen is read from the
		// intent that login starts.
		DalmeZa.login(Robolectric.buildActivity(Activity.class).setup().get(), game);
		return next(LoginActivity.class);
	}

	private FindPasswordActivity findPassword() {
		click(login(), "tv_findpassword");
		return next(FindPasswordActivity.class);
	}

	/** Taps one-key register and returns the SMS text that went to the registration number. */
	private String sendRegisterSms(LoginActivity a) {
		// The SMS must go to the number held in the dalmeza_sms_number string resource; its body
		// is later given to the server as the received message.
		click(a, "btn_smsregister");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault())
				.getLastSentTextMessageParams();
		assertEquals(app().getString(ResourceUtil.getStringId(app(), "dalmeza_sms_number")),
				sms.getDestinationAddress());
		return sms.getText();
	}

	/** Submits the reset and returns the dialog that it shows, a new one after the previous. */
	private AlertDialog reset(FindPasswordActivity f, AlertDialog previous) throws Exception {
		click(f, "btn_findpassword");
		// Comparing by identity with previous skips a dialog left from an earlier submit; with
		// null as previous, any dialog will do.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
				&& ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Starts the activity that was started last, which must be of the class. */
	private <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the started intent keeps its extras, such as the message RegisterActivity
		// shows.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static View view(Activity a, String id) {
		// Views are found by resource name through ResourceUtil rather than through generated R
		// fields.
		return a.findViewById(ResourceUtil.getId(a, id));
	}

	private static void type(Activity a, String id, String text) {
		((EditText) view(a, id)).setText(text);
	}

	private static void click(Activity a, String id) {
		view(a, id).performClick();
	}

	private static String text(Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}
}
