/*
 * Click listener that dismisses the YayaDialog it was built with; YayaDialog puts it on its cancel
 * icon by default.
 */
package com.dalmeza.sdk.payment.widget;

import android.view.View;

final class YayaDialogCancelListener implements View.OnClickListener {

	final YayaDialog dialog;

	YayaDialogCancelListener(YayaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
