// Stand-in for the Alipay client library (outside code that can't be had): no Alipay client is
// installed unless a test's own call says there is one.
package com.alipay.android.app.util;

import android.content.Context;

public class Utils {

	private static boolean existMsp;

	/** Whether the phone has the Alipay client. */
	public static boolean isExistMsp(Context context) {
		return existMsp;
	}

	/** For tests only: says whether the phone has the Alipay client. */
	public static void setExistMsp(boolean exist) {
		existMsp = exist;
	}
}
