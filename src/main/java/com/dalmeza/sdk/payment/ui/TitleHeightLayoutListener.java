/*
 * Records the head layout's height once after it is laid out. It goes under titleHeighth in
 * landscape or titleHeightv in portrait, in the activity's preferences.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

final class TitleHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final YayaPayMainActivity activity;

	TitleHeightLayoutListener(YayaPayMainActivity yayaPayMainActivity) {
		activity = yayaPayMainActivity;
	}

	@SuppressWarnings("deprecation")
	@Override
    public final void onGlobalLayout() {
		// The listener is removed before measuring, so only the first layout pass is stored.
		activity.headLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
		SharedPreferences.Editor editor = activity.preferences.edit();
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The stored value is the height plus 2: a 96 px header is stored as 98.
			editor.putInt("titleHeighth", activity.headLayout.getHeight() + 2);
		} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			editor.putInt("titleHeightv", activity.headLayout.getHeight() + 2);
		}
		editor.commit();
	}

}
