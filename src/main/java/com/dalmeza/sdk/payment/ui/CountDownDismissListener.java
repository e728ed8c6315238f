/*
 * Stops the SMS code countdown whenever its dialog closes. mCodeCountDown must already exist
 * before the dialog can be dismissed.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.DialogInterface;

/** 
* 计时器的取消监听
*/
final class CountDownDismissListener implements DialogInterface.OnDismissListener {

	private final CashPayHandler holder;

	CountDownDismissListener(CashPayHandler holder) {
		this.holder = holder;
	}

	public void onDismiss(DialogInterface dialog) {
		// 取消掉计时器
		holder.activity.mCodeCountDown.cancel();
	}
}
