/*
 * Implements a payment callback whose three methods do nothing, so it ignores every success, error
 * and cancel report. The activity it holds is never read here.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.User;

final class EmptyPaymentCallback implements DalmeZaPaymentCallback {

	final YayaPayMainActivity activity;

	EmptyPaymentCallback(YayaPayMainActivity yayaPayMainActivity) {
		activity = yayaPayMainActivity;
	}

	@Override
    public final void onSuccess(User user, Order order, int payType) {
	}

	@Override
    public final void onError(int errCode) {
	}

	@Override
    public final void onCancel() {
	}

}
