package com.dalmeza.sdk.callback;

import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.User;

/**
 * Tells the game how a payment ended.
 */
public interface DalmeZaPaymentCallback {

	/**
	 * The game receives the user and the paid order together.
	 */
	void onSuccess(User user, Order order, int type);

	void onError(int code);

	void onCancel();
}
