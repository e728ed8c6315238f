/*
 * Lets the user pay the current global order from their Yaya coin balance, in a dimmed panel sized
 * to leave room for the title bar and pay info whose sizes are stored in mSp. The balance is shown
 * divided by 100. A pay tap starts YayaPayThread only when the balance covers
 * AgentApp.mPayOrder.money. The outcome reaches the launching screen through setResult: RESULT on
 * success, ERROR on cancel.
 */
package com.dalmeza.sdk.payment.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.ConfirmPay;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.math.BigDecimal;

/**
 * 丫丫币支付
 * 
 *
 */
public class YayaPayActivity extends BaseActivity implements
		DalmeZaPaymentCallback {
	protected static final int RESULT = 1;
	protected static final int PAYRESULT = 2;
	protected static final int ERROR = 3;
	private DalmeZaPaymentCallback paymentCallback;
	private TextView moneyView;
	private Button payButton;
	private ImageView warningView;
	private RelativeLayout morePayLayout;
	private WindowManager windowManager;
	private AlertDialog dialog;
	ConfirmPay confirmPay;
	Handler handler = new YayaPayHandler(this);

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_yayapay"));
	}

	@Override
	protected void init() {
		// 设置半透明背景并为其设置一定的大小
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		LayoutParams layoutParams = this.getWindow().getAttributes();
		// In landscape the panel sits bottom-right, shrunk by the stored pay-info width and title
		// height. For example, a 1280x720 screen with payinfoWidthh 400 and titleHeighth 80 gives
		// an 880x640 window. Missing keys default to 0, which keeps the full dimension.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 如果是横向
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();
			layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			layoutParams.width = width - mSp.getInt("payinfoWidthh", 0);
			layoutParams.height = height - mSp.getInt("titleHeighth", 0);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			// In portrait the panel spans the full width and loses both stored heights; any other
			// orientation keeps the window's current size and gravity.
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();
			// width占满屏幕
			layoutParams.width = width;
			layoutParams.gravity = Gravity.BOTTOM;
			// height为屏幕的高度除去标题栏和支付布局
			layoutParams.height = height - mSp.getInt("titleHeightv", 0)
					- mSp.getInt("payinfoHeightv", 0);
		}
		layoutParams.dimAmount = 0.8f;
		this.getWindow().setAttributes(layoutParams);

		paymentCallback = DalmeZa.mPaymentCallback;
		moneyView = (TextView) this.findViewById(ResourceUtil.getId(mContext,
				"tv_yayabi"));
		long money = Long.valueOf(AgentApp.mUser.money);
		// Whole hundreds print without decimals, so 500 becomes "5"; otherwise 12345 becomes
		// "123.45". An integer divided by 100 has at most two decimals, so the HALF_UP rounding
		// never changes the value.
		if (money % 100 == 0) {
			moneyView.setText(money / 100 + "");
		} else {
			BigDecimal getmoney = new BigDecimal(money);
			BigDecimal divmoney = new BigDecimal(100);
			BigDecimal result = getmoney.divide(divmoney, 2,
					BigDecimal.ROUND_HALF_UP);
			moneyView.setText(result.toString());
		}
		payButton = (Button) this.findViewById(ResourceUtil.getId(mContext,
				"btn_paynow"));
		warningView = (ImageView) this.findViewById(ResourceUtil.getId(
				mContext, "iv_warning"));
		morePayLayout = (RelativeLayout) this.findViewById(ResourceUtil.getId(
				mContext, "rl_morepay"));
		warningView.setOnClickListener(this);
		payButton.setOnClickListener(this);
		morePayLayout.setOnClickListener(this);

	}

	@Override
	protected void logic() {

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == ResourceUtil.getId(mContext, "btn_paynow")) {
			// 支付
			if (Long.valueOf(AgentApp.mUser.money) >= AgentApp.mPayOrder.money) {
				// Reached only when the balance is at least the order amount, so equality is
				// enough. The comparison uses the raw stored values, before any division by 100.
				new YayaPayThread(YayaPayActivity.this).start();
			} else {
				Toast.makeText(mContext, "您的丫丫币不足,请充值", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_warning")) {

		} else if (v.getId() == ResourceUtil.getId(mContext, "rl_morepay")) {
			// The screen finishes first; the override then sets the closing slide, using the same
			// animation for both arguments.
			finish();
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.overridePendingTransition(ResourceUtil.getAnimId(mContext,
						"old_dyns_out_to_right"), ResourceUtil.getAnimId(
						mContext, "old_dyns_out_to_right"));
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				this.overridePendingTransition(ResourceUtil.getAnimId(mContext,
						"old_dyns_out_to_bottom"), ResourceUtil.getAnimId(
						mContext, "old_dyns_out_to_bottom"));
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// onCancel already sets ERROR and finishes; the extra finish and the false return
			// leave the back key reported as unhandled.
			YayaPayActivity.this.onCancel();
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onSuccess(User user, Order order, int payChannel) {
		// RESULT is 1, which YayaPayMainActivity's onActivityResult treats as a successful payment
		// when the request code is 0.
		YayaPayActivity.this.setResult(RESULT);
		finish();

	}

	@Override
	public void onError(int errorCode) {
	}

	@Override
	public void onCancel() {
		// ERROR is 3, which that caller's onActivityResult leaves unhandled.
		YayaPayActivity.this.setResult(ERROR);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes the dialog, if one is showing, before normal
		// handling continues.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		return super.onTouchEvent(event);
	}

}
