/*
 * Applies the results of the phone-binding threads on the handler's thread, and each case first
 * dismisses the progress dialog. Message 6 follows an SMS request and carries the server text from
 * BindPhoneSmsThread, which it shows. BINDPHONERESULT shows the server text and closes the screen
 * only when success is 0. Message 2 reports a network error.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.utils.CodeCountDown;

final class BindPhoneHandler extends Handler {

	final BindPhoneActivity activity;

	BindPhoneHandler(BindPhoneActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			activity.mpDialog.dismiss();
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			activity.mpDialog.dismiss();
			if (activity.result.success == 0) {
			}
			break;
		case 6:
				activity.mpDialog.dismiss();
			String text=(String)message.obj;
			// The button is disabled before the result is checked, so it stays locked while the
			// countdown runs; a failed request re-enables it at once.
			activity.getSecurityButton.setEnabled(false);
			Toast.makeText(activity.mContext, text, Toast.LENGTH_LONG).show();
			if (activity.result.success != 0) {
				activity.getSecurityButton.setEnabled(true);
				break;
			}
			// The countdown is created once with 60000 and 1000 and the button, then restarted for
			// each later successful request.
			if (activity.mCodeCountDown == null) {
				activity.mCodeCountDown = new CodeCountDown(
						60000,1000,activity.getSecurityButton);
			}
			activity.mCodeCountDown.start();
			break;
		case BindPhoneActivity.BINDPHONERESULT:
			activity.mpDialog.dismiss();
			if (activity.result.success == 0) {
				Toast.makeText(activity.mContext, activity.result.body, Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity.mContext, activity.result.body, Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}
}
