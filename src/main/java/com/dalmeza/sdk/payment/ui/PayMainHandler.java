/*
 * Handles codes for PayMainActivity: 3 hides the loading bar and either reports failure or opens
 * PaymentActivity with the payment result for a result, while 17 and other codes show a toast and
 * finish.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalmeza.sdk.utils.ToastUtil;

final class PayMainHandler extends Handler {
	final PayMainActivity owner;

	PayMainHandler(PayMainActivity act) {
		owner = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		// 2 and 4 are ignored here so that they don't fall to the default branch and finish the
		// activity.
		case 2:
		case 4:
			break;
		case 3:
			owner.loadingBar.setVisibility(View.INVISIBLE);
			if (owner.payResult.success == 1) {
				owner.onError(0);
				ToastUtil.showError(owner.mContext, owner.payResult.error_msg);
			} else if (owner.payResult.success == 0) {
				// A method other than get or post opens nothing; post also sets
				// FLAG_ACTIVITY_CLEAR_TOP, and both use request code 0.
				if ("get".equals(owner.payResult.method)) {
					intent = new Intent(owner.mContext, PaymentActivity.class);
					intent.putExtra("result", owner.payResult);
					owner.startActivityForResult(intent, 0);
				} else if ("post".equals(owner.payResult.method)) {
					intent = new Intent(owner.mContext, PaymentActivity.class);
					intent.putExtra("result", owner.payResult);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					owner.startActivityForResult(intent, 0);
				}
			}
			break;
		case 17:
			Toast.makeText(owner.mContext, "数据异常，请到我的订单查看是否付款成功，请勿重复付款。", Toast.LENGTH_LONG).show();
			owner.finish();
			break;
		default:
			Toast.makeText(owner.mContext, "数据异常，请再次支付。", Toast.LENGTH_LONG).show();
			owner.finish();
			break;
		}
	}
}
