/*
 * Highlights the tapped bank in the credit-card screen's list and records it as that screen's
 * selectedBank.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.ResourceUtil;

final class BankItemClickListener implements AdapterView.OnItemClickListener {
	final CreditCardActivity activity;

	BankItemClickListener(CreditCardActivity creditCardActivity) {
		activity = creditCardActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		int count = parent.getCount();
		// Every child is reset on each tap, so only the tapped row keeps the selected background.
		for (int i = 0; i < count; i++) {
			View v = parent.getChildAt(i);
			if (position == i) {
				v.setBackgroundResource(ResourceUtil.getDrawableId(
						activity.mContext, "bank_background_selected"));
			} else {
				v.setBackgroundResource(ResourceUtil.getDrawableId(
						activity.mContext, "bank_background"));
			}

		}
		// The click position indexes AgentApp.mUser.banks directly, so the list must show the
		// banks in that list's order.
		activity.selectedBank = AgentApp.mUser.banks.get(position);
	}
}
