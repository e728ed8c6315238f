package com.dalmeza.sdk.callback;

import com.dalmeza.sdk.domain.User;

/**
 * Tells the game how a login ended, and when the user switched account.
 */
public interface DalmeZaUserCallback {

	/**
	 * The find-password screen passes type 1 on its one-tap login.
	 */
	void onSuccess(User user, int type);

	void onError(int code);

	void onCancel();

	void onLogout();
}
