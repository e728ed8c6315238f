package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;

final class ModifyPhoneThread extends Thread {
	final ModifyPhoneActivity activity;
	private final String authCode;

	ModifyPhoneThread(ModifyPhoneActivity activity, String authCode) {
		super();
		this.activity = activity;
		this.authCode = authCode;
	}

	@Override
	public final void run() {
		try {
			// The result is stored on the activity before code 4 is posted, so the handler can
			// read it. A failure posts 2.
			activity.result = ObtainData
					.modifyPhone(activity.mContext, AgentApp.mUser,
							activity.phone, authCode);
			activity.handler.sendEmptyMessage(ModifyPhoneActivity.MODIFYPHONERESULT);
		} catch (Exception exception) {
			exception.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}

	}
}
