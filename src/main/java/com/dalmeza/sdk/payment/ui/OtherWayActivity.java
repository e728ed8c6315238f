/*
 * Card-payment screen whose hints, minimum card-number and password lengths and tips layout depend
 * on AgentApp.mentid values 16, 13 and 20, a value set before this screen starts. init sizes the
 * window against offsets stored in mSp, fills a spinner of preset amounts and preselects the one
 * that matches the order money in cents. Pressing pay validates both fields, shows a progress
 * dialog the user cannot cancel, and starts OtherWayPaymentThread with this activity. The outcome
 * goes back to the caller through setResult: 1 on success and 3 on cancel.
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

public class OtherWayActivity extends BaseActivity implements
		DalmeZaPaymentCallback {
	private DalmeZaPaymentCallback paymentCallback;
	private DalmeZaCallback callback;
	private ArrayAdapter amountAdapter;
	private WindowManager windowManager;
	private EditText cardNumberEdit;
	private EditText cardPasswordEdit;
	private ImageView warningIcon;
	private Button payButton;
	private Spinner amountSpinner;
	private RelativeLayout morePayLayout;
	/**
	 * Preset amounts in whole yuan; init matches each one against the order money in cents by
	 * appending two zeros.
	 */
	String[] amounts = { "10", "20", "30", "50", "100", "300", "500" };
	String selectedAmount;
	String cardNumber;
	String cardPassword;
	PayResult payResult;
	int payType;
	ConfirmPay confirmPay;
	BillResult billResult;
	AlertDialog tipsDialog;
	/**
	 * The handler is built with this instance when the activity object is created, so it exists
	 * before any lifecycle method runs.
	 */
	Handler handler = new OtherWayHandler(this);

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_other"));
		// When the intent has no "paytype" extra, payType is 0.
		payType = getIntent().getIntExtra("paytype", 0);
	}

	@Override
	protected void init() {
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Landscape pins the window bottom-right and subtracts the stored offsets. For example, a
		// 1280x720 display with payinfoWidthh 400 and titleHeighth 100 gives an 880x620 window. An
		// absent key falls back to 0 and leaves that dimension full size.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();
			lp.gravity = (Gravity.BOTTOM | Gravity.RIGHT);
			lp.width = width - mSp.getInt("payinfoWidthh", 0);
			lp.height = height - mSp.getInt("titleHeighth", 0);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();
			// Portrait keeps the full width and takes both stored vertical offsets off the height.
			// For example, 1920 minus 150 and 500 gives 1270.
			lp.gravity = Gravity.BOTTOM;
			lp.width = width;
			lp.height = height - mSp.getInt("titleHeightv", 0)
					- mSp.getInt("payinfoHeightv", 0);
		}
		lp.dimAmount = 0.8f; // 背景黑暗度
		// The changed attributes take effect only once they are written back to the window.
		this.getWindow().setAttributes(lp);
		amountSpinner = (Spinner) this.findViewById(ResourceUtil.getId(mContext,
				"sp_moneylist"));
		cardNumberEdit = (EditText) this.findViewById(ResourceUtil.getId(
				mContext, "et_card_number"));
		cardPasswordEdit = (EditText) this.findViewById(ResourceUtil.getId(
				mContext, "et_card_password"));
		payButton = (Button) this.findViewById(ResourceUtil.getId(mContext,
				"btn_paynow"));
		warningIcon = (ImageView) this.findViewById(ResourceUtil.getId(mContext,
				"iv_warning"));
		morePayLayout = (RelativeLayout) this.findViewById(ResourceUtil
				.getId(mContext, "rl_morepay"));
		// All three views share this activity's onClick, which dispatches on view id.
		warningIcon.setOnClickListener(this);
		payButton.setOnClickListener(this);
		morePayLayout.setOnClickListener(this);

		paymentCallback = DalmeZa.mPaymentCallback;
		callback = DalmeZa.mCallback;
		// Only mentid 16, 13 and 20 change the hints; any other value keeps the layout's defaults.
		if (AgentApp.mentid == 16) {
			cardNumberEdit.setHint("请输入骏网卡一卡通卡号");
			cardPasswordEdit.setHint("请输入骏网一卡通密码");
		}else if(AgentApp.mentid==13){
			cardNumberEdit.setHint("请输入盛大充值卡卡号");
			cardPasswordEdit.setHint("请输入盛大充值卡密码");
		}else if(AgentApp.mentid==20){
			cardNumberEdit.setHint("请输入Q币卡卡号");
			cardPasswordEdit.setHint("请输入Q币卡密码");
		}
		Long money = AgentApp.mPayOrder.money;
		amountAdapter = new ArrayAdapter<>(
				mContext, android.R.layout.simple_spinner_item,
				amounts);
		amountSpinner.setAdapter(amountAdapter);
		// Each preset is compared as text. For example, "30" + "00" = "3000" matches money 3000
		// and selects index 2. If no preset matches, the spinner stays on index 0 and
		// selectedAmount stays null.
		for (int i = 0; i < amounts.length; i++) {
			if ((amounts[i] + "00").equals(AgentApp.mPayOrder.money.toString())) {
				amountSpinner.setSelection(i);
				selectedAmount = amounts[i];
			}
		}
		// Later picks by the user are handled by OtherWaySpinnerListener, which receives this
		// activity.
		amountSpinner.setOnItemSelectedListener(new OtherWaySpinnerListener(
				OtherWayActivity.this));
	}

	@Override
	protected void logic() {

	}

	@Override
	public void onClick(View view) {
		// On pay, every failed check shows a toast and returns before any request is made. The
		// number is checked before the password. Length rules depend on mentid: 13 needs at least
		// 15 number characters and 8 password characters, while other unlisted values only need
		// both fields to be non-empty after trim.
		if (view.getId() == ResourceUtil.getId(mContext, "btn_paynow")) {
			cardNumber = cardNumberEdit.getText().toString().trim();
			cardPassword = cardPasswordEdit.getText().toString().trim();
			if ("".equals(cardNumber)) {
				Toast.makeText(mContext, "请输入卡号", Toast.LENGTH_SHORT).show();
				return;
			} else if (AgentApp.mentid == 16) {
				if (cardNumber.length() < 16) {
					Toast.makeText(mContext, "卡号不能小于16位", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}else if (AgentApp.mentid == 13) {
				if (cardNumber.length() < 15) {
					Toast.makeText(mContext, "卡号不能小于15位", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}else if (AgentApp.mentid == 20) {
				if (cardNumber.length() < 9) {
					Toast.makeText(mContext, "卡号不能小于9位", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}
			if ("".equals(cardPassword)) {
				Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			} else if (AgentApp.mentid == 16) {
				if (cardPassword.length() < 16) {
					Toast.makeText(mContext, "密码不能小于16位", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}else if (AgentApp.mentid == 13) {
				if (cardPassword.length() < 8) {
					Toast.makeText(mContext, "密码不能小于8位", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}else if (AgentApp.mentid == 20) {
				if (cardPassword.length() < 12) {
					Toast.makeText(mContext, "密码不能小于12位", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}
			// The dialog is made non-cancelable, so the user cannot dismiss it while
			// OtherWayPaymentThread runs.
			mpDialog.setMessage("正在请求支付...");
			mpDialog.setCancelable(false);
			mpDialog.show();
			new OtherWayPaymentThread(this).start();
		} else if (view.getId() == ResourceUtil.getId(mContext, "iv_warning")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			View tipsView = null;
			if (AgentApp.mentid == 16) {
				tipsView = View.inflate(mContext, ResourceUtil.getLayoutId(
						mContext, "tips_junwang_dialog"), null);
			}else if(AgentApp.mentid==13){
				tipsView = View.inflate(mContext, ResourceUtil.getLayoutId(
						mContext, "tips_shengda_dialog"), null);
			}else if(AgentApp.mentid==20){
				tipsView = View.inflate(mContext, ResourceUtil.getLayoutId(
						mContext, "tips_qq_dialog"), null);
			}
			tipsDialog = builder.create();
			// Zero spacing on every side places the inflated view in the dialog with no padding.
			tipsDialog.setView(tipsView, 0, 0, 0, 0);
			tipsDialog.show();
			tipsView.setOnTouchListener(new OtherWayDismissOnTouchListener(
					OtherWayActivity.this));
		} else if (view.getId() == ResourceUtil
				.getId(mContext, "rl_morepay")) {
			// The more-payment area closes this screen without calling setResult, so the caller
			// gets the default result. The same orientation-specific exit animation is passed as
			// both the enter and the exit transition.
			finish();
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				overridePendingTransition(ResourceUtil.getAnimId(mContext,
						"old_dyns_out_to_right"), ResourceUtil.getAnimId(
						mContext, "old_dyns_out_to_right"));
			else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				overridePendingTransition(ResourceUtil.getAnimId(mContext,
						"old_dyns_out_to_bottom"), ResourceUtil.getAnimId(
						mContext, "old_dyns_out_to_bottom"));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports a cancel, which sets result 3 and finishes. Returning false without calling
		// super keeps the default back handling from running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancel();
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity close the tips dialog if it is showing, then pass to the
		// default handling.
		if (tipsDialog != null && tipsDialog.isShowing()) {
			tipsDialog.dismiss();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onSuccess(User user, Order order, int money) {
		// Result 1 is the code PayMainActivity maps to its success callback.
		this.setResult(1);
		finish();
	}

	@Override
	public void onCancel() {
		// Result 3 is the cancel code. PayMainActivity acts only on 1 and 2, so its grid stays
		// open after this.
		this.setResult(3);
		finish();
	}

	@Override
	public void onError(int code) {

	}
}
