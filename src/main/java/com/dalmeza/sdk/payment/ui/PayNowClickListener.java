/*
 * Serves as the pay-now button of the balance dialog, and each click starts its own PayNowThread.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class PayNowClickListener implements View.OnClickListener {

	final StartPayHandler handler;

	PayNowClickListener(StartPayHandler startPayHandler) {
		handler = startPayHandler;
	}

	@Override
    public final void onClick(View v) {
		new PayNowThread(this).start();
	}

}
