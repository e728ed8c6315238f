/*
 * Resets the password off the UI thread using the activity's username, security code and seed,
 * stores the returned value in the activity's newPassword field and then signals its UI handler
 * with message 7.
 */
package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.account.engine.ObtainData;

/**
* 找回密码线程
*/
final class FindPasswordThread extends Thread {

	final FindPasswordActivity findPasswordActivity;
	
	FindPasswordThread(FindPasswordActivity activity){
		findPasswordActivity = activity;
	}

	public final void run() {
		
		try {
			findPasswordActivity.newPassword = ObtainData.resetPassword(findPasswordActivity.mContext, 
				   												 	  findPasswordActivity.username, 
											                          findPasswordActivity.securityCode, 
											                          findPasswordActivity.seed);
			// The result travels through the shared field, not the message, so it must be written
			// before message 7 is sent.
			findPasswordActivity.uiHandler.sendEmptyMessage(7);
		} catch (Exception e) {
			findPasswordActivity.uiHandler.sendEmptyMessage(FindPasswordActivity.ERROR);
			e.printStackTrace();
		}
	}
		
	
}
