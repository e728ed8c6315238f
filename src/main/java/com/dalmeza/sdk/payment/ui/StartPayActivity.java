/*
 * Shows a looping loading animation, starts MoneyInfoThread from logic, and creates a
 * StartPayHandler bound to this activity. It relays the final outcome to the callback held in
 * DalmeZa.mPaymentCallback before closing. The callback is copied when init runs, so replacing the
 * global afterwards does not reach this screen.
 */
package com.dalmeza.sdk.payment.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.ConfirmPay;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.payment.widget.YayaDialog;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * 启动支付
 * 
 */
public class StartPayActivity extends BaseActivity implements
		DalmeZaPaymentCallback {
	protected static final int RESULT = 1;
	protected static final int PAYRESULT = 2;
	protected static final int ERROR = 3;
	private DalmeZaPaymentCallback paymentCallback;
	YayaDialog dialog;
	Handler handler = new StartPayHandler(this);
	ConfirmPay confirmPay;
	private AnimationDrawable loadingAnimation;
	private ImageView loadingView;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_startpay"));
	}

	@Override
	protected void init() {
		paymentCallback = DalmeZa.mPaymentCallback;
		loadingView = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"iv_loading"));
		loadingView.setBackgroundResource(ResourceUtil.getAnimId(mContext,
				"loading_anim"));
		// The cast holds only because the background was just set from the loading_anim animation
		// resource.
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();

		loadingAnimation.start();
	}

	@Override
	protected void logic() {

		new MoneyInfoThread(this).start();

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// onCancel already finishes the screen; returning false reports the back key as
			// unhandled.
			StartPayActivity.this.onCancel();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onSuccess(User user, Order order, int payChannel) {
		if (paymentCallback != null) {
			paymentCallback.onSuccess(user, order, payChannel);
		}
		// Clearing the copy makes any later onSuccess or onError close the screen without calling
		// the caller again; onCancel leaves it set.
		paymentCallback = null;
		finish();

	}

	@Override
	public void onError(int errorCode) {
		if (paymentCallback != null) {
			paymentCallback.onError(errorCode);
		}
		paymentCallback = null;
		finish();
	}

	@Override
	public void onCancel() {
		if (paymentCallback != null) {
			paymentCallback.onCancel();
		}
		finish();

	}

}
