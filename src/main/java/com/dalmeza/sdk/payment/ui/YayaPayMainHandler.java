/*
 * Handles the order request result for YayaPayMainActivity on the main thread. Code 3 hides the
 * loading bar and, on success, hands payResult to PaymentActivity for a result, adding CLEAR_TOP
 * for the post method. Codes 2 and 4 are ignored, while 17 and any other code show a toast and
 * close the activity.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalmeza.sdk.utils.ToastUtil;

final class YayaPayMainHandler extends Handler {

	final YayaPayMainActivity activity;

	YayaPayMainHandler(YayaPayMainActivity yayaPayMainActivity) {
		activity = yayaPayMainActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			break;
		case 3:
			activity.loadingBar.setVisibility(View.INVISIBLE);
			// success 1 reports error 0, and success 0 with a method other than get or post starts
			// nothing, leaving the screen open.
			if (activity.payResult.success == 1) {
				activity.onError(0);
				ToastUtil.showError(activity.mContext,
						activity.payResult.error_msg);
			} else if (activity.payResult.success == 0) {
				if ("get".equals(activity.payResult.method)) {
					Intent intent = new Intent(activity.mContext,
							PaymentActivity.class);
					// payResult travels as an Intent extra, so its type must be Serializable or
					// Parcelable.
					intent.putExtra("result", activity.payResult);
					activity.startActivityForResult(intent, 0);
				} else if ("post".equals(activity.payResult.method)) {
					Intent intent = new Intent(activity.mContext,
							PaymentActivity.class);
					intent.putExtra("result", activity.payResult);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivityForResult(intent, 0);
				}
			}
			break;
		case 4:
			break;
		case 17:
			Toast.makeText(
					activity.mContext,
					"\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u5230\u6211\u7684\u8ba2\u5355\u67e5\u770b\u662f\u5426\u4ed8\u6b3e\u6210\u529f\uff0c\u8bf7\u52ff\u91cd\u590d\u4ed8\u6b3e\u3002",
					Toast.LENGTH_LONG).show();
			activity.finish();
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
