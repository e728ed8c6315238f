/*
 * Click listener that dismisses the CodeDialog it was built with; CodeDialog puts it on its cancel
 * icon as the default action.
 */
package com.dalmeza.sdk.payment.widget;

import android.view.View;

final class CodeDialogCancelListener implements View.OnClickListener {

	final CodeDialog dialog;

	CodeDialogCancelListener(CodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
