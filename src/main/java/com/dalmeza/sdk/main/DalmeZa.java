package com.dalmeza.sdk.main;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dalmeza.sdk.account.ui.LoginActivity;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.callback.DalmeZaCallback;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.callback.DalmezaStartAnimationCallback;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.floatwidget.service.FloatService;
import com.dalmeza.sdk.floatwidget.ui.AccountManageActivity;
import com.dalmeza.sdk.floatwidget.ui.FloatHelper;
import com.dalmeza.sdk.payment.ui.StartPayActivity;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * The SDK's entry points for the game: the start animation, login, payment and the account
 * centre, and the callbacks that report back to the game.
 */
public class DalmeZa {

	/**
	 * These are static so the screens started below can reach them. Each call replaces the value
	 * left by the previous one.
	 */
	public static DalmeZaUserCallback mUserCallback;
	public static DalmeZaPaymentCallback mPaymentCallback;
	public static DalmeZaCallback mCallback;
	public static Order mPayOrder;

	/**
	 * Plays the start animation over the activity, then calls onSuccess.
	 */
	public static void animation(Activity activity,
			final DalmezaStartAnimationCallback callback) {
		// The logo replaces the activity's whole content view. The game has to set its own view
		// back after onSuccess.
		ImageView logo = new ImageView(activity);
		logo.setImageResource(ResourceUtil.getDrawableId(activity, "dalmeza_logo"));
		activity.setContentView(logo);
		Animation anim = AnimationUtils.loadAnimation(activity,
				ResourceUtil.getAnimId(activity, "dalmeza_start"));
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// onSuccess is called once, when the animation ends.
				callback.onSuccess();
			}
		});
		logo.startAnimation(anim);
	}

	/** Opens the login screen, which reports to the callback. */
	public static void login(Activity activity, DalmeZaUserCallback callback) {
		// The callback is stored before the screen starts, so it is already in place when the
		// screen reports.
		mUserCallback = callback;
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	/**
	 * Pays the order: the balance check comes first, then the pay ways.
	 */
	public static void payment(Activity activity, Order order,
			DalmeZaPaymentCallback callback) {
		mPaymentCallback = callback;
		mPayOrder = order;
		// The order is kept in both places because the payment threads read AgentApp.mPayOrder.
		AgentApp.mPayOrder = order;
		activity.startActivity(new Intent(activity, StartPayActivity.class));
	}

	/** Opens the account centre. */
	public static void accountManager(Activity activity) {
		activity.startActivity(new Intent(activity, AccountManageActivity.class));
	}

	/**
	 * After a login: shows the floating icon, and the desktop helper when the home page's switch
	 * ("float" in the "config" preferences) is on.
	 */
	public static void init(Activity activity) {
		// The service is started on every call, and the helper is then added or removed to match
		// the switch.
		activity.startService(new Intent(activity, FloatService.class));
		if (activity.getSharedPreferences("config", Activity.MODE_PRIVATE)
				.getBoolean("float", false)) {
			FloatHelper.getInstance().setContext(activity).onCreate();
		} else {
			// onDestroy does nothing if the helper was never set up or never shown.
			FloatHelper.getInstance().onDestroy();
		}
	}
}
