/*
 * Drives the credit card payment steps of CreditCardActivity by message code. Worker threads store
 * a result on the activity and then post a code. 2 handles the card payment reply and starts
 * confirmation, and 3 handles that confirmation and starts bill polling. FIRSTRESULTKUAI handles
 * the quick payment reply and requests an SMS code, 5 opens the code dialog, and 6 reports the
 * final bill. 17 and every unlisted code, such as 18, end the activity.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.widget.CodeDialog;
import com.dalmeza.sdk.utils.CodeCountDown;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ToastUtil;

/** 
* 支付结果操作Handler
*/
final class PayResultHandler extends Handler {

	final CreditCardActivity activity;

	PayResultHandler(CreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 2:
			// 信用卡支付请求结果 1失败，0成功
			if (activity.payResult.success == 1) {
				activity.mpDialog.dismiss();
				// 调用支付接口，返回支付失败
				activity.onError(0);
				ToastUtil.showError(activity.mContext, activity.payResult.error_msg);
			} else if (activity.payResult.success == 0) {
				// Card data and account data are added to the params returned by the request.
				// CreditPayConfirmThread then sends the whole map back and posts 3 or 18.
				activity.payResult.params.put("cardno", activity.cardNumber);
				activity.payResult.params.put("validthru", activity.validPeriod);
				activity.payResult.params.put("cvv2", activity.cvv2);
				activity.payResult.params.put("mobile", activity.phone);
				activity.payResult.params.put("uid", AgentApp.mUser.uid + "");
				activity.payResult.params.put("token", AgentApp.mUser.token);
				activity.payResult.params.put("app_id",
						DeviceUtil.getGameId(activity.mContext));
				activity.payResult.params.put("ver", "1");
				new CreditPayConfirmThread(this).start();
			}
			break;
		case 3:
			// A null confirmPay leaves the progress dialog showing and does nothing else.
			if (activity.confirmPay != null) {
				// 取消提示框
				activity.mpDialog.dismiss();
				if (activity.confirmPay.success == 1) {
					activity.onError(0);
					ToastUtil.showError(activity.mContext, activity.confirmPay.error_msg);
				} else if (activity.confirmPay.success == 0) {
					activity.mpDialog.dismiss();
					activity.mpDialog.setMessage("支付结果正在确认中...");
					activity.mpDialog.show();
					// The order id comes from the p2_Order param before polling, since
					// CreditBillResultThread queries with AgentApp.mPayOrder.
					AgentApp.mPayOrder.id = activity.payResult.params
							.get("p2_Order");
					new CreditBillResultThread(this)
							.start();
				}
			}
			break;
		case CreditCardActivity.FIRSTRESULTKUAI:
			// 支付请求结果 1失败，0成功
			if (activity.payResult.success == 1) {
				activity.mpDialog.dismiss();
				// 调用支付接口，返回支付失败
				activity.onError(0);
				ToastUtil.showError(activity.mContext, activity.payResult.error_msg);
			} else if (activity.payResult.success == 0) {
				// 发起请求授权码
				activity.sendAuthCode();
			}
			break;
		case 5:
			if (activity.confirmPay != null) {
				activity.mpDialog.dismiss();
				if (activity.confirmPay.success == 1) {
					// The dialog and its listeners are built only once and reused, so its load
					// text keeps the first error_msg.
					if (activity.codeDialog == null) {
						activity.codeDialog = new CodeDialog(
								activity.mContext);
						activity.codeDialog.setCancelable(false);
						activity.codeDialog
								.setLoadText(activity.confirmPay.error_msg);
						activity.authCodeEdit = activity.codeDialog
								.getCodeEdit();
						activity.getCodeButton = activity.codeDialog
								.getCodeBtn();
						activity.codeDialog
								.setPayNow(new CreditPayNowClickListener(this));
						activity.codeDialog
								.setGetCode(new CreditGetCodeClickListener(this));
						activity.codeDialog
								.setOnDismissListener(new DialogDismissListener(this));
					}
					activity.codeDialog.show();

					// 获取验证码倒计时
					if (activity.mCodeCountDown == null) {
						// The countdown is built once and started again on every show, so
						// reopening the dialog restarts the same timer.
						activity.mCodeCountDown = new CodeCountDown(60000, 1000,
								activity.getCodeButton);
					}
					// 启动计时器
					activity.mCodeCountDown.start();
				}
			}
			break;
		case 6:
			if (activity.billResult != null) {
				activity.mpDialog.dismiss();
				if (activity.billResult.success == 1) {
					activity.onError(0);
					ToastUtil.showError(activity.mContext, activity.billResult.error_msg);
				} else if (activity.billResult.success == 0) {
					// The caller is told of success before the activity finishes, and the spare
					// dialog is closed first so it is not left showing.
					activity.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
					ToastUtil.showSuccess(activity.mContext, activity.billResult.body);
					if (activity.spareDialog != null && activity.spareDialog.isShowing()) {
						activity.spareDialog.dismiss();
					}
					activity.finish();
				}
			}
			break;
		case 10:
			ToastUtil.showError(activity.mContext, "获取支付结果失败");
			break;
		case 17:
			// 17 comes from a failed bill query, when the money may already have moved, so the
			// toast warns against paying again.
			activity.mpDialog.dismiss();
			Toast.makeText(activity.mContext, "数据异常，请到我的订单查看是否付款成功，请勿重复付款。",
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		default:
			// Every other code, including 18 from the confirm threads, closes the progress dialog
			// and finishes the activity.
			activity.mpDialog.dismiss();
			Toast.makeText(activity.mContext, "数据异常，请再次支付。",
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}
	}
}
