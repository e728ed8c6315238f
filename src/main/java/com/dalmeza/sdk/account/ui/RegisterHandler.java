/*
 * Handles RegisterActivity's worker results: 3 after RegisterThread has written the activity's
 * user field, 5 on a failed request, and 4 with a User carried in the message. Success in 3 and 4
 * sets AgentApp.mUser, saves credentials through UserDao and calls onSuccess.
 */
package com.dalmeza.sdk.account.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.account.dao.UserDao;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.User;

/**
* 注册界面handler
*/
final class RegisterHandler extends Handler {

	final RegisterActivity registerActivity;
	
	RegisterHandler(RegisterActivity activity){
		registerActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			registerActivity.progressDialog.dismiss();
			Toast.makeText(registerActivity.mContext, "网络连接错误,请重新连接",
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			registerActivity.progressDialog.dismiss();
			// A null user only closes the progress dialog.
			if (registerActivity.user != null) {
				if (registerActivity.user.success == 0) {
					Toast.makeText(registerActivity.mContext,
							registerActivity.user.body, Toast.LENGTH_SHORT).show();
					AgentApp.mUser = registerActivity.user;
					UserDao.getInstance(registerActivity.mContext).writeUser(
							registerActivity.username, registerActivity.password);
					registerActivity.onSuccess(registerActivity.user, 1);
				} else {
					Toast.makeText(registerActivity.mContext,
							registerActivity.user.body, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 4:
			registerActivity.progressDialog.dismiss();
			User user = (User) msg.obj;
			if (user.success == 0) {
				Toast.makeText(registerActivity.mContext, user.body,
						Toast.LENGTH_SHORT).show();
				AgentApp.mUser = user;
				// Saved before the password is blanked below, so the stored entry keeps it.
				UserDao.getInstance(registerActivity.mContext).writeUser(user.userName,
						user.password);
				user.password = "";
				registerActivity.onSuccess(user, 1);
			} else {
				// Any non-zero success gets a fixed failure toast rather than the server body.
				Toast.makeText(registerActivity.mContext, "注册失败,请重新注册", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}
}
