/*
 * Keeps the activity's selectedMoney equal to moneyOptions at the chosen spinner position;
 * MobileCardHandler later sends it as pa7_cardAmt, and clearing the selection keeps the last
 * value.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.widget.AdapterView;

final class MobileCardSpinnerListener implements AdapterView.OnItemSelectedListener {
	final MobileCardActivity owner;

	MobileCardSpinnerListener(MobileCardActivity act) {
		owner = act;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		owner.selectedMoney = owner.moneyOptions[position];
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
