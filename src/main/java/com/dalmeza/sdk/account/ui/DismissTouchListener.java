/*
 * Touch listener that closes the activity's tips dialog when a touch reaches the view while that
 * dialog is showing.
 */
package com.dalmeza.sdk.account.ui;

import android.view.MotionEvent;
import android.view.View;

/**
* 触摸事件
*/
final class DismissTouchListener implements View.OnTouchListener {

	final FindPasswordActivity findPasswordActivity;
	
	DismissTouchListener(FindPasswordActivity activity){
		findPasswordActivity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (findPasswordActivity.tipsDialog != null
		&& findPasswordActivity.tipsDialog.isShowing()) {
			findPasswordActivity.tipsDialog.dismiss();
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch
		// normally.
		return false;
	}
}
