/*
 * Serves as the Cancel button of the balance dialog built in StartPayHandler: it closes the
 * dialog, then reports the cancel to the activity.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CancelPayClickListener implements View.OnClickListener {

	final StartPayHandler handler;

	CancelPayClickListener(StartPayHandler startPayHandler) {
		handler = startPayHandler;
	}

	@Override
    public final void onClick(View v) {
		handler.activity.dialog.dismiss();
		handler.activity.onCancel();
	}

}
