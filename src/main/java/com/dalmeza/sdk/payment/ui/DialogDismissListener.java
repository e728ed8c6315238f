/*
 * Reaches the activity through the owning PayResultHandler, so that activity's mCodeCountDown must
 * be non-null whenever a dialog using this listener closes.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	final PayResultHandler owner;

	DialogDismissListener(PayResultHandler handler) {
		owner = handler;
	}

	public final void onDismiss(DialogInterface dialog) {
		// 对话框关闭时停止验证码倒计时
		owner.activity.mCodeCountDown.cancel();
	}
}
