/*
 * Registers the activity's username and password off the UI thread, stores the User in the
 * activity's user field and signals RegisterHandler with 3, or 5 if the request throws.
 */
package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.account.engine.ObtainData;

/**
* 注册请求线程。
*
*/
final class RegisterThread extends Thread {

	final RegisterActivity registerActivity;
	
	RegisterThread(RegisterActivity activity){
		registerActivity = activity;
	}

	public final void run() {
		try {
			registerActivity.user = ObtainData.register(registerActivity.mContext, 
										               registerActivity.username, 
										               registerActivity.password);
			registerActivity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			registerActivity.handler.sendEmptyMessage(5);
			e.printStackTrace();
		}
	}
}
