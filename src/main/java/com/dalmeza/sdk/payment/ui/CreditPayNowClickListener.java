/*
 * Handles pay-now in the credit card SMS dialog. An empty code is rejected with a toast; otherwise
 * the code joins the payment params, a progress message shows, and CreditSmsConfirmThread confirms
 * the payment.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/** 
* 弹出提示框的立即支付按钮的点击监听
*/
final class CreditPayNowClickListener implements OnClickListener {

	final PayResultHandler holder;

	CreditPayNowClickListener(PayResultHandler holder) {
		this.holder = holder;
	}

	public void onClick(View v) {
		String smsCode = holder.activity.authCodeEdit
				.getText().toString().trim();
		// trim runs first, so spaces alone count as empty.
		if ("".equals(smsCode) || smsCode.length() == 0) {
			Toast.makeText(holder.activity.mContext, "请输入验证码", Toast.LENGTH_LONG).show();
		} else {
			holder.activity.payResult.params.put("smscode", smsCode);
			holder.activity.mpDialog.setMessage("正在请求支付...");
			holder.activity.mpDialog.show();
			new CreditSmsConfirmThread(this).start();
		}
	}
}
