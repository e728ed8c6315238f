// Stand-in for the Alipay client library (outside code that can't be had): a billing service, so
// every payment answers "not paid", in the client's result format.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	public AliPay(Activity activity, Handler handler) {
	}

	/**
	 * Pays by the order string; returns resultStatus={...};memo={...};result={...}, where status
	 * 9000 would mean paid. Here the payment is never made: status 6001 (not completed).
	 */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={支付未完成};result={" + orderInfo + "}";
	}
}
