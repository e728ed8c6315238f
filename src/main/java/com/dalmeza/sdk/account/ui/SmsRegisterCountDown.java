/*
 * A 30-second timer ticking each second that shows a non-cancelable loading dialog and advances
 * its progress bar.
 */
package com.dalmeza.sdk.account.ui;

import android.os.CountDownTimer;

import com.dalmeza.sdk.account.widget.LoadingDialog;

final class SmsRegisterCountDown extends CountDownTimer {

	final LoginActivity loginActivity;
	
	private long totalMillis = 30000;

	/**
	 * The dialog appears as soon as the timer is built, before start is called.
	 */
	public SmsRegisterCountDown(LoginActivity activity) {
		super(30000, 1000);
		loginActivity = activity;
		loginActivity.loadingDialog = new LoadingDialog(loginActivity.mContext);
		loginActivity.loadingDialog.setLoadText("正在注册...");
		loginActivity.loadingDialog.setMax(30);
		loginActivity.loadingDialog.setCancelable(false);
		loginActivity.loadingDialog.show();
	}

	@Override
	public final void onFinish() {
		loginActivity.loadingDialog.dismiss();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Elapsed whole seconds against a max of 30, e.g. 28,500 ms left gives (30000 - 28500) /
		// 1000 = 1.
		loginActivity.loadingDialog.setProgress((int) ((totalMillis - millisUntilFinished) / 1000));
	}
}
