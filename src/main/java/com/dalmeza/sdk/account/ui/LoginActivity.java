/*
 * Runs the login screen that has two modes, password and phone code. onClick checks the chosen
 * mode's input, shows progressDialog and starts one worker thread per request. The threads,
 * listeners and handler of this package share the screen's package-visible fields, such as
 * username, password, phone, securityCode and randomToken. The saved names come from UserDao, and
 * onStart and onStop add and drop an SMS receiver. Each outcome ends in the DalmeZaUserCallback
 * taken at init.
 */
package com.dalmeza.sdk.account.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dalmeza.sdk.account.dao.UserDao;
import com.dalmeza.sdk.account.widget.LoadingDialog;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.receiver.AuthNumReceiver;
import com.dalmeza.sdk.utils.CryptoUtil;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.List;

/**
 * Login screen that DalmeZa.login opens: password login (with the saved accounts), code login,
 * SMS one-key registration, and the ways to the register and find-password screens. It forwards
 * every DalmeZaUserCallback event to the callback captured from DalmeZa at init.
 */
public class LoginActivity extends BaseActivity implements DalmeZaUserCallback {

	/**
	 * The handler is built with the activity itself so it can reach the screen's fields; it exists
	 * from construction, before onCreate runs.
	 */
	Handler handler = new LoginHandler(this);
	ProgressDialog progressDialog;

	String username;
	String password;
	String phone;
	String securityCode;
	/** 短信一键注册的标识，作为短信内容发出。 */
	String randomToken;
	String selectedUsername;
	User currentUser;
	User smsUser;

	SmsRegisterCountDown smsRegisterCountDown;
	LoadingDialog loadingDialog;

	Button getSecurityButton;
	RadioButton loginPassRadio;
	RadioButton loginSecurityRadio;
	View accountLayout;
	View securityLayout;
	EditText securityEdit;
	EditText usernameEdit;
	EditText passwordEdit;
	private EditText phoneEdit;
	View userListLayout;
	List<String> users;

	private AuthNumReceiver smsReceiver;
	private DalmeZaUserCallback userCallback;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_login"));
	}

	@Override
	protected void init() {
		// The callback is copied once, so a callback set in DalmeZa after this screen opens does
		// not reach it.
		userCallback = DalmeZa.mUserCallback;
		loginPassRadio = (RadioButton) findViewById(ResourceUtil.getId(mContext, "rb_login_pass"));
		loginSecurityRadio = (RadioButton) findViewById(ResourceUtil.getId(mContext,
				"rb_login_security"));
		accountLayout = findViewById(ResourceUtil.getId(mContext, "ll_account"));
		securityLayout = findViewById(ResourceUtil.getId(mContext, "ll_security"));
		usernameEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_username"));
		passwordEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_password"));
		phoneEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_phone"));
		securityEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_security"));
		getSecurityButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_getsecurity"));
		userListLayout = findViewById(ResourceUtil.getId(mContext, "lv_users"));
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("正在登录...");

		((RadioGroup) findViewById(ResourceUtil.getId(mContext, "rg_login")))
				.setOnCheckedChangeListener(new RadioCheckedListener(this));
		((CheckBox) findViewById(ResourceUtil.getId(mContext, "cb_userlist")))
				.setOnCheckedChangeListener(new UserListCheckedListener(this));
		((ListView) userListLayout).setOnItemClickListener(new UserItemClickListener(this));
		// This activity listens to all five of these views, and onClick tells them apart by id.
		getSecurityButton.setOnClickListener(this);
		findViewById(ResourceUtil.getId(mContext, "btn_login")).setOnClickListener(this);
		findViewById(ResourceUtil.getId(mContext, "btn_smsregister")).setOnClickListener(this);
		findViewById(ResourceUtil.getId(mContext, "btn_register")).setOnClickListener(this);
		findViewById(ResourceUtil.getId(mContext, "tv_findpassword")).setOnClickListener(this);
	}

	@Override
	protected void logic() {
		// users is the very list the ArrayAdapter shows, in UserDao's alphabetical order.
		users = UserDao.getInstance(mContext).getUserNames();
		((ListView) userListLayout).setAdapter(new ArrayAdapter<String>(mContext,
				ResourceUtil.getLayoutId(mContext, "item_user"), users));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "btn_login")) {
			// Only the password radio is checked; any other state means code login.
			if (loginPassRadio.isChecked()) {
				username = usernameEdit.getText().toString().trim();
				password = passwordEdit.getText().toString().trim();
				// Inputs are trimmed first, so a field of spaces counts as empty; the name is
				// checked before the password, so at most one toast shows.
				if ("".equals(username)) {
					Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
				} else if ("".equals(password)) {
					Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					progressDialog.show();
					new LoginThread(this).start();
				}
			} else {
				phone = phoneEdit.getText().toString().trim();
				securityCode = securityEdit.getText().toString().trim();
				if ("".equals(phone)) {
					Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
				} else if ("".equals(securityCode)) {
					Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					progressDialog.show();
					new LoginSecurityThread(this).start();
				}
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_getsecurity")) {
			phone = phoneEdit.getText().toString().trim();
			if ("".equals(phone)) {
				Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else {
				new LoginCodeThread(this).start();
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_smsregister")) {
			// A fresh seed is sent as the text of an SMS to the number in the dalmeza_sms_number
			// string. The countdown and RegisterSmsThread then start at once, without waiting for
			// the send.
			randomToken = CryptoUtil.getSeed();
			SmsManager.getDefault().sendTextMessage(getString(ResourceUtil.getStringId(mContext,
					"dalmeza_sms_number")), null, randomToken, null, null);
			smsRegisterCountDown = new SmsRegisterCountDown(this);
			smsRegisterCountDown.start();
			new RegisterSmsThread(this).start();
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_register")) {
			// The login screen closes as it opens register or find-password, so going back from
			// there does not return here.
			startActivity(new Intent(mContext, RegisterActivity.class));
			finish();
		} else if (v.getId() == ResourceUtil.getId(mContext, "tv_findpassword")) {
			startActivity(new Intent(mContext, FindPasswordActivity.class));
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start makes a new receiver for incoming SMS at the highest priority, and onStop
		// unregisters it, so every registration is paired with one removal.
		smsReceiver = new AuthNumReceiver();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, filter);
		smsReceiver.setOnReceivedMessageListener(new LoginSmsReceivedListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(smsReceiver);
	}

	@Override
	public void onBackPressed() {
		// Back counts as a cancel, which reports onCancel and closes the screen.
		onCancel();
	}

	@Override
	public void onSuccess(User user, int type) {
		// The callback is cleared after a success, so any later event from this screen reaches no
		// one.
		if (userCallback != null) {
			userCallback.onSuccess(user, type);
		}
		userCallback = null;
		finish();
	}

	@Override
	public void onError(int errorNO) {
		if (userCallback != null) {
			userCallback.onError(errorNO);
		}
		// After an error the callback is cleared too, but the screen stays open.
		userCallback = null;
	}

	@Override
	public void onCancel() {
		// A cancel does not clear the callback, and it closes the screen.
		if (userCallback != null) {
			userCallback.onCancel();
		}
		finish();
	}

	@Override
	public void onLogout() {
		if (userCallback != null) {
			userCallback.onLogout();
		}
	}
}
