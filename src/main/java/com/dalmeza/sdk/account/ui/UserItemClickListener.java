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
		loginActivity.lastUsername = loginActivity.users.get(position);
		loginActivity.password = UserDao.getInstance(loginActivity.mContext)
				.getPassword(loginActivity.lastUsername);
		
		loginActivity.usernameEdit.setText(loginActivity.lastUsername);
		loginActivity.passwordEdit.setText(loginActivity.password);
		loginActivity.userListLayout.setVisibility(View.GONE);
	}
}
