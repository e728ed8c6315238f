/*
 * Chooses between paying from the stored balance and opening PayMainActivity, after
 * MoneyInfoThread has refreshed AgentApp.mUser. RESULT builds a non-cancelable confirmation dialog
 * whose buttons start PayNowThread or cancel. PAYRESULT reports the balance payment from
 * confirmPay, and ERROR closes the screen.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.widget.YayaDialog;
import com.dalmeza.sdk.utils.ToastUtil;

import java.math.BigDecimal;

final class StartPayHandler extends Handler {

	final StartPayActivity activity;

	StartPayHandler(StartPayActivity startPayActivity) {
		activity = startPayActivity;
	}

	@Override
    public final void handleMessage(Message msg) {
		switch (msg.what) {
		case StartPayActivity.RESULT:
			// A balance equal to the price is enough, and otherwise the activity hands over to
			// PayMainActivity and closes.
			if (Long.valueOf(AgentApp.mUser.money) >= AgentApp.mPayOrder.money) {
				activity.dialog = new YayaDialog(activity.mContext);
				activity.dialog.setCancelable(false);
				// The price is shown as the order money divided by 100: 500 shows as 5, while 1234
				// goes through BigDecimal and shows 12.34.
				if (AgentApp.mPayOrder.money % 100 == 0) {
					activity.dialog.setLoadText("\u672c\u6b21\u9700\u8981\u82b1\u8d39"
							+ AgentApp.mPayOrder.money / 100
							+ "\u4e2b\u4e2b\u5e01 ");
				} else {
					// Scale 2 keeps both decimals, so 1205 shows as 12.05 rather than 12.0.
					BigDecimal amount = new BigDecimal(AgentApp.mPayOrder.money);
					BigDecimal hundred = new BigDecimal(100);
					amount = amount.divide(hundred, 2, BigDecimal.ROUND_HALF_UP);
					activity.dialog.setLoadText("\u672c\u6b21\u9700\u8981\u82b1\u8d39" + amount.toString()
							+ "\u4e2b\u4e2b\u5e01 ");
				}
				activity.dialog.setBtnText("\u7acb\u5373\u4ed8\u6b3e");
				activity.dialog.setPayNow(new PayNowClickListener(this));
				activity.dialog.setCancel(new CancelPayClickListener(this));
				activity.dialog.show();
			} else {
				activity.startActivity(new Intent(activity.mContext,
						PayMainActivity.class));
				activity.finish();
			}
			break;
		case StartPayActivity.PAYRESULT:
			// Only success 0 counts as paid, and any other value reports error 0.
			if (activity.confirmPay.success == 0) {
				ToastUtil.showSuccess(
						activity.mContext,
						"\u4ed8\u6b3e\u6210\u529f");
				activity.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
			} else {
				ToastUtil.showError(activity.mContext,
						"\u4ed8\u6b3e\u5931\u8d25");
				activity.onError(0);
			}
			break;
		case StartPayActivity.ERROR:
			Toast.makeText(
					activity.mContext,
					"\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u91cd\u65b0\u8fde\u63a5",
					Toast.LENGTH_SHORT).show();
			// Message 3 means the balance could not be fetched, or the payment request failed, so
			// the screen is closed.
			activity.finish();
			break;
		}
	}
}
