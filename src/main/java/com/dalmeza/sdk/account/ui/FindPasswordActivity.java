/*
 * Shows a password-recovery window sized to a fraction of the screen, checks the username and
 * security-code inputs, and hands the requests to SecurityCodeThread and FindPasswordThread. Those
 * threads get this activity, and onClick stores username, securityCode and seed in fields just
 * before starting them. onStart registers an AuthNumReceiver for incoming SMS each time the screen
 * starts. Callback events go to userCallback, but onSuccess and onError clear it afterwards, so no
 * later event is relayed.
 */
package com.dalmeza.sdk.account.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.receiver.AuthNumReceiver;
import com.dalmeza.sdk.utils.CryptoUtil;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * Password-recovery screen: the user enters a username, requests a security code, then submits the
 * code to reset the password. It forwards every DalmeZaUserCallback event to the callback captured
 * from DalmeZa at init.
 */
public class FindPasswordActivity extends BaseActivity implements
		DalmeZaUserCallback {
	protected static final int AUTOAUTH = 6;
	private ImageView backView;
	private Button findPasswordButton;
	EditText securityInput;
	Button getSecurityButton;
	private EditText usernameInput;
	private WindowManager windowManager;

	/** 倒计时秒数 */
	private int countdownSeconds = 60;
	boolean countdownDone = false;
	/** 未绑定手机提示框 */
	AlertDialog tipsDialog;
	private TextView noBindView;

	ProgressDialog progressDialog;

	protected static final int ERROR = 9;

	private AuthNumReceiver smsReceiver;
	
	String securityCode;
	
	String username;

	String password;

	Handler uiHandler = new FindPasswordHandler(FindPasswordActivity.this);
	
	String seed;

	private DalmeZaUserCallback userCallback;
	
	String newPassword;

	@Override
	protected void init() {
		userCallback = DalmeZa.mUserCallback;
		AgentApp.mAuthNum = "";
		backView = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"iv_back"));
		usernameInput = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_username"));
		securityInput = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_security"));
		getSecurityButton = (Button) findViewById(ResourceUtil.getId(mContext,
				"btn_getsecurity"));
		findPasswordButton = (Button) findViewById(ResourceUtil.getId(mContext,
				"btn_findpassword"));

		noBindView = (TextView) findViewById(ResourceUtil.getId(mContext,
				"tv_nobind"));

		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		// The window width is derived from the raw display width in pixels and the density class.
		// Example: landscape at 1920 px, 320 dpi, density 2.0 gives 1920*3/4 = 1440; portrait at
		// 480 px, 160 dpi, density 1.0 gives 360.
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		int densityDPI = dm.densityDpi; // 屏幕密度（每寸像素：120/160/240/320）
		// 横屏
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (densityDPI >= 240 && density >= 1.5) {
				lp.width = screenWidth * 3 / 4;
			} else {
				lp.width = (screenWidth * 1 / 2);
			}
			// Narrow screens override the density choice: any landscape width of 480 px or less
			// always gets three quarters, e.g. 480 gives 360.
			if (screenWidth <= 480) {
				lp.width = screenWidth * 3 / 4;
			}
			// 竖屏
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (densityDPI >= 240 && density >= 1.5) {
				lp.width = screenWidth;
			} else {
				lp.width = screenWidth * 3 / 4;
			}
			// In portrait, 320 px or less always takes the full width, whatever the density.
			if (screenWidth <= 320) {
				// 窄屏手机
				lp.width = screenWidth;
			}
		}
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("提交数据");

		backView.setOnClickListener(this);
		getSecurityButton.setOnClickListener(this);
		findPasswordButton.setOnClickListener(this);
		noBindView.setOnClickListener(this);
	}

	@Override
	protected void logic() {

	}

	@Override
	public void onCancel() {
		if (userCallback != null) {
			userCallback.onCancel();
		}
		// The screen closes on cancel even when no callback was captured.
		finish();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "iv_back")) {
			// Going back opens the login screen and finishes this one, so recovery is not left on
			// the back stack.
			startActivity(new Intent(mContext, LoginActivity.class));
			finish();
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_getsecurity")) {
			username = usernameInput.getText().toString().trim();
			// The input is trimmed first, so a username of only spaces counts as empty: a toast is
			// shown and no thread is started.
			if ("".equals(username) || username.length() == 0) {
				Toast.makeText(mContext, "请输入用户名信息", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			new SecurityCodeThread(FindPasswordActivity.this).start();
		} else if (v.getId() == ResourceUtil
				.getId(mContext, "btn_findpassword")) {
			securityCode = securityInput.getText().toString().trim();
			username = usernameInput.getText().toString().trim();
			// The checks run in order, so only the first missing field gets a toast; surrounding
			// spaces are trimmed before checking.
			if ("".equals(username) || username.length() < 0) {
				Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if ("".equals(securityCode) || securityCode.length() < 0) {
				Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				// A new seed is taken on each submit and stored in a field before the thread
				// starts.
				seed = CryptoUtil.getSeed();
				new FindPasswordThread(FindPasswordActivity.this).start();
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "tv_nobind")) {
			// 显示未绑定手机的提示框
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			View tipsView = View.inflate(mContext, ResourceUtil
					.getLayoutId(mContext, "tips_nobind_dialog"), null);
			tipsDialog = builder.create();
			// Zero spacing lets the inflated tips layout fill the dialog.
			tipsDialog.setView(tipsView, 0, 0, 0, 0);
			tipsDialog.show();
			// 点击dialog任意地方取消该对话框
			tipsView
					.setOnTouchListener(new DismissTouchListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(smsReceiver);
	}

	@Override
	public void onError(int errorNO) {
		if (userCallback != null) {
			userCallback.onError(errorNO);
		} 
		// After one error the callback is dropped, so later onError, onSuccess, onLogout and
		// onCancel calls reach no callback.
		userCallback = null;
	}

	@Override
	public void onLogout() {
		if (userCallback != null) {
			userCallback.onLogout();
		} 
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}

		smsReceiver = new AuthNumReceiver();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// With the highest priority this receiver is placed first among receivers of the ordered
		// SMS broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		// A receiver is registered on every onStart; the previous one is unregistered first, and
		// the last one in onDestroy.
		registerReceiver(smsReceiver, filter);
		// The listener is attached after registration, to the receiver just created, because each
		// start replaces the previous receiver.
		smsReceiver
				.setOnReceivedMessageListener(new SmsReceivedListener(this));
	}

	@Override
	public void onSuccess(User user, int type) {
		if (userCallback != null) {
			userCallback.onSuccess(user, type);
		}
		// The callback is cleared before finishing, so a later event on this instance is not
		// relayed a second time.
		userCallback = null;
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity outside the tips dialog close it. Together with the
		// listener on its own view, this closes the dialog on any tap.
		if (tipsDialog != null && tipsDialog.isShowing()) {
			tipsDialog.dismiss();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext,
				"activity_findpassword"));
	}
}
