/*
 * Handles the pay-now button of the cash SMS code dialog. A blank code gets a toast; otherwise the
 * code is added to the earlier payment result and SmsConfirmThread confirms it in the background.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/** 
* 弹出提示框的立即支付按钮的点击监听
*/
final class CashPayNowClickListener implements OnClickListener {

	final CashPayHandler holder;

	CashPayNowClickListener(CashPayHandler holder) {
		this.holder = holder;
	}

	public void onClick(View v) {
		String smsCode = holder.activity.authCodeEdit
				.getText().toString().trim();
		// Input is trimmed first, so a code of only spaces counts as empty.
		if ("".equals(smsCode) || smsCode.length() == 0) {
			Toast.makeText(holder.activity.mContext, "请输入验证码", Toast.LENGTH_LONG).show();
		} else {
			// payResult must already hold the first payment reply, because its params map is sent
			// again together with the code.
			holder.activity.payResult.params.put("smscode", smsCode);
			holder.activity.mpDialog.setMessage("正在请求支付...");
			holder.activity.mpDialog.show();
			new SmsConfirmThread(this).start();
		}
	}
}
