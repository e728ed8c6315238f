/*
 * Reports PaymentActivity's bill query: on 5, success 1 goes to onError(0) with an error toast and
 * 0 to onSuccess with the body; 17 and other codes dismiss mpDialog, show a toast and finish.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.ToastUtil;

final class PaymentHandler extends Handler {
	final PaymentActivity owner;

	PaymentHandler(PaymentActivity act) {
		owner = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// A null billResult makes code 5 do nothing, and this case leaves the activity open
			// either way.
			if (owner.billResult != null) {
				if (owner.billResult.success == 1) {
					owner.onError(0);
					ToastUtil.showError(owner.mContext, owner.billResult.error_msg);
				} else if (owner.billResult.success == 0) {
					owner.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
					ToastUtil.showSuccess(owner.mContext, owner.billResult.body);
				}
			}
			break;
		case 17:
			owner.mpDialog.dismiss();
			Toast.makeText(owner.mContext, "数据异常，请到我的订单查看是否付款成功，请勿重复付款。", Toast.LENGTH_LONG).show();
			owner.finish();
			break;
		default:
			owner.mpDialog.dismiss();
			Toast.makeText(owner.mContext, "数据异常，请再次支付。", Toast.LENGTH_LONG).show();
			owner.finish();
			break;
		}
	}
}
