// Stand-in for the Alipay client library (outside code that can't be had): a billing service, so
// every payment answers "not paid", in the client's result format, unless a test's own call says
// that the user pays.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static boolean paid;

	public AliPay(Activity activity, Handler handler) {
	}

	/**
	 * Pays by the order string; returns resultStatus={...};memo={...};result={...}, where status
	 * 9000 means paid. The payment is made only when a test said so: else status 6001 (not
	 * completed).
	 */
	public String pay(String orderInfo) {
		return "resultStatus={" + (paid ? "9000" : "6001") + "};memo={" + (paid ? "" : "支付未完成")
				+ "};result={" + orderInfo + "}";
	}

	/** For tests only: says whether the user completes the payment in the client. */
	public static void setPaid(boolean pay) {
		paid = pay;
	}
}
