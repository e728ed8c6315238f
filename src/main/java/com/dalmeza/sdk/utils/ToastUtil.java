package com.dalmeza.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for the outcome of a payment step.
 */
public class ToastUtil {

	/**
	 * Errors stay up longer than successes. Both must be called on a thread with a Looper,
	 * normally the main thread.
	 */
	public static void showError(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void showSuccess(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
