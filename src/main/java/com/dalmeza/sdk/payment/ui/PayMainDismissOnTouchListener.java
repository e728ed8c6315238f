/*
 * Dismisses PayMainActivity's insureDialog on any touch while it shows, and returns false so the
 * touched view still handles the event.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.MotionEvent;
import android.view.View;

final class PayMainDismissOnTouchListener implements View.OnTouchListener {
	final PayMainActivity owner;

	PayMainDismissOnTouchListener(PayMainActivity act) {
		owner = act;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (owner.insureDialog != null && owner.insureDialog.isShowing()) {
			owner.insureDialog.dismiss();
		}
		return false;
	}
}
