/*
 * Turns messages from the login worker threads into UI changes: 3 from LoginThread, 4 and 10 from
 * RegisterSmsThread, 5 from LoginCodeThread, 8 from LoginSecurityThread and 11 from any of them on
 * an exception. A successful login sets AgentApp.mUser and ends with loginActivity.onSuccess;
 * cases 3 and 8 also call DalmeZa.init. Codes not listed are ignored.
 */
package com.dalmeza.sdk.account.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.account.dao.UserDao;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.Result;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.CodeCountDown;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
* 登录界面handler
*/
final class LoginHandler extends Handler {

	final LoginActivity loginActivity;
	
	LoginHandler(LoginActivity activity){
		loginActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3://帐号登录消息（通过拉去的数据来判断能否登陆）
			loginActivity.progressDialog.dismiss();
			// currentUser is written by LoginThread before it sends 3; if it is null only the
			// progress dialog is closed.
			if (loginActivity.currentUser != null) {
				if (loginActivity.currentUser.success == 0) {//登陆成功。
					Toast.makeText(loginActivity.mContext, loginActivity.currentUser.body, Toast.LENGTH_SHORT).show();
					AgentApp.mUser = loginActivity.currentUser;
					UserDao.getInstance(loginActivity.mContext).writeUser(
							loginActivity.username,
							loginActivity.password);
					DalmeZa.init(loginActivity);
					loginActivity.onSuccess(loginActivity.currentUser, 1);
				} else {//登陆失败。
					Toast.makeText(loginActivity.mContext,
							loginActivity.currentUser.body,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 11://网络错误。
			loginActivity.progressDialog.dismiss();
			Toast.makeText(loginActivity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT)
					.show();
			break;
		case 4://短信登陆。
			Intent intent;
			loginActivity.smsRegisterCountDown.cancel();
			User user = (User) msg.obj;
			if (user.success == 0) {//注册了，注册成功登陆成功。
				Toast.makeText(loginActivity.mContext, user.body, Toast.LENGTH_SHORT).show();
				AgentApp.mUser = user;
				// The password is saved before it is blanked on the next line; swapping the two
				// would store an empty password.
				UserDao.getInstance(loginActivity.mContext).writeUser(
						user.userName, user.password);
				user.password = "";
				loginActivity.onSuccess(user, 1);
			} else {//没注册，跳转到密码注册。
				// Any non-zero success, including 2 right after a message 10, opens
				// RegisterActivity with an explanatory extra and closes this screen.
				intent = new Intent(loginActivity.mContext,
						RegisterActivity.class);
				intent.putExtra("message", "短信注册失败,使用普通账号注册");
				loginActivity.startActivity(intent);
				loginActivity.finish();
				loginActivity.overridePendingTransition(
						ResourceUtil.getAnimId(loginActivity.mContext,
								"new_dyns_in_zoom"), 0);
			}
			break;
		case 5://获取短信验证码。
			Result result = (Result) msg.obj;
			Toast.makeText(loginActivity.mContext, result.body,
					Toast.LENGTH_LONG).show();
			// The countdown on the code button is made once and reused, so each later request
			// restarts the same 60-second timer with 1-second ticks.
			if (loginActivity.mCodeCountDown == null) {
				loginActivity.mCodeCountDown = new CodeCountDown(60000, 1000,
						loginActivity.getSecurityButton);
			}
			loginActivity.mCodeCountDown.start();
			break;
		case 8: //验证码登录消息。
			loginActivity.progressDialog.dismiss();
			User codeLoginUser = (User) msg.obj;
			// success 0 logs in without saving credentials, 2 saves them first, and 1 only shows
			// the toast below; every code reaches that toast.
			if (codeLoginUser.success == 0) {//验证码登陆成功。
				AgentApp.mUser = codeLoginUser;
				codeLoginUser.password = "";
				DalmeZa.init(loginActivity);
				loginActivity.onSuccess(codeLoginUser, 1);
			} else if (codeLoginUser.success == 1) {//登陆失败。
			} else if (codeLoginUser.success == 2) {
				AgentApp.mUser = codeLoginUser;
				UserDao.getInstance(loginActivity.mContext).writeUser(codeLoginUser.userName,
						codeLoginUser.password);
				codeLoginUser.password = "";
				DalmeZa.init(loginActivity);
				loginActivity.onSuccess(codeLoginUser, 1);
			}
			Toast.makeText(loginActivity.mContext, codeLoginUser.body,
					Toast.LENGTH_SHORT).show();
			break;
		case 10:
			loginActivity.smsRegisterCountDown.cancel();
			User failed = (User)msg.obj;
			// Only success 2 gets a toast here; RegisterSmsThread follows it with message 4 for
			// the same result.
			if(failed.success == 2){
				Toast.makeText(loginActivity.mContext, failed.body, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
