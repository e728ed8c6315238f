/*
 * Copies amounts[position] into selectedAmount on each spinner choice; OtherWayHandler later puts
 * it into params as pa7_cardAmt, and clearing the selection keeps the last amount.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.widget.AdapterView;

final class OtherWaySpinnerListener implements AdapterView.OnItemSelectedListener {
	final OtherWayActivity owner;

	OtherWaySpinnerListener(OtherWayActivity otherWayActivity) {
		owner = otherWayActivity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		owner.selectedAmount = owner.amounts[position];
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
