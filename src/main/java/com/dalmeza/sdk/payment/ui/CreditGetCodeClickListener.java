/*
 * Connects the get-code button of the credit card SMS dialog to the activity's sendAuthCode, which
 * asks for a new code.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

/** 
* 弹出提示框的获取验证码按钮的点击监听
*/
final class CreditGetCodeClickListener implements android.view.View.OnClickListener {

	private final PayResultHandler holder;

	CreditGetCodeClickListener(PayResultHandler holder) {
		this.holder = holder;
	}

	public void onClick(View v) {
		// 发起请求验证码
		holder.activity.sendAuthCode();
	}
}
