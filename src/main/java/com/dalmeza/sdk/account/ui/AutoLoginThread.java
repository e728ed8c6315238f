package com.dalmeza.sdk.account.ui;

import android.os.Message;

import com.dalmeza.sdk.account.engine.ObtainData;
import com.dalmeza.sdk.domain.User;

/**
* 登录线程
*/
final class AutoLoginThread extends Thread {
	
	final PositiveClickListener autoLoginActivity;
	
	AutoLoginThread(PositiveClickListener a){
		autoLoginActivity = a;
	}

	public final void run() {
		try {
			User result = ObtainData.login(autoLoginActivity.autoLoginActivity.activity.mContext, 
									       autoLoginActivity.autoLoginActivity.activity.username, 
										   autoLoginActivity.autoLoginActivity.activity.password);
			Message msg = new Message();
			msg.obj = result;
			msg.what = 8;
			autoLoginActivity.autoLoginActivity.activity.uiHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			autoLoginActivity.autoLoginActivity.activity.uiHandler.sendEmptyMessage(9);
		}
	}
}
