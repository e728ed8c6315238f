/*
 * Polls fetchSms with the activity's randomToken until the result leaves state 1, then posts it to
 * LoginHandler as message 4; a state 2 seen while polling is posted first as message 10.
 */
package com.dalmeza.sdk.account.ui;

import android.os.Message;

import com.dalmeza.sdk.account.engine.ObtainData;

/**
* 验证码注册线程
*/
final class RegisterSmsThread extends Thread {

	final LoginActivity loginActivity;
	
	RegisterSmsThread(LoginActivity activity){
		loginActivity = activity;
	}

	@SuppressWarnings("static-access")
	public final void run() {
		try {
			loginActivity.smsUser = ObtainData.fetchSms(loginActivity.mContext, loginActivity.randomToken);
			int repeatTimes = 0;
			// Waits 3 seconds between tries and allows 10 retries, so a result stuck at 1 is
			// fetched 11 times over about 30 seconds, matching the registration countdown.
			while (loginActivity.smsUser.success == 1) {
				if (repeatTimes >= 10) {
					break;
				}
				repeatTimes++;
				this.sleep(3000);
				loginActivity.smsUser = ObtainData.fetchSms(loginActivity.mContext, loginActivity.randomToken);
				if(loginActivity.smsUser.success == 2){
					Message msg = new Message();
					msg.obj = loginActivity.smsUser;
					msg.what = 10;
					loginActivity.handler.sendMessage(msg);
					break;
				}
			}
			Message msg = new Message();
			msg.obj = loginActivity.smsUser;
			msg.what = 4;
			loginActivity.handler.sendMessage(msg);
		} catch (Exception e) {
			// An exception, including an interrupt during sleep, sends message 11 instead.
			loginActivity.handler.sendEmptyMessage(11);
			e.printStackTrace();
		}
	}
}
