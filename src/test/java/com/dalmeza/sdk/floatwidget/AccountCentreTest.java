/*
 * Exercises the account centre and the home page with an account signed in by FloatTestBase. The
 * account's server record is edited before a screen opens, so the screen has to fetch the values
 * itself. Tests cover the centre's header and tab pager, closing when user info fails, the
 * recharge dialog's empty check, switching account, the home page buttons and the about page's
 * back button.
 */
package com.dalmeza.sdk.floatwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.floatwidget.ui.AboutActivity;
import com.dalmeza.sdk.floatwidget.ui.AccountManageActivity;
import com.dalmeza.sdk.floatwidget.ui.BindPhoneActivity;
import com.dalmeza.sdk.floatwidget.ui.FaqListActivity;
import com.dalmeza.sdk.floatwidget.ui.GameBBSActivity;
import com.dalmeza.sdk.floatwidget.ui.HomePageActivity;
import com.dalmeza.sdk.floatwidget.ui.PayLogActivity;
import com.dalmeza.sdk.floatwidget.ui.RechargeLogActivity;
import com.dalmeza.sdk.floatwidget.ui.ResetPasswordActivity;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account centre: its header, pages, recharge, switch account, home page menu and about. */
public class AccountCentreTest extends FloatTestBase {

	@Test
	public void headerComesFromUserInfoAndPagesFollowTheTabs() throws Exception {
		signIn();
		// These fields are set on the server record after sign-in, so the centre can only show
		// them if it requests user info when it opens.
		account.nick = "小爱";
		account.money = 1234;
		account.lasttime = "2024-05-01 10:00";
		DalmeZa.accountManager(Robolectric.buildActivity(Activity.class).setup().get());
		AccountManageActivity centre = follow(AccountManageActivity.class);
		waitFor(() -> text(centre, "tv_account_name").equals("小爱"));
		assertEquals("(alice)", text(centre, "tv_account_id"));
		// Money is stored in hundredths: 1234 shows as 12.34.
		assertEquals("12.34", text(centre, "tv_yayabi_money"));
		assertEquals("最后登录\n2024-05-01 10:00", text(centre, "tv_account_logintime"));

		ViewPager pager = (ViewPager) view(centre, "vp_account_content");
		// There are four pages. The gift tab selects page 3, and moving the pager to page 2 checks
		// the strategy tab, so tabs and pages follow each other in both directions.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		click(centre, "rb_gift");
		assertEquals(3, pager.getCurrentItem());
		pager.setCurrentItem(2);
		assertTrue(((RadioButton) view(centre, "rb_strategy")).isChecked());
	}

	@Test
	public void centreClosesWhenUserInfoFails() throws Exception {
		signIn();
		// Replacing the token makes the user-info request fail; the centre must then close and
		// show the network-error toast.
		AgentApp.mUser.token = "expired";
		ActivityController<AccountManageActivity> controller = Robolectric.buildActivity(AccountManageActivity.class).setup();
		waitFor(controller.get()::isFinishing);
		assertEquals("网络连接错误,请重新连接", ShadowToast.getTextOfLatestToast());
		// After destroy, no receiver for the fragmentupdater action may remain registered.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(app()).getReceiversForIntent(new Intent("fragmentupdater")).isEmpty());
	}

	@Test
	public void emptyRechargeAmountIsRefused() throws Exception {
		signIn();
		AccountManageActivity centre = open(AccountManageActivity.class);
		click(centre, "tv_now_pay");
		// The pay entry opens a dialog; submitting it with no amount is refused with a toast and
		// the centre stays open.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(ResourceUtil.getId(app(), "btn_submit")).performClick();
		assertEquals("数量不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(centre.isFinishing());
	}

	@Test
	public void switchAccountTellsTheGame() throws Exception {
		final int[] logouts = { 0 };
		// The static user callback is replaced directly so that logout calls can be counted.
		DalmeZa.mUserCallback = new DalmeZaUserCallback() {
			public void onSuccess(User user, int type) {
			}

			public void onError(int code) {
			}

			public void onCancel() {
			}

			public void onLogout() {
				logouts[0]++;
			}
		};
		signIn();
		HomePageActivity home = open(HomePageActivity.class);
		click(home, "btn_changeuser");
		// Switching account reports exactly one logout, clears the signed-in user and finishes the
		// home page.
		assertEquals(1, logouts[0]);
		assertNull(AgentApp.mUser);
		assertTrue(home.isFinishing());
	}

	@Test
	public void homePageButtonsOpenTheirScreens() throws Exception {
		signIn();
		HomePageActivity home = open(HomePageActivity.class);
		// Pairs of a button id and the activity class it must start, read two entries at a time.
		Object[] buttons = { "btn_resetpassword", ResetPasswordActivity.class, "btn_bindphone",
				BindPhoneActivity.class, "btn_paylog", PayLogActivity.class, "btn_bbs",
				GameBBSActivity.class, "btn_pricelog", RechargeLogActivity.class, "btn_feedback",
				FaqListActivity.class, "btn_about", AboutActivity.class };
		for (int i = 0; i < buttons.length; i += 2) {
			click(home, (String) buttons[i]);
			assertEquals(((Class<?>) buttons[i + 1]).getName(),
					shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aboutBackReturnsToTheCentre() {
		// No sign-in is needed here; back on the about page finishes it and must start the account
		// centre.
		AboutActivity about = open(AboutActivity.class);
		click(about, "iv_back");
		assertTrue(about.isFinishing());
		follow(AccountManageActivity.class);
	}
}
