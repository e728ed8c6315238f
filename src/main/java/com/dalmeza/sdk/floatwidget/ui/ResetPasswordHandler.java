/*
 * Finishes a password change on the handler's thread after ResetPasswordThread, and both messages
 * dismiss the progress dialog. On MODIFYPASSRESULT the server's body is shown either way, and only
 * a success value of 0 saves the new password through UserDao and closes the screen. Message 2
 * shows a network-error toast and keeps the screen open.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.account.dao.UserDao;
import com.dalmeza.sdk.base.AgentApp;

final class ResetPasswordHandler extends Handler {

	final ResetPasswordActivity activity;

	ResetPasswordHandler(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case ResetPasswordActivity.MODIFYPASSRESULT:
			activity.mpDialog.dismiss();
			if (activity.result.success == 0) {
				Toast.makeText(activity.mContext, activity.result.body, Toast.LENGTH_SHORT).show();
				// Writing locally only after the server accepts the change keeps the stored
				// password for this user name in step with the server's.
				UserDao.getInstance(activity.mContext).writeUser(AgentApp.mUser.userName, activity.newPassword);
				activity.finish();
			} else {
				Toast.makeText(activity.mContext, activity.result.body, Toast.LENGTH_SHORT).show();
			}

			break;
		case 2:
			activity.mpDialog.dismiss();
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
