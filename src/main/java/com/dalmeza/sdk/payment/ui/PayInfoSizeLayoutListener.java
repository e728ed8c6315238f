/*
 * Measures the pay-info layout once after its first layout pass. It stores the width in landscape
 * or the height in portrait in the activity's preferences.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

final class PayInfoSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final YayaPayMainActivity activity;

	PayInfoSizeLayoutListener(YayaPayMainActivity yayaPayMainActivity) {
		activity = yayaPayMainActivity;
	}

	@SuppressWarnings("deprecation")
	@Override
    public final void onGlobalLayout() {
		// The listener is removed first so it runs only once, because later layout passes would
		// otherwise overwrite the stored size.
		activity.payInfoLayout.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		SharedPreferences.Editor editor = activity.preferences.edit();
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The stored value is the measured size plus 2: a 480 px width is stored as 482.
			editor.putInt("payinfoWidthh", activity.payInfoLayout.getWidth() + 2);
		} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			editor.putInt("payinfoHeightv", activity.payInfoLayout.getHeight() + 2);
		}
		editor.commit();
	}

}
