package com.dalmeza.sdk.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on the get-code button, which stays disabled until the end and is then given back.
 */
public class CodeCountDown extends CountDownTimer {

	private final Button button;

	public CodeCountDown(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The button is disabled on each tick rather than in the constructor, so it locks only
		// once the timer is started.
		button.setEnabled(false);
		// Integer division truncates, so 59999 ms left shows as 59.
		button.setText("\u91cd\u65b0\u83b7\u53d6(" + millisUntilFinished / 1000 + ")");
	}

	@Override
	public void onFinish() {
		button.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
		button.setEnabled(true);
	}
}
