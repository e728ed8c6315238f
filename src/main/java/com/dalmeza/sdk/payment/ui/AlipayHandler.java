/*
 * Turns messages from the Alipay screen's background work into UI actions. Message 3 reads the
 * activity's payResult and either reports an error or opens PaymentActivity with that result.
 * Message 17 and any unlisted code show a warning and close the screen. Message 4 is ignored.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.utils.ToastUtil;

final class AlipayHandler extends Handler {
	final AlipayActivity activity;

	AlipayHandler(AlipayActivity alipayActivity) {
		activity = alipayActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			break;
		case 3:
			// A success value of 1 is handled as the failure case: onError(0) runs before the
			// server's error_msg is shown.
			if (activity.payResult.success == 1) {
				activity.onError(0);
				// 提示支付失败
				ToastUtil.showError(activity.mContext, activity.payResult.error_msg);

			} else if (activity.payResult.success == 0) {
				// Only "get" and "post" open PaymentActivity; any other method, or any success
				// value other than 0 or 1, leaves the screen open with nothing shown.
				if ("get".equals(activity.payResult.method)) {
					Intent intent = new Intent(activity.mContext, PaymentActivity.class);
					intent.putExtra("result", activity.payResult);
					activity.startActivityForResult(intent, 1);
					activity.finish();
				} else if ("post".equals(activity.payResult.method)) {
					Intent intent = new Intent(activity.mContext, PaymentActivity.class);
					intent.putExtra("result", activity.payResult);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivityForResult(intent, 1);
					activity.finish();
				}
			}
			break;
		case 17:
			Toast.makeText(activity.mContext, "数据异常，请到我的订单查看是否付款成功，请勿重复付款。", Toast.LENGTH_LONG)
					.show();
			activity.finish();
			break;
		default:
			Toast.makeText(activity.mContext, "数据异常，请再次支付。", Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}
	}
}
