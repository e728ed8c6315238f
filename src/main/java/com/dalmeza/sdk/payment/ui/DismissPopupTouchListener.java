/*
 * Closes the activity's tips dialog on any touch of the view it is attached to.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/** 
* 触摸监听，消失提示框
*/
final class DismissPopupTouchListener implements OnTouchListener {
	
    private final CashPayActivity activity;
	
	DismissPopupTouchListener(CashPayActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		// The null check covers a tips dialog that was never created.
		if (activity.tipsDialog != null && activity.tipsDialog.isShowing()) {
			activity.tipsDialog.dismiss();
		}
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
