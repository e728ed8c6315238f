/*
 * On RESULT, sets the bind-phone button from the shared user's phone state; other codes are
 * ignored.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;

import com.dalmeza.sdk.base.AgentApp;

final class HomePageHandler extends Handler {
	final HomePageActivity activity;

	HomePageHandler(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case HomePageActivity.RESULT:
			// A null user counts as unbound, so the button stays enabled; only a phoneActive of 1
			// disables it.
			if(AgentApp.mUser == null || AgentApp.mUser.phoneActive != 1){
				activity.bindPhoneButton.setEnabled(true);
				activity.bindPhoneText.setText("绑定手机");
			}else{
				activity.bindPhoneButton.setEnabled(false);
				activity.bindPhoneText.setText("已绑手机");
			}
			break;
		}
	}
}
