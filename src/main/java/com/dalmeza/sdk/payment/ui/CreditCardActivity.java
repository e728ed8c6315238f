/*
 * Runs the credit-card payment screen as a window sized to leave room for other payment panels,
 * and offers two ways to pay. When the user has saved banks, a grid of them is shown, and a picked
 * bank is paid through PaymentThread. Otherwise, or after tapping the more-banks link, a form
 * takes card number, expiry, CVV2 and phone, checks them and starts CreditCardPaymentThread. Each
 * worker thread is given the activity itself, and the entered values, the chosen bank and
 * payResult stay in this class's fields. An SMS receiver is registered in onStart and unregistered
 * in onDestroy.
 */
package com.dalmeza.sdk.payment.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaCallback;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.BankInfo;
import com.dalmeza.sdk.domain.BillResult;
import com.dalmeza.sdk.domain.ConfirmPay;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.payment.adapter.BankAdapter;
import com.dalmeza.sdk.payment.widget.CodeDialog;
import com.dalmeza.sdk.receiver.AuthNumReceiver;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * Implements DalmeZaPaymentCallback, so its onSuccess, onCancel and onError methods decide how
 * this screen closes.
 */
public class CreditCardActivity extends BaseActivity implements
		DalmeZaPaymentCallback {

	private EditText cardNumberEdit; // 信用卡卡号
	private EditText phoneEdit; // 预留手机号
	private EditText validPeriodEdit; // 有效期
	private EditText cvv2Edit; // CVV2，卡背面的三个数字

	private Button payNowButton;
	private Button payNowQuickButton;
	private TextView moreBankText;
	private TextView backText;

	private RelativeLayout bankInfoLayout;
	private RelativeLayout bankListLayout;
	private RelativeLayout morePayLayout;

	private GridView bankListView;

	/**
	 * Rebuilt on every tap of the warning icon, and closed either by touching its contents or by
	 * onTouchEvent when a touch reaches the activity.
	 */
	AlertDialog warningDialog;
	private ImageView warningIcon;
	/**
	 * Read from the launching intent's "paytype" extra in setView, and 0 when the extra is absent.
	 */
	int payType;

	/**
	 * Trimmed copies of the form fields, captured on each pay tap before validation, so they hold
	 * the last entered values even when the checks reject them.
	 */
	String cardNumber;
	String phone;
	String validPeriod;
	String cvv2;

	PayResult payResult;
	BillResult billResult;
	ConfirmPay confirmPay;
	/**
	 * Stays null until a bank is chosen in the grid; quick pay will not start while it is null,
	 * and sendAuthCode needs it set because it reads selectedBank.id.
	 */
	BankInfo selectedBank;
	CodeDialog codeDialog;
	AlertDialog spareDialog;
	private DalmeZaPaymentCallback paymentCallback;
	private DalmeZaCallback callback;
	private WindowManager windowManager;

	private AuthNumReceiver smsReceiver;
	
	/**
	 * Built as a field initializer, so it exists before any payment thread is started with this
	 * activity.
	 */
	Handler handler = new PayResultHandler(this);
	
	EditText authCodeEdit;
	Button getCodeButton;
	
	protected static final int FIRSTRESULTKUAI = 4;

	@Override
	public void onClick(View view) {

		// View ids are resolved by name through ResourceUtil on each comparison, so every branch
		// depends on the layout defining that id name.
		if (view.getId() == ResourceUtil.getId(mContext, "btn_paynow")) {

			cardNumber = cardNumberEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			validPeriod = validPeriodEdit.getText().toString().trim();
			cvv2 = cvv2Edit.getText().toString().trim();

			// Checks run in order and only the first failure shows a toast, so nothing is sent;
			// for example, a CVV2 of "12" passes the empty and 20-character checks but stops at
			// the under-3 check, and a 7-digit phone stops at the under-11 check.
			if ("".equals(cardNumber)) {
				Toast.makeText(mContext, "请输入卡号", Toast.LENGTH_SHORT).show();
			} else if (cardNumber.length() > 20) {
				Toast.makeText(mContext, "卡号不能大于20位", Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(validPeriod)) {
				Toast.makeText(mContext, "请输入有效期", Toast.LENGTH_SHORT).show();
			} else if (validPeriod.length() > 20) {
				Toast.makeText(mContext, "有效期不能大于20位", Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(cvv2)) {
				Toast.makeText(mContext, "请输入CVV2码", Toast.LENGTH_SHORT).show();
			} else if (cvv2.length() > 20) {
				Toast.makeText(mContext, "CVV2码不能大于20位", Toast.LENGTH_SHORT)
						.show();
			} else if (cvv2.length() < 3) {
				Toast.makeText(mContext, "CVV2码不能小于3位", Toast.LENGTH_SHORT).show();
			} else if ("".equals(phone)) {
				Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (phone.length() < 11) {
				Toast.makeText(mContext, "手机号不能小于11位", Toast.LENGTH_SHORT).show();
			} else if (phone.length() > 20) {
				Toast.makeText(mContext, "手机号不能大于20位", Toast.LENGTH_SHORT).show();
			} else {
				// Reuses the mpDialog held by BaseActivity; making it non-cancelable keeps the
				// back key from closing it while the payment thread runs.
				mpDialog.setMessage("正在请求支付...");
				mpDialog.setCancelable(false);
				mpDialog.show();
				new CreditCardPaymentThread(this).start();
			}
		} else if (view.getId() == ResourceUtil.getId(mContext, "btn_paynow_kuai")) {
			// Quick pay needs a bank picked from the grid before any request is made.
			if (selectedBank == null) {
				Toast.makeText(mContext, "请选择银行", Toast.LENGTH_LONG).show();
			} else {
				// A fresh ProgressDialog is built on each quick-pay attempt and stored in
				// mpDialog, replacing the inherited one.
				mpDialog = new ProgressDialog(mContext);
				mpDialog.setMessage("正在请求支付...");
				mpDialog.setCancelable(false);
				mpDialog.show();
				new PaymentThread(this).start();
			}
		} else if (view.getId() == ResourceUtil.getId(mContext, "tv_morebank")) {
			// Switches from the saved-bank grid to the manual card form; the tv_back branch below
			// does the reverse.
			bankInfoLayout.setVisibility(View.VISIBLE);
			bankListLayout.setVisibility(View.GONE);
		} else if (view.getId() == ResourceUtil.getId(mContext, "tv_back")) {
			bankInfoLayout.setVisibility(View.GONE);
			bankListLayout.setVisibility(View.VISIBLE);
		} else if (view.getId() == ResourceUtil.getId(mContext, "iv_warning")) {
			// The tips layout is set with zero padding and given a touch listener, so touching the
			// dialog's own content can close it.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			View contents = View.inflate(mContext,
					ResourceUtil.getLayoutId(mContext, "tips_creditcard_dialog"), null);
			warningDialog = builder.create();
			warningDialog.setView(contents, 0, 0, 0, 0);
			warningDialog.show();
			contents.setOnTouchListener(new DialogTouchDismissListener(this));
		} else if (view.getId() == ResourceUtil.getId(mContext, "btn_getcode")) {
			// 发送验证码
			sendAuthCode();
		} else if (view.getId() == ResourceUtil.getId(mContext, "rl_morepay")) {
			// 更多支付方式
			finish();
			// overridePendingTransition applies to the finish just called: landscape slides out to
			// the right and portrait to the bottom, while any other orientation keeps the default
			// exit animation.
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

	/**
	 * Fills payResult.params with the user's uid (turned into a string), the token, the app id
	 * from DeviceUtil and the chosen bank's id as bind_id, then starts ConfirmPayThread;
	 * payResult, selectedBank and AgentApp.mUser must all be set first.
	 */
	final void sendAuthCode() {
		payResult.params.put("uid", AgentApp.mUser.uid + "");
		payResult.params.put("token", AgentApp.mUser.token);
		payResult.params.put("app_id", DeviceUtil.getGameId(mContext));
		payResult.params.put("bind_id", selectedBank.id);
		new ConfirmPayThread(this).start();
	}

	/**
	 * 定义计数变量
	 */
	private int countdownSeconds = 60;

	private boolean countdownEnabled = true;

	@Override
	protected void init() {

		// Sizes the window to fill the space left by panels whose sizes are stored in mSp; in
		// landscape, a 1920x1080 screen with payinfoWidthh 600 and titleHeighth 120 gives a
		// 1320x960 window anchored bottom-right, and missing keys default to 0, giving the full
		// screen.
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
		// A dimAmount of 0.8 sets how strongly content behind this window is darkened; none of
		// these params take effect until passed back through setAttributes.
		lp.dimAmount = 0.8f;
		getWindow().setAttributes(lp);

		// These lookups need the layout from setContentView in setView to be in place already, or
		// findViewById returns null.
		cardNumberEdit = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_card_number"));
		phoneEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_card_phone"));
		validPeriodEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_valperiod"));
		cvv2Edit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_idennum"));

		moreBankText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_morebank"));
		backText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_back"));

		payNowButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_paynow"));
		payNowQuickButton = (Button) findViewById(ResourceUtil.getId(mContext,
				"btn_paynow_kuai"));

		bankInfoLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,
				"rl_bankinfo"));
		bankListLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,
				"rl_banklist"));

		bankListView = (GridView) findViewById(ResourceUtil.getId(mContext, "gv_banklist"));

		warningIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_warning"));
		morePayLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,
				"rl_morepay"));

		// With no saved banks, the form is shown and the back link hidden, since there is no grid
		// to return to; otherwise the grid is shown first.
		if (AgentApp.mUser.banks == null || AgentApp.mUser.banks.size() == 0) {
			bankInfoLayout.setVisibility(View.VISIBLE);
			bankListLayout.setVisibility(View.GONE);
			backText.setVisibility(View.GONE);
		} else {
			bankInfoLayout.setVisibility(View.GONE);
			bankListLayout.setVisibility(View.VISIBLE);
			backText.setVisibility(View.VISIBLE);
		}

		payNowButton.setOnClickListener(this);
		payNowQuickButton.setOnClickListener(this);
		moreBankText.setOnClickListener(this);
		backText.setOnClickListener(this);
		warningIcon.setOnClickListener(this);
		morePayLayout.setOnClickListener(this);

		// The callbacks are copied from DalmeZa's static fields once here, so later changes to
		// those fields are not seen by this screen.
		this.paymentCallback = DalmeZa.mPaymentCallback;
		this.callback = DalmeZa.mCallback;
		Long money = AgentApp.mPayOrder.money;
	}

	@Override
	protected void logic() {
		// The adapter and both listeners are set only when saved banks exist, which matches the
		// grid being visible from init.
		if (AgentApp.mUser.banks != null && AgentApp.mUser.banks.size() != 0) {
			BankAdapter bankAdapter = new BankAdapter(mContext,
					AgentApp.mUser.banks);
			bankListView.setAdapter(bankAdapter);
			bankListView
					.setOnItemSelectedListener(new CardItemSelectedListener(
							this));
			bankListView.setOnItemClickListener(new BankItemClickListener(this));
		}
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_creditcard"));
		payType = getIntent().getIntExtra("paytype", 0);
	}

	@Override
	public void onCancel() {
		// Result code 3 marks a cancel for the launching activity.
		this.setResult(3);
		finish();
	}

	@Override
	public void onError(int state) {
	}

	@Override
	public void onSuccess(User user, Order order, int state) {
		// Result code 1 marks success for the launching activity.
		setResult(1);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches that reach the activity itself also close the warning dialog, and the event is
		// still passed on to the superclass.
		if (warningDialog != null && warningDialog.isShowing()) {
			warningDialog.dismiss();
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unregisters the receiver made in the last onStart; each onStart unregisters the
		// one before it.
		unregisterReceiver(smsReceiver);
	};

	@Override
	protected void onStart() {
		super.onStart();
		// A non-null receiver here comes from an earlier onStart, so it is unregistered before a
		// new one replaces it, and receivers do not pile up across restarts.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		smsReceiver = new AuthNumReceiver();
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// Maximum priority places this receiver first in line for the ordered SMS broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, filter);
		smsReceiver
				.setOnReceivedMessageListener(new AuthNumMessageListener(this));
	}

}
