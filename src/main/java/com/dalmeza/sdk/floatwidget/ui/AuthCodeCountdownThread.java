package com.dalmeza.sdk.floatwidget.ui;

final class AuthCodeCountdownThread extends Thread {
	final ModifyPhoneActivity activity;

	AuthCodeCountdownThread(ModifyPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Polls once a second and keeps posting code 5 until the auth code field is non-empty.
		// Text from the handler, or the end of the screen, stops it.
		while (!activity.isDestroyed() && activity.authCodeEdit.getText().toString().trim().length() == 0) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.handler.sendEmptyMessage(ModifyPhoneActivity.AUTOAUTH);
		}
	}
}
