/*
 * Turns the find-password screen's messages into UI changes, choosing by msg.what and working
 * directly on the activity's fields (progressDialog, mCodeCountDown, newPassword, password). The
 * code-request and error cases only dismiss the dialog and toast, while the reset case can lead on
 * to the one-tap login result.
 */
package com.dalmeza.sdk.account.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.CodeCountDown;

/**
 * Handler of the find-password screen: 3 the code request's text, 7 the reset result, 8 the
 * one-tap login's result, 9 a network error.
 */
final class FindPasswordHandler extends Handler {

	final FindPasswordActivity activity;

	FindPasswordHandler(FindPasswordActivity findPasswordActivity){
		activity = findPasswordActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3://获取验证码。
			activity.progressDialog.dismiss();
			Toast.makeText(activity.mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
			// The countdown is made once per activity and then reused, so each later code request
			// restarts that same countdown.
			if (activity.mCodeCountDown == null) {
				activity.mCodeCountDown = new CodeCountDown(60000, 1000,
						activity.getSecurityButton);
			}
			activity.mCodeCountDown.start();
			break;
		case 7://重置密码结果。
			activity.progressDialog.dismiss();
			// A null newPassword counts as a refused reset, and the toast reports it as a wrong
			// code; no dialog is shown then.
			if (activity.newPassword == null) {
				Toast.makeText(activity.mContext, "验证码错误,请重新获取", Toast.LENGTH_SHORT).show();
				break;
			}
			// The new password is kept as the screen's password before the dialog shows it.
			activity.password = activity.newPassword;
			new AlertDialog.Builder(activity.mContext)
					.setMessage("密码已重置,新密码: " + activity.password)
					.setPositiveButton("一键登录", new PositiveClickListener(this))
					.setNegativeButton("忽略", new CancelClickListener(this))
					.show();
			break;
		case 8://一键登录结果。
			User user = (User) msg.obj;
			// On success 0 the user is stored as AgentApp.mUser before DalmeZa.init and onSuccess
			// with type 1 run; any other value toasts the server's body.
			if (user.success == 0) {
				AgentApp.mUser = user;
				DalmeZa.init(activity);
				activity.onSuccess(user, 1);
			} else {
				Toast.makeText(activity.mContext, user.body, Toast.LENGTH_SHORT).show();
			}
			break;
		case FindPasswordActivity.ERROR://网络错误。
			activity.progressDialog.dismiss();
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
