/*
 * Handles a tap on the account screen's confirm control: a non-empty amount is passed on to the
 * payment screen, and an empty one is refused with a toast saying the amount cannot be empty.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalmeza.sdk.payment.ui.YayaPayMainActivity;

final class AccountManageClickListener implements View.OnClickListener {

	final AccountManageActivity activity;

	AccountManageClickListener(AccountManageActivity activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		// Trimming makes input of only spaces count as empty.
		String amount = activity.codeEdit.getText().toString().trim();
		if (("".equals(amount)) || (amount.length() == 0))
			Toast.makeText(activity.mContext, "数量不能为空", Toast.LENGTH_LONG).show();
		else {
			Intent intent = new Intent(activity.mContext, YayaPayMainActivity.class);
			intent.putExtra("yayanum", amount);
			activity.startActivity(intent);
			// Finishing after starting the payment screen takes this screen off the back stack, so
			// going back does not return to it.
			activity.finish();
		}
	}
}
