/*
 * Toggles the register screen's password field between plain and masked text.
 */
package com.dalmeza.sdk.account.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
* 显示密码切换。
*
*/
final class ShowPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity registerActivity;
	
	ShowPasswordCheckedListener(RegisterActivity activity){
		registerActivity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// HideReturnsTransformationMethod only hides line breaks, so the password shows as
			// typed; unchecking restores the masking of PasswordTransformationMethod.
			registerActivity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			registerActivity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
}
