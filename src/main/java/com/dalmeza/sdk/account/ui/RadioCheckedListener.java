/*
 * Switches the login form between the account-password layout and the verification-code layout,
 * reading the two radio buttons' states rather than checkedId.
 */
package com.dalmeza.sdk.account.ui;

import android.view.View;
import android.widget.RadioGroup;

/**
* 登陆方式切换。
*/
final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final LoginActivity loginActivity;
	
	RadioCheckedListener(LoginActivity activity){
		loginActivity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// If neither button is checked, both layouts keep their current visibility.
		if (loginActivity.loginPassRadio.isChecked()) {//显示密码登陆
			loginActivity.accountLayout.setVisibility(View.VISIBLE);
			loginActivity.securityLayout.setVisibility(View.GONE);
		} else if (loginActivity.loginSecurityRadio.isChecked()) {///验证码登陆。
			loginActivity.accountLayout.setVisibility(View.GONE);
			loginActivity.securityLayout.setVisibility(View.VISIBLE);
		}
	}
}
