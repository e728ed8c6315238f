/*
 * Saves the helper switch to the "float" preference and relabels the switch text to match.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class HomePageCheckListener implements CompoundButton.OnCheckedChangeListener {
	final HomePageActivity activity;

	HomePageCheckListener(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = activity.preferences.edit();
		if (isChecked) {
			editor.putBoolean("float", true);
			activity.helperText.setText("显示小助手");
		} else {
			editor.putBoolean("float", false);
			activity.helperText.setText("隐藏小助手");
		}
		// commit writes the change before returning, so a later read of "float" sees the new
		// value.
		editor.commit();
	}
}
