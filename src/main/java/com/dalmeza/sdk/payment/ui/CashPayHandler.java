/*
 * Runs CashPayActivity's card-payment flow on the main thread, and most codes follow a worker that
 * first stored its result in an activity field. Code 2 adds card and user data to payResult.params
 * and starts CashPayCardConfirmThread, code 3 then starts CashPayBillResultThread, and 6 reports
 * the bill outcome. FIRSTRESULTKUAI and 5 run a verification-code step with CodeDialog and
 * CodeCountDown, and 7 carries the remaining countdown seconds.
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

final class CashPayHandler extends Handler {

	final CashPayActivity activity;

	CashPayHandler(CashPayActivity cashPayActivity) {
		activity = cashPayActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// success 1 ends with the server's error message and 0 continues, while any other value
		// leaves the progress dialog showing.
		case 2:
			if (activity.payResult.success == 1) {
				activity.mpDialog.dismiss();
				activity.onError(0);
				ToastUtil.showError(activity.mContext,
						activity.payResult.error_msg);
			} else if (activity.payResult.success == 0) {
				// params is filled here on the main thread before the confirm thread starts, so
				// that thread reads complete values; uid becomes text through string
				// concatenation.
				activity.payResult.params.put("cardno", activity.cardNumber);
				activity.payResult.params.put("password",
						activity.encryptedPassword);
				activity.payResult.params.put("realname", activity.cardName);
				activity.payResult.params.put("phone", activity.phone);
				activity.payResult.params.put("idno", activity.cardId);
				activity.payResult.params.put("uid", "" + AgentApp.mUser.uid);
				activity.payResult.params.put("token", AgentApp.mUser.token);
				activity.payResult.params.put("app_id",
						DeviceUtil.getGameId(activity.mContext));
				activity.payResult.params.put("ver", "1");
				new CashPayCardConfirmThread(this).start();
			}
			break;
		case 3:
			if (activity.confirmPay != null) {
				activity.mpDialog.dismiss();
				if (activity.confirmPay.success == 1) {
					activity.onError(0);
					ToastUtil.showError(activity.mContext,
							activity.confirmPay.error_msg);
				} else if (activity.confirmPay.success == 0) {
					activity.mpDialog.dismiss();
					activity.mpDialog.setMessage("\u652f\u4ed8\u7ed3\u679c\u6b63\u5728\u786e\u8ba4\u4e2d...");
					activity.mpDialog.show();
					// The bill lookup uses AgentApp.mPayOrder, so its id is set to the p2_Order
					// request parameter before the thread starts.
					AgentApp.mPayOrder.id = activity.payResult.params
							.get("p2_Order");
					new CashPayBillResultThread(this).start();
				}
			}
			break;
		case CashPayActivity.FIRSTRESULTKUAI:
			if (activity.payResult.success == 1) {
				activity.mpDialog.dismiss();
				activity.onError(0);
				ToastUtil.showError(activity.mContext,
						activity.payResult.error_msg);
			} else if (activity.payResult.success == 0) {
				activity.sendVerifyCode();
			}
			break;
		// Here success 1 is the path that asks for a code: the prompt shows error_msg, and the
		// dialog and countdown are built once, then reused. Success 0 only dismisses the progress
		// dialog.
		case 5:
			if (activity.confirmPay != null) {
				activity.mpDialog.dismiss();
				if (activity.confirmPay.success == 1) {
					if (activity.codeDialog == null) {
						activity.codeDialog = new CodeDialog(activity.mContext);
						activity.codeDialog.setCancelable(false);
						activity.codeDialog
								.setLoadText(activity.confirmPay.error_msg);
						activity.authCodeEdit = activity.codeDialog
								.getCodeEdit();
						activity.getCodeButton = activity.codeDialog
								.getCodeBtn();
						activity.codeDialog.setPayNow(new CashPayNowClickListener(
								this));
						activity.codeDialog
								.setGetCode(new GetCodeClickListener(this));
						activity.codeDialog
								.setOnDismissListener(new CountDownDismissListener(
										this));
					}
					activity.codeDialog.show();
					// The countdown runs 60 s in 1 s steps on the code button, and an existing
					// countdown is restarted rather than replaced.
					if (activity.mCodeCountDown == null) {
						activity.mCodeCountDown = new CodeCountDown(
								60000L,
								1000L,
								activity.getCodeButton);
					}
					activity.mCodeCountDown.start();
				}
			}
			break;
		case 6:
			if (activity.billResult != null) {
				activity.mpDialog.dismiss();
				if (activity.billResult.success == 1) {
					ToastUtil.showError(activity.mContext,
							activity.billResult.error_msg);
					activity.onError(0);
				} else if (activity.billResult.success == 0) {
					if (activity.dialog != null && activity.dialog.isShowing()) {
						activity.dialog.dismiss();
					}
					ToastUtil.showSuccess(activity.mContext,
							activity.billResult.body);
					activity.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
				}
			}
			break;
		case 7:
			// obj must be an Integer, since another type throws ClassCastException and null fails
			// on unboxing. For example, 42 puts 42 in the button label, while 0 or below restores
			// the label, re-enables the button and notifies the activity.
			int time = (Integer) msg.obj;
			if (activity.getCodeButton != null) {
				if (time > 0) {
					activity.getCodeButton.setText("\u91cd\u65b0\u83b7\u53d6(" + time + ")");
				} else {
					activity.getCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
					activity.getCodeButton.setEnabled(true);
					activity.onCodeCountDownFinished();
				}
			}
			break;
		case 10:
			ToastUtil.showError(activity.mContext, "\u83b7\u53d6\u652f\u4ed8\u7ed3\u679c\u5931\u8d25");
			break;
		case 17:
			activity.mpDialog.dismiss();
			Toast.makeText(
					activity.mContext,
					"\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u5230\u6211\u7684\u8ba2\u5355\u67e5\u770b\u662f\u5426\u4ed8\u6b3e\u6210\u529f\uff0c\u8bf7\u52ff\u91cd\u590d\u4ed8\u6b3e\u3002",
					Toast.LENGTH_LONG).show();
			activity.onError(0);
			break;
		// Any other code, including 18 from the confirm thread, dismisses the progress dialog and
		// reports error 0.
		default:
			activity.mpDialog.dismiss();
			Toast.makeText(
					activity.mContext,
					"\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u518d\u6b21\u652f\u4ed8\u3002",
					Toast.LENGTH_LONG).show();
			activity.onError(0);
			break;
		}
	}
}
