/*
 * Closes the credit-card screen's warning dialog on any touch of the view this listener is
 * attached to.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.MotionEvent;
import android.view.View;

final class DialogTouchDismissListener implements View.OnTouchListener {
	final CreditCardActivity activity;

	DialogTouchDismissListener(CreditCardActivity creditCardActivity) {
		activity = creditCardActivity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		if (activity.warningDialog != null && activity.warningDialog.isShowing()) {
			activity.warningDialog.dismiss();
		}
		// Returning false leaves the touch unconsumed, so the view still gets its normal handling.
		return false;
	}
}
