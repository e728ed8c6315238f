/*
 * Drives OtherWayActivity's payment steps by message code: 3 checks payResult and starts
 * OtherWayConfirmPayThread, 4 checks confirmPay and starts OtherWayBillQueryThread, and 5 reports
 * the bill result. Each worker stores its result on the activity before posting, so each case
 * reads a field already set; success 1 goes to onError(0) with a toast, and 0 moves on.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ToastUtil;

final class OtherWayHandler extends Handler {
	final OtherWayActivity owner;

	OtherWayHandler(OtherWayActivity otherWayActivity) {
		owner = otherWayActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			if (owner.payResult.success == 1) {
				owner.mpDialog.dismiss();
				owner.onError(0);
				ToastUtil.showError(owner.mContext, owner.payResult.error_msg);
			} else if (owner.payResult.success == 0) {
				// Card and user fields are added to payResult.params before confirmPay receives
				// payResult.
				owner.payResult.params.put("pa7_cardAmt", owner.selectedAmount);
				owner.payResult.params.put("pa8_cardNo", owner.cardNumber);
				owner.payResult.params.put("pa9_cardPwd", owner.cardPassword);
				owner.payResult.params.put("uid", AgentApp.mUser.uid + "");
				owner.payResult.params.put("token", AgentApp.mUser.token);
				owner.payResult.params.put("app_id", DeviceUtil.getGameId(owner.mContext));
				new OtherWayConfirmPayThread(this).start();
			}
			break;
		case 4:
			if (owner.confirmPay != null) {
				owner.mpDialog.dismiss();
				if (owner.confirmPay.success == 1) {
					owner.onError(0);
					ToastUtil.showError(owner.mContext, owner.confirmPay.error_msg);
				} else if (owner.confirmPay.success == 0) {
					owner.mpDialog.dismiss();
					owner.mpDialog.setMessage("支付结果正在确认中...");
					owner.mpDialog.show();
					// The order id is copied to AgentApp.mPayOrder because the bill query reads
					// that shared order.
					AgentApp.mPayOrder.id = owner.payResult.params.get("p2_Order");
					new OtherWayBillQueryThread(this).start();
				}
			}
			break;
		case 5:
			if (owner.billResult != null) {
				owner.mpDialog.dismiss();
				if (owner.billResult.success == 1) {
					owner.onError(0);
					ToastUtil.showError(owner.mContext, owner.billResult.error_msg);
				} else if (owner.billResult.success == 0) {
					// A paid bill is reported with onSuccess and 1, and then the activity closes.
					owner.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
					ToastUtil.showSuccess(owner.mContext, owner.billResult.body);
					owner.finish();
				}
			}
			break;
		// 10 only shows a failed-to-get-result toast and keeps the activity open.
		case 10:
			ToastUtil.showError(owner.mContext, "获取支付结果失败");
			break;
		// 17, from a failed bill query, tells the user to check orders rather than pay again;
		// other codes such as 18 ask for a new payment, and both close the activity.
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
