/*
 * Checks the floating icon service and the desktop helper switch. The first test starts the
 * service that init asks for and finds the icon among the window manager's views. It then tells a
 * drag from a tap by touch events: a tap opens the quick menu, whose icons open the forum or the
 * account centre with a tab flag. The second test resets FloatHelper's singleton fields by
 * reflection and toggles the helper from the home page. It checks the saved preference and whether
 * init adds the helper window.
 */
package com.dalmeza.sdk.floatwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalmeza.sdk.floatwidget.service.FloatService;
import com.dalmeza.sdk.floatwidget.ui.AccountManageActivity;
import com.dalmeza.sdk.floatwidget.ui.FloatHelper;
import com.dalmeza.sdk.floatwidget.ui.GameBBSActivity;
import com.dalmeza.sdk.floatwidget.ui.HomePageActivity;
import com.dalmeza.sdk.floatwidget.ui.MainContentActivity;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

/** The floating icon, its quick menu, and the desktop helper. */
public class FloatIconTest extends FloatTestBase {

	/**
	 * Every view currently added through the window manager, read from its Robolectric shadow.
	 */
	private static List<View> windows() {
		ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	@Test
	public void iconAfterLoginOpensMenuWhoseIconsOpenForumAndCentreTabs() throws Exception {
		signIn();
		DalmeZa.init(Robolectric.buildActivity(Activity.class).setup().get());
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(FloatService.class.getName(), start.getComponent().getClassName());
		ServiceController<FloatService> service = Robolectric.buildService(FloatService.class, start).create();
		View icon = null;
		// Keeps the first window that holds the icon id; later matches do not replace it.
		for (View window : windows()) {
			icon = icon != null ? icon : window.findViewById(ResourceUtil.getId(app(), "iv_floating_icon"));
		}
		assertNotNull(icon);

		// A press at 300,300 released at 50,300 moves 250 pixels and must start nothing. A press
		// and release at the same point counts as a tap and opens the menu.
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 50, 300, 0));
		assertNull(shadowOf(app()).getNextStartedActivity());
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 10, 10, 0));
		MainContentActivity menu = follow(MainContentActivity.class);
		click(menu, "iv_bbs");
		assertEquals(GameBBSActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		String[] icons = { "iv_accountmanager", "iv_moregame", "iv_gift" };
		Intent centre = null;
		// The three icons must start the account centre with flag 1, 2 and 3 in turn; the last
		// intent is kept for the gifts-tab check.
		for (int i = 0; i < icons.length; i++) {
			click(menu, icons[i]);
			centre = shadowOf(app()).getNextStartedActivity();
			assertEquals(AccountManageActivity.class.getName(), centre.getComponent().getClassName());
			assertEquals(i + 1, centre.getIntExtra("flag", 0));
		}
		assertTrue(menu.isFinishing());

		// Opened on the gifts tab, the centre still fills the home page's bind state.
		AccountManageActivity gifts = Robolectric.buildActivity(AccountManageActivity.class, centre).setup().get();
		// pageViews is private, so reflection reads page 0. The home page's bind-state text must
		// be filled even when the centre opens on another tab.
		Field pages = AccountManageActivity.class.getDeclaredField("pageViews");
		pages.setAccessible(true);
		View home = (View) ((List<?>) pages.get(gifts)).get(0);
		TextView bindText = (TextView) home.findViewById(ResourceUtil.getId(app(), "tv_bindphone"));
		waitFor(() -> "已绑手机".equals(bindText.getText().toString()));

		// Destroying the service must remove the icon's window.
		service.destroy();
		assertFalse(windows().contains(icon.getRootView()));
	}

	@Test
	public void helperSwitchSavesFloatAndInitShowsOrHidesTheHelper() throws Exception {
		// Clears the singleton's context and sets isAdded to false, so helper state from earlier
		// tests does not carry over.
		for (String name : new String[] { "context", "isAdded" }) {
			Field f = FloatHelper.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(FloatHelper.getInstance(), name.equals("isAdded") ? (Object) false : null);
		}
		signIn();
		HomePageActivity home = open(HomePageActivity.class);
		assertEquals("隐藏小助手", text(home, "tv_helper_text"));
		click(home, "btn_helper");
		// The first click saves float as true and init then adds the helper window; the second
		// saves false and init leaves it out.
		assertTrue(home.getSharedPreferences("config", 0).getBoolean("float", false));
		assertEquals("显示小助手", text(home, "tv_helper_text"));
		DalmeZa.init(home);
		assertTrue(helperShown());

		click(home, "btn_helper");
		assertFalse(home.getSharedPreferences("config", 0).getBoolean("float", true));
		DalmeZa.init(home);
		assertFalse(helperShown());
	}

	private static boolean helperShown() {
		for (View window : windows()) {
			// The helper window is recognised by the simple class name of its view.
			if (window.getClass().getSimpleName().equals("FloatLogoView")) {
				return true;
			}
		}
		return false;
	}
}
