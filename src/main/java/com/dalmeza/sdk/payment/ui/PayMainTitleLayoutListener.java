/*
 * Records headLayout's height once after its first layout, under titleHeighth in landscape or
 * titleHeightv in portrait; other orientations save nothing but still commit.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

final class PayMainTitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PayMainActivity owner;

	PayMainTitleLayoutListener(PayMainActivity act) {
		owner = act;
	}

	public final void onGlobalLayout() {
		// Unregistering first makes the listener fire only once.
		owner.headLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		SharedPreferences.Editor editor = owner.preferences.edit();
		if (owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 2 is added, so a 120 px header is saved as 122.
			editor.putInt("titleHeighth", owner.headLayout.getHeight() + 2);
		} else if (owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			editor.putInt("titleHeightv", owner.headLayout.getHeight() + 2);
		}
		editor.commit();
	}
}
