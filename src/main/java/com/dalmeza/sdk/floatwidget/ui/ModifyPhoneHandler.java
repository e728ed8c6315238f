/*
 * Applies worker-thread results to ModifyPhoneActivity on the handler's thread: fills in the
 * auto-read code, reports network errors, shows the auth info text and shows the phone-change
 * result.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;

final class ModifyPhoneHandler extends Handler {
	final ModifyPhoneActivity activity;

	ModifyPhoneHandler(ModifyPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case ModifyPhoneActivity.AUTOAUTH:
			// Once this makes the field non-empty, AuthCodeCountdownThread stops posting.
			activity.authCodeEdit.setText(AgentApp.mAuthNum);
			break;

		case 2:
			activity.mpDialog.dismiss();
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			break;

		case ModifyPhoneActivity.AUTHCODE:
			activity.mpDialog.dismiss();
			String authInfo = (String) message.obj;
			activity.authInfoText.setText(authInfo);
			break;

		case ModifyPhoneActivity.MODIFYPHONERESULT:
			activity.mpDialog.dismiss();
			// A success of 0 closes the screen after showing the server message; any other value
			// keeps it open for another try.
			if (activity.result.success == 0){
				Toast.makeText(activity.mContext, activity.result.body, Toast.LENGTH_SHORT).show();
				activity.finish();
			}else
				Toast.makeText(activity.mContext, activity.result.body, Toast.LENGTH_SHORT).show();
			break;

		}
	}
}
