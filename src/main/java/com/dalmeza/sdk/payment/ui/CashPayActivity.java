/*
 * Collects bank card payment details in a window sized to fill the space left beside or below the
 * SDK's title and pay-info panels, then starts one of two payment threads. When the user has no
 * saved cash banks, the card entry form is shown; otherwise a grid of saved banks is shown, with
 * an item click listener given this activity. On the card path, the form is validated and a
 * SafekeyboardDialog is opened; once the keyboard reports the encrypted password, a card payment
 * thread is started. The quick path needs a non-null bankInfo and starts a quick payment thread
 * behind a progress dialog. Success and cancel go back to the caller as result codes 1 and 3.
 */
package com.dalmeza.sdk.payment.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.yeepay.safekeyboard.SafekeyboardDialog;

public class CashPayActivity extends BaseActivity implements
		DalmeZaPaymentCallback, SafekeyboardDialog.OnPasswordCallback {

	private WindowManager wm;

	private EditText cardNumberEdit;
	private EditText phoneEdit;

	private Button payNowButton;
	private Button payKuaiButton;

	private DalmeZaPaymentCallback paymentCallback;

	private DalmeZaCallback callback;

	PayResult payResult;

	ConfirmPay confirmPay;

	Handler handler = new CashPayHandler(this);

	int payType;

	private RelativeLayout bankInfoLayout, bankListLayout;
	private TextView moreBankText, backText;

	private GridView bankListView;

	BankInfo bankInfo;

	AlertDialog dialog;
	AlertDialog tipsDialog;

	private ImageView warningIcon;

	BillResult billResult;

	private RelativeLayout morePayLayout;

	private TextView nameEdit;
	private TextView cardIdEdit;

	Button getCodeButton;
	CodeDialog codeDialog;
	EditText authCodeEdit;

	private int countdownSeconds = 60;

	String cardNumber;
	String cardId;
	String cardName;
	String phone;

	/**
	 * Filled by onPasswordEncryptFinish immediately before the card payment thread is started.
	 */
	String encryptedPassword;

	boolean codeSending = false;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_cashpay"));
		payType = getIntent().getIntExtra("paytype", 0);
	}

	@Override
	protected void init() {
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = getWindow().getAttributes();

		// Fit the window into the space left by the title and pay info panels
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape example: on a 1920x1080 display with payinfoWidthh 600 and titleHeighth
			// 120, the window becomes 1320x960 and is anchored bottom-right. A missing key reads
			// as 0, so that dimension stays at full screen size.
			int screenWidth = wm.getDefaultDisplay().getWidth();
			int screenHeight = wm.getDefaultDisplay().getHeight();
			params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			params.width = screenWidth - mSp.getInt("payinfoWidthh", 0);
			params.height = screenHeight - mSp.getInt("titleHeighth", 0);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int screenWidth = wm.getDefaultDisplay().getWidth();
			int screenHeight = wm.getDefaultDisplay().getHeight();
			params.gravity = Gravity.BOTTOM;
			params.width = screenWidth;
			// Portrait example: on a 1080x1920 display with titleHeightv 150 and payinfoHeightv
			// 500, the window is 1080x1270 and anchored to the bottom. An orientation that is
			// neither landscape nor portrait leaves the window attributes unchanged.
			params.height = screenHeight - mSp.getInt("titleHeightv", 0)
					- mSp.getInt("payinfoHeightv", 0);
		}

		// This only darkens what lies behind when the window has dim-behind enabled; 0.8 leaves
		// little of it visible.
		params.dimAmount = 0.8f;
		getWindow().setAttributes(params);

		cardNumberEdit = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_card_number"));
		phoneEdit = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_card_phone"));
		nameEdit = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_card_name"));
		cardIdEdit = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_card_cardid"));

		moreBankText = (TextView) findViewById(ResourceUtil.getId(mContext,
				"tv_morebank"));

		backText = (TextView) findViewById(ResourceUtil.getId(mContext,
				"tv_back"));

		payNowButton = (Button) findViewById(ResourceUtil.getId(mContext,
				"btn_paynow"));

		payKuaiButton = (Button) findViewById(ResourceUtil.getId(mContext,
				"btn_paynow_kuai"));

		bankInfoLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				mContext, "rl_bankinfo"));
		bankListLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				mContext, "rl_banklist"));

		bankListView = (GridView) findViewById(ResourceUtil.getId(mContext,
				"gv_banklist"));

		warningIcon = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"iv_warning"));

		morePayLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				mContext, "rl_morepay"));

		// Null and empty are treated alike. With nothing saved, the card form is shown and the
		// back link is hidden, because there is no list to return to.
		if (AgentApp.mUser.cashbanks == null
				|| AgentApp.mUser.cashbanks.size() == 0) {
			bankInfoLayout.setVisibility(View.VISIBLE);

			bankListLayout.setVisibility(View.GONE);

			backText.setVisibility(View.GONE);

		} else {

			bankInfoLayout.setVisibility(View.GONE);

			bankListLayout.setVisibility(View.VISIBLE);

			backText.setVisibility(View.VISIBLE);

		}

		// All six views share this activity as their listener; onClick tells them apart by
		// comparing ids, which it looks up by name on each click.
		payNowButton.setOnClickListener(this);
		payKuaiButton.setOnClickListener(this);
		moreBankText.setOnClickListener(this);
		backText.setOnClickListener(this);
		warningIcon.setOnClickListener(this);
		morePayLayout.setOnClickListener(this);

		paymentCallback = DalmeZa.mPaymentCallback;
		callback = DalmeZa.mCallback;

		Long money = AgentApp.mPayOrder.money;
	}

	@Override
	protected void logic() {
		// With no saved banks, the grid gets no adapter or item listener, matching the card form
		// that init has shown.
		if (AgentApp.mUser.cashbanks == null
				|| AgentApp.mUser.cashbanks.size() == 0) {

		} else {
			BankAdapter adapter = new BankAdapter(mContext,
					AgentApp.mUser.cashbanks);
			bankListView.setAdapter(adapter);

			bankListView
					.setOnItemClickListener(new CashBankItemClickListener(this));

		}
	}

	@Override
	public void onCancel() {
		setResult(3);
		finish();

	}

	@Override
	public void onClick(View v) {

		// Inputs are trimmed, then checked one at a time; the first failure shows a toast and
		// stops. For example, a valid card, name and 18-character ID with a 10-character phone
		// reports only the phone length. The accepted ranges are: card 1–20 characters, name
		// non-empty, ID 18–20, phone 11–20. Lengths count characters only, and no check is made
		// that they are digits.
		if (v.getId() == ResourceUtil.getId(mContext, "btn_paynow")) {

			cardNumber = cardNumberEdit.getText().toString().trim();
			cardName = nameEdit.getText().toString().trim();
			cardId = cardIdEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();

			if ("".equals(cardNumber)) {
				Toast.makeText(mContext, "请输入卡号", Toast.LENGTH_SHORT).show();
			} else {
				if (cardNumber.length() > 20) {
					Toast.makeText(mContext, "卡号不能大于20位", Toast.LENGTH_SHORT)
							.show();
				} else {
					if ("".equals(cardName)) {
						Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT)
								.show();
					} else {
						if ("".equals(cardId)) {
							Toast.makeText(mContext, "请输入身份证号",
									Toast.LENGTH_SHORT).show();
						} else {
							if (cardId.length() < 18) {
								Toast.makeText(mContext, "身份证号不能小于18位",
										Toast.LENGTH_SHORT).show();
							} else {
								if (cardId.length() > 20) {
									Toast.makeText(mContext, "身份证号不能大于20位",
											Toast.LENGTH_SHORT).show();
								} else {
									if ("".equals(phone)) {
										Toast.makeText(mContext, "请输入手机号",
												Toast.LENGTH_SHORT).show();
									} else {
										if (phone.length() < 11) {
											Toast.makeText(mContext,
													"手机号不能小于11位",
													Toast.LENGTH_SHORT)
													.show();
										} else {
											if (phone.length() > 20) {
												Toast.makeText(mContext,
														"手机号不能大于20位",
														Toast.LENGTH_SHORT)
														.show();
											} else {

												// This local dialog shadows the AlertDialog field of
												// the same name. The keyboard calls
												// onPasswordEncryptFinish on this activity, and an
												// outside touch does not close it.
												SafekeyboardDialog dialog = new SafekeyboardDialog(
														this, false, false);
												dialog.setPasswordCallback(this);
												dialog.setCanceledOnTouchOutside(false);
												dialog.show();
											}
										}
									}
								}
							}
						}
					}
				}
			}

		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_paynow_kuai")) {

			// Without a selected bank, the method returns before any dialog is shown or thread is
			// started.
			if (bankInfo == null) {
				Toast.makeText(mContext, "请选择银行", Toast.LENGTH_LONG).show();
				return;
			}

			// mpDialog is a field of the base class. The instance created here is also what
			// onPasswordEncryptFinish shows again.
			mpDialog = new ProgressDialog(mContext);

			mpDialog.setMessage("正在请求支付...");
			mpDialog.setCancelable(false);
			mpDialog.show();
			new CashPayQuickPaymentThread(this).start();

		} else if (v.getId() == ResourceUtil.getId(mContext, "tv_morebank")) {
			// These two branches toggle between the card form and the saved-bank grid; neither
			// changes backText's visibility.
			bankInfoLayout.setVisibility(View.VISIBLE);

			bankListLayout.setVisibility(View.GONE);

		} else if (v.getId() == ResourceUtil.getId(mContext, "tv_back")) {
			bankInfoLayout.setVisibility(View.GONE);

			bankListLayout.setVisibility(View.VISIBLE);
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_warning")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

			View tipsView = View.inflate(mContext, ResourceUtil
					.getLayoutId(mContext, "tips_cash_dialog"), null);
			tipsDialog = builder.create();

			tipsDialog.setView(tipsView, 0, 0, 0, 0);

			tipsDialog.show();

			// Touches on the tips content go to a listener that is given this activity. Touches
			// elsewhere on the activity reach onTouchEvent, which dismisses tipsDialog.
			tipsView.setOnTouchListener(new DismissPopupTouchListener(this));

		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_getcode")) {
			sendVerifyCode();
		} else if (v.getId() == ResourceUtil.getId(mContext, "rl_morepay")) {
			// overridePendingTransition is called right after finish so that Android applies it to
			// this close. The same slide-out animation is passed for both the entering and exiting
			// sides.
			finish();
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				overridePendingTransition(ResourceUtil.getAnimId(mContext,
						"old_dyns_out_to_right"), ResourceUtil.getAnimId(
						mContext, "old_dyns_out_to_right"));
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				overridePendingTransition(ResourceUtil.getAnimId(mContext,
						"old_dyns_out_to_bottom"), ResourceUtil.getAnimId(
						mContext, "old_dyns_out_to_bottom"));
			}
		}

	}

	@Override
	public void onError(int code) {

	}

	@Override
	public void onSuccess(User user, Order order, int type) {
		setResult(1);
		finish();
	}

	protected static final int FIRSTRESULTKUAI = 4;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through onCancel, so the caller receives result 3. The activity is already
		// finishing when false is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancel();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * The get-code countdown has run out: a new code may be asked for.
	 */
	final void onCodeCountDownFinished() {
		codeSending = false;
	}

	final void sendVerifyCode() {
		// The request parameters are written into payResult.params before the confirm thread
		// starts. payResult and bankInfo must both be non-null here, or this throws
		// NullPointerException. The uid is turned into a string by concatenation.
		payResult.params.put("uid", "" + AgentApp.mUser.uid);
		payResult.params.put("token", AgentApp.mUser.token);
		payResult.params.put("app_id", DeviceUtil.getGameId(mContext));
		payResult.params.put("bind_id", bankInfo.id);
		new CashPayQuickConfirmThread(this).start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (tipsDialog != null && tipsDialog.isShowing()) {
			tipsDialog.dismiss();
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void onPasswordEncryptFinish(String encryptedPassword, int passwordId) {
		this.encryptedPassword = encryptedPassword;

		// This method does not create mpDialog; it shows whatever instance the field already
		// holds.
		mpDialog.setMessage("正在请求支付...");
		mpDialog.setCancelable(false);
		mpDialog.show();
		new CashPayCardPaymentThread(this).start();

	}

}
