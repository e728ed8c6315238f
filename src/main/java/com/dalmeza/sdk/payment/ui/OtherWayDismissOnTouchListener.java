/*
 * Closes the activity's tipsDialog on any touch while it is showing.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.MotionEvent;
import android.view.View;

final class OtherWayDismissOnTouchListener implements View.OnTouchListener {
	final OtherWayActivity owner;
	OtherWayDismissOnTouchListener(OtherWayActivity otherWayActivity) {
		owner =otherWayActivity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (owner.tipsDialog != null && owner.tipsDialog.isShowing()) {
			owner.tipsDialog.dismiss();
		}
		// False keeps the event unconsumed, so the touched view still receives it.
		return false;
	}
}
