package com.dalmeza.sdk.account.engine;

import android.content.Context;

import com.dalmeza.sdk.domain.Result;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.utils.HttpUtil;

/**
 * The account engine: sign-in, registration and password recovery on the SDK server.
 */
public class ObtainData {

	/**
	 * Sign-in by name and password. The reply's success and body carry the outcome.
	 */
	public static User login(Context context, String username, String password) throws Exception {
		return HttpUtil.getObject(User.class, "account/login", "userName", username,
				"password", password);
	}

	/** Signs in with the code sent to the phone; success 2 means the server made a new account. */
	public static User loginSecurity(Context context, String phone, String code) throws Exception {
		return HttpUtil.getObject(User.class, "account/loginSecurity", "phone", phone, "code", code);
	}

	/** Has the server send a sign-in code to the phone. */
	public static Result getLoginCode(String phone) throws Exception {
		return HttpUtil.getObject(Result.class, "account/loginCode", "phone", phone);
	}

	/**
	 * The account that the registration SMS carrying the token made: success 1 while the SMS has
	 * not arrived, 2 when it can't make one.
	 */
	public static User fetchSms(Context context, String randomToken) throws Exception {
		return HttpUtil.getObject(User.class, "account/fetchSms", "token", randomToken);
	}

	/**
	 * Creates the account on the server. The reply's success and body tell whether it was made.
	 */
	public static User register(Context context, String username, String password) throws Exception {
		return HttpUtil.getObject(User.class, "account/register", "userName", username,
				"password", password);
	}

	/** Has the server send a code to the account's phone; returns the server's text. */
	public static String getAuthCode(String username) throws Exception {
		// Only the reply's body is returned, so the success code is dropped and callers cannot
		// tell a refusal from a sent code.
		return HttpUtil.getObject(Result.class, "account/authCode", "userName", username).body;
	}

	/** Resets the password with the code; returns the new password, or null if refused. */
	public static String resetPassword(Context context, String username, String code, String seed)
			throws Exception {
		User user = HttpUtil.getObject(User.class, "account/resetPassword", "userName", username,
				"code", code, "seed", seed);
		// Only success 0 yields a password. Any other code gives null, which callers read as a
		// refused code.
		return user.success == 0 ? user.password : null;
	}
}
