/*
 * Runs the prepaid mobile-card payment screen in a window sized the same way as the credit-card
 * screen. The user enters a card number and password, which are length-checked on the pay tap
 * before MobileCardPaymentThread is started with this activity. The amount list is a fixed set of
 * face values, preselected to match the order's money. Leaving through the more-payments row or
 * the back key goes through onCancel and returns result 3, while onSuccess returns result 1.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaCallback;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.BillResult;
import com.dalmeza.sdk.domain.ConfirmPay;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * Its onSuccess, onCancel and onError methods from DalmeZaPaymentCallback decide how this screen
 * closes; onError does nothing, so the screen stays open.
 */
public class MobileCardActivity extends BaseActivity implements
		DalmeZaPaymentCallback {

	private EditText cardNumberEdit; // 卡号
	private EditText passwordEdit; // 密码

	private Spinner moneySpinner;
	private Button payNowButton;

	AlertDialog warningDialog;
	private ArrayAdapter moneyAdapter;

	private ImageView warningIcon;
	private RelativeLayout morePayLayout;

	int payType;

	String cardNumber;
	String cardPassword;
	/**
	 * Set in init only when the order amount matches an option; with no match, init leaves it
	 * null.
	 */
	String selectedMoney;

	PayResult payResult;
	BillResult billResult;
	ConfirmPay confirmPay;
	/**
	 * Face values offered in the spinner; init compares each one with the order money after
	 * appending "00", so the order money counts in hundredths of these values, e.g. money 5000
	 * matches "50".
	 */
	String[] moneyOptions = { "10", "20", "30", "50", "100", "300", "500" };
	
	/**
	 * A field initializer, so it exists before MobileCardPaymentThread is started with this
	 * activity.
	 */
	Handler handler = new MobileCardHandler(this);
	private DalmeZaPaymentCallback paymentCallback;
	private DalmeZaCallback callback;
	private WindowManager windowManager;

	@Override
	public void onClick(View view) {

		// After trimming, the card number must be 10 to 20 characters and the password 8 to 20;
		// the first failed check shows one toast, so a 9-character card number stops at the
		// under-10 check and the password is never examined.
		if (view.getId() == ResourceUtil.getId(mContext, "btn_paynow")) {
			cardNumber = cardNumberEdit.getText().toString().trim();
			cardPassword = passwordEdit.getText().toString().trim();
			if ("".equals(cardNumber)) {
				Toast.makeText(mContext, "请输入卡号", Toast.LENGTH_SHORT).show();
			} else if (cardNumber.length() < 10) {
				Toast.makeText(mContext, "卡号不能小于10位", Toast.LENGTH_SHORT).show();
			} else if (cardNumber.length() > 20) {
				Toast.makeText(mContext, "卡号不能大于20位", Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(cardPassword)) {
				Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
			} else if (cardPassword.length() < 8) {
				Toast.makeText(mContext, "密码不能小于8位", Toast.LENGTH_SHORT).show();
			} else if (cardPassword.length() > 20) {
				Toast.makeText(mContext, "密码不能大于20位", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Uses the mpDialog held by BaseActivity, non-cancelable so the back key cannot
				// close it while the thread runs.
				mpDialog.setMessage("正在请求支付...");
				mpDialog.setCancelable(false);
				mpDialog.show();
				new MobileCardPaymentThread(this).start();
			}
		} else if (view.getId() == ResourceUtil.getId(mContext, "iv_warning")) {
			// The tips dialog is rebuilt on each tap with zero padding; touching its content, or
			// touching the activity through onTouchEvent, closes it.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			View contents = View.inflate(mContext,
					ResourceUtil.getLayoutId(mContext, "tips_mobilecard_dialog"), null);
			warningDialog = builder.create();
			warningDialog.setView(contents, 0, 0, 0, 0);
			warningDialog.show();
			contents.setOnTouchListener(new MobileCardDismissOnTouchListener(
					this));
		} else if (view.getId() == ResourceUtil.getId(mContext, "rl_morepay")) {
			// 更多支付方式
			onCancel();
			if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
				overridePendingTransition(
						ResourceUtil.getAnimId(mContext, "old_dyns_out_to_right"),
						ResourceUtil.getAnimId(mContext, "old_dyns_out_to_right"));
			} else if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
				overridePendingTransition(
						ResourceUtil.getAnimId(mContext, "old_dyns_out_to_bottom"),
						ResourceUtil.getAnimId(mContext, "old_dyns_out_to_bottom"));
			}
		}
	}

	@Override
	protected void init() {

		// Stored panel sizes in mSp are taken off the screen size as on the credit-card screen,
		// with missing keys counting as 0.
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;

			lp.width = screenWidth - mSp.getInt("payinfoWidthh", 0);
			lp.height = screenHeight - mSp.getInt("titleHeighth", 0);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			lp.gravity = Gravity.BOTTOM;

			lp.width = screenWidth;
			lp.height = screenHeight - mSp.getInt("titleHeightv", 0)
					- mSp.getInt("payinfoHeightv", 0);
		}
		lp.dimAmount = 0.8f;
		getWindow().setAttributes(lp);

		moneySpinner = (Spinner) findViewById(ResourceUtil.getId(mContext, "sp_moneylist"));

		cardNumberEdit = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_card_number"));
		passwordEdit = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_card_password"));

		payNowButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_paynow"));

		warningIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_warning"));
		morePayLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,
				"rl_morepay"));

		warningIcon.setOnClickListener(this);
		payNowButton.setOnClickListener(this);
		morePayLayout.setOnClickListener(this);

		this.paymentCallback = DalmeZa.mPaymentCallback;
		this.callback = DalmeZa.mCallback;
		Long money = AgentApp.mPayOrder.money;

		// The adapter shows the String options in the platform's simple spinner item layout.
		moneyAdapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, moneyOptions);
		moneySpinner.setAdapter(moneyAdapter);

		// Appending "00" converts an option into the order's units, e.g. "100" becomes "10000" and
		// selects index 4; the options are distinct, so at most one index matches, and with no
		// match the spinner keeps its first item.
		for (int i = 0; i < moneyOptions.length; i++) {
			if ((moneyOptions[i] + "00").equals(AgentApp.mPayOrder.money
					.toString())) {
				moneySpinner.setSelection(i);
				selectedMoney = moneyOptions[i];
			}
		}

		// The listener is attached only after the initial selection has been set from the order.
		moneySpinner
				.setOnItemSelectedListener(new MobileCardSpinnerListener(this));
	}

	/**
	 * Empty, since all setup for this screen happens in init.
	 */
	@Override
	protected void logic() {

	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_mobilecard"));
		payType = getIntent().getIntExtra("paytype", 0);
	}

	@Override
	public void onCancel() {
		// Result 3 marks a cancel; the more-payments row and the back key both end here.
		this.setResult(3);
		finish();
	}

	@Override
	public void onError(int state) {
	}

	@Override
	public void onSuccess(User user, Order order, int state) {
		setResult(1);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (warningDialog != null && warningDialog.isShowing()) {
			warningDialog.dismiss();
		}

		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled as a cancel, giving result 3 and finish, and returning here means
		// super's back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancel();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
