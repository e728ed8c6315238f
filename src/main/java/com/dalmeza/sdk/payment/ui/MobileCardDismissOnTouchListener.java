/*
 * Dismisses the activity's warningDialog on any touch while it is showing.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.MotionEvent;
import android.view.View;

final class MobileCardDismissOnTouchListener implements View.OnTouchListener {
	final MobileCardActivity owner;

	MobileCardDismissOnTouchListener(MobileCardActivity act) {
		owner = act;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (owner.warningDialog != null && owner.warningDialog.isShowing()) {
			owner.warningDialog.dismiss();
		}
		// Returning false leaves the touch unconsumed, so the touched view still handles it.
		return false;
	}
}
