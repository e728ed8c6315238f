/*
 * Runs the register screen. onClick checks the trimmed name and password, shows progressDialog and
 * starts a RegisterThread. That thread and the handler of this package work through the screen's
 * package-visible fields: user, username, password and passwordEdit. A check box toggles password
 * display, and a link opens the agreement. Events end in the DalmeZaUserCallback taken at init.
 */
package com.dalmeza.sdk.account.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * Register screen: a new account from a name and a password, with the user agreement a tap
 * away; shows the "message" extra that the login screen passes. It forwards every
 * DalmeZaUserCallback event to the callback captured from DalmeZa at init.
 */
public class RegisterActivity extends BaseActivity implements DalmeZaUserCallback {

	/**
	 * The handler is built with the activity itself so it can reach the screen's fields.
	 */
	Handler handler = new RegisterHandler(this);
	ProgressDialog progressDialog;
	User user;
	String username;
	String password;
	private EditText usernameEdit;
	EditText passwordEdit;
	private DalmeZaUserCallback userCallback;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_register"));
	}

	@Override
	protected void init() {
		// The callback is copied once at init; a later change in DalmeZa does not reach this
		// screen.
		userCallback = DalmeZa.mUserCallback;
		((TextView) findViewById(ResourceUtil.getId(mContext, "tv_message")))
				.setText(getIntent().getStringExtra("message"));
		usernameEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_username"));
		passwordEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_password"));
		((CheckBox) findViewById(ResourceUtil.getId(mContext, "cb_showpassword")))
				.setOnCheckedChangeListener(new ShowPasswordCheckedListener(this));
		findViewById(ResourceUtil.getId(mContext, "btn_register")).setOnClickListener(this);
		findViewById(ResourceUtil.getId(mContext, "tv_protocol")).setOnClickListener(this);
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("正在注册...");
	}

	@Override
	protected void logic() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "btn_register")) {
			username = usernameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			// Inputs are trimmed, so a field of spaces counts as empty; the name is checked first,
			// so at most one toast shows.
			if ("".equals(username)) {
				Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if ("".equals(password)) {
				Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				progressDialog.show();
				new RegisterThread(this).start();
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "tv_protocol")) {
			// The agreement opens on top without finishing this screen, so back from it returns
			// here with the input kept.
			startActivity(new Intent(mContext, ProtocolActivity.class));
		}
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
		// After an error the callback is cleared, but the screen stays open.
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
