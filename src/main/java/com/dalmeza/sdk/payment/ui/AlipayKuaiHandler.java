/*
 * Drives the quick-Alipay flow on the main thread by reacting to message codes from worker
 * threads. Message 3 checks the order request in payResult and, on success flag 0, launches
 * AliPayThread. Message 5 parses the SDK result and, on status "9000", stores the trade number in
 * the shared order and starts BillResultThread. Message 6 reads billResult and reports success or
 * error to the activity. Other codes only show toasts, and 17 and unknown codes such as 18 also
 * close the activity.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.AlipayResult;
import com.dalmeza.sdk.utils.ToastUtil;

final class AlipayKuaiHandler extends Handler {

	final AlipayKuaiActivity activity;

	AlipayKuaiHandler(AlipayKuaiActivity alipayKuaiActivity) {
		activity = alipayKuaiActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 3:
			// success acts as a flag: 1 is failure and 0 is go-ahead, while any other value does
			// nothing.
			if (activity.payResult.success == 1) {
				activity.onError(0);
				ToastUtil.showError(activity.mContext,
						activity.payResult.error_msg);
			} else if (activity.payResult.success == 0) {
				new AliPayThread(this).start();
			}
			break;
		case 5:
			AlipayResult alipayResult = new AlipayResult((String) msg.obj);
			if ("9000".equals(alipayResult.getResultStatus())) {
				// BillResultThread queries the bill with AgentApp.mPayOrder, so its id must hold
				// the out-trade number before that thread starts.
				AgentApp.mPayOrder.id = alipayResult.getOutTradeNo();
				activity.mpDialog.setMessage("\u652f\u4ed8\u7ed3\u679c\u6b63\u5728\u786e\u8ba4\u4e2d...");
				activity.mpDialog.show();
				new BillResultThread(this).start();
			} else {
				activity.onError(0);
				ToastUtil.showError(activity.mContext,
						alipayResult.getResult());
			}
			break;
		case 6:
			if (activity.billResult != null) {
				activity.mpDialog.dismiss();
				if (activity.billResult.success == 1) {
					activity.onError(0);
					ToastUtil.showError(activity.mContext,
							activity.billResult.error_msg);
				} else if (activity.billResult.success == 0) {
					activity.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
					ToastUtil.showSuccess(activity.mContext,
							activity.billResult.body);
				}
			}
			break;
		case 10:
			ToastUtil.showError(activity.mContext, "\u83b7\u53d6\u652f\u4ed8\u7ed3\u679c\u5931\u8d25");
			break;
		case 17:
			Toast.makeText(
					activity.mContext,
					"\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u5230\u6211\u7684\u8ba2\u5355\u67e5\u770b\u662f\u5426\u4ed8\u6b3e\u6210\u529f\uff0c\u8bf7\u52ff\u91cd\u590d\u4ed8\u6b3e\u3002",
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		case 19:
			Toast.makeText(activity.mContext, "\u652f\u4ed8\u5b9d\u5feb\u6377\u652f\u4ed8\u51fa\u73b0\u5f02\u5e38,\u8bf7\u5220\u9664\u540e\u91cd\u8bd5", Toast.LENGTH_LONG).show();
			break;

		default:
			Toast.makeText(
					activity.mContext,
					"\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u518d\u6b21\u652f\u4ed8\u3002",
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}

	}
}
