/*
 * Measures payInfoLayout once after layout and stores its size in preferences under a key chosen
 * by orientation: landscape saves the width and portrait saves the height.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

final class PayMainPayinfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PayMainActivity owner;

	PayMainPayinfoLayoutListener(PayMainActivity act) {
		owner = act;
	}

	public final void onGlobalLayout() {
		// Removed first so that later layout passes don't overwrite the saved value.
		owner.payInfoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		SharedPreferences.Editor editor = owner.preferences.edit();
		if (owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The value is stored 2 px larger, so a width of 300 is saved as 302.
			editor.putInt("payinfoWidthh", owner.payInfoLayout.getWidth() + 2);
		} else if (owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			editor.putInt("payinfoHeightv", owner.payInfoLayout.getHeight() + 2);
		}
		editor.commit();
	}
}
