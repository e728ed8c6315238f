/*
 * Item-selection listener for the credit-card screen whose two callbacks are both empty, so
 * choosing or clearing an item changes nothing; the activity reference it keeps goes unused.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.widget.AdapterView;

final class CardItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final CreditCardActivity activity;

	CardItemSelectedListener(CreditCardActivity creditCardActivity) {
		activity = creditCardActivity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
