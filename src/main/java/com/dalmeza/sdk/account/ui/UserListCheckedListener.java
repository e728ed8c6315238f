/*
 * Shows the saved-account list while its toggle is checked and hides it when unchecked.
 */
package com.dalmeza.sdk.account.ui;

import android.view.View;
import android.widget.CompoundButton;

final class UserListCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final LoginActivity loginActivity;
	
	UserListCheckedListener(LoginActivity activity){
		loginActivity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			loginActivity.userListLayout.setVisibility(View.VISIBLE);
		} else {
			// UserItemClickListener also hides the list without changing this toggle.
			loginActivity.userListLayout.setVisibility(View.GONE);
		}
	}
}
