/*
 * Reads results that the worker threads stored on MobileCardActivity before posting, and chains
 * them: 3 starts MobileCardConfirmPayThread, 4 starts MobileCardBillQueryThread, and 5 ends the
 * flow. In each step success 1 goes to onError(0) with an error toast, 0 moves on, and other
 * values take neither branch.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ToastUtil;

/**
 * Drives the phone-card payment steps of MobileCardActivity, as OtherWayHandler does for
 * OtherWayActivity: 3 the payment reply, 4 the confirmation, 5 the bill query, 17 and other codes
 * failures.
 */
final class MobileCardHandler extends Handler {
	final MobileCardActivity activity;

	MobileCardHandler(MobileCardActivity mobileCardActivity) {
		activity = mobileCardActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			if (activity.payResult.success == 1) {
				activity.mpDialog.dismiss();
				activity.onError(0);
				ToastUtil.showError(activity.mContext, activity.payResult.error_msg);
			} else if (activity.payResult.success == 0) {
				// Card amount, number and password plus uid, token and game id are added to
				// payResult.params, which confirmPay then receives.
				activity.payResult.params.put("pa7_cardAmt", activity.selectedMoney);
				activity.payResult.params.put("pa8_cardNo", activity.cardNumber);
				activity.payResult.params.put("pa9_cardPwd", activity.cardPassword);
				activity.payResult.params.put("uid", AgentApp.mUser.uid + "");
				activity.payResult.params.put("token", AgentApp.mUser.token);
				activity.payResult.params.put("app_id", DeviceUtil.getGameId(activity.mContext));
				new MobileCardConfirmPayThread(this).start();
			}
			break;
		case 4:
			// With confirmPay null this case does nothing.
			if (activity.confirmPay != null) {
				activity.mpDialog.dismiss();
				if (activity.confirmPay.success == 1) {
					activity.onError(0);
					ToastUtil.showError(activity.mContext, activity.confirmPay.error_msg);
				} else if (activity.confirmPay.success == 0) {
					activity.mpDialog.setMessage("支付结果正在确认中...");
					activity.mpDialog.show();
					// The order id is copied onto the shared pay order because
					// MobileCardBillQueryThread queries AgentApp.mPayOrder.
					AgentApp.mPayOrder.id = activity.payResult.params.get("p2_Order");
					new MobileCardBillQueryThread(this).start();
				}
			}
			break;
		case 5:
			if (activity.billResult != null) {
				activity.mpDialog.dismiss();
				if (activity.billResult.success == 1) {
					activity.onError(0);
					ToastUtil.showError(activity.mContext, activity.billResult.error_msg);
				} else if (activity.billResult.success == 0) {
					// A paid bill is reported through onSuccess with 1; this branch does not
					// finish the activity.
					activity.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
					ToastUtil.showSuccess(activity.mContext, activity.billResult.body);
				}
			}
			break;
		// 17 comes from a failed bill query after confirmation, so the toast asks the user to
		// check orders and not pay again; the default, e.g. 18, asks for a new payment.
		case 17:
			activity.mpDialog.dismiss();
			Toast.makeText(activity.mContext, "数据异常，请到我的订单查看是否付款成功，请勿重复付款。", Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		default:
			activity.mpDialog.dismiss();
			Toast.makeText(activity.mContext, "数据异常，请再次支付。", Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}
	}
}
