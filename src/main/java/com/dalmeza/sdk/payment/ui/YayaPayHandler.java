/*
 * Shows the outcome of YayaPayThread for YayaPayActivity. Code 2 reads confirmPay and reports
 * success or error 0, while code 3 means the request threw, and both close the activity.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.ToastUtil;

final class YayaPayHandler extends Handler {

	final YayaPayActivity activity;

	YayaPayHandler(YayaPayActivity yayaPayActivity) {
		activity = yayaPayActivity;
	}

	@Override
    public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// success 0 is the only success, so any other value, not just 1, counts as failure.
			if (activity.confirmPay.success == 0) {
				ToastUtil.showSuccess(
						activity.mContext,
						"\u5145\u503c\u6210\u529f");
				activity.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
			} else {
				ToastUtil.showError(activity.mContext,
						"\u5145\u503c\u5931\u8d25");
				activity.onError(0);
			}
			activity.finish();
			break;
		case 3:
			Toast.makeText(
					activity.mContext,
					"\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u91cd\u65b0\u8fde\u63a5",
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		}
	}
}
