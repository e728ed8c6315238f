/*
 * Fills the login form from the saved accounts list: the tapped position picks a username from
 * loginActivity.users, UserDao supplies its stored password, both go into the edit fields and the
 * list is hidden.
 */
package com.dalmeza.sdk.account.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.account.dao.UserDao;

final class UserItemClickListener implements AdapterView.OnItemClickListener {

	final LoginActivity loginActivity;
	
	UserItemClickListener(LoginActivity activity){
		loginActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		loginActivity.selectedUsername = loginActivity.users.get(position);
		// The password is also kept in the activity's password field, not only in the edit box.
		loginActivity.password = UserDao.getInstance(loginActivity.mContext)
				.getPassword(loginActivity.selectedUsername);
		
		loginActivity.usernameEdit.setText(loginActivity.selectedUsername);
		loginActivity.passwordEdit.setText(loginActivity.password);
		loginActivity.userListLayout.setVisibility(View.GONE);
	}
}
