package com.dalmeza.sdk.account.ui;

import android.content.DialogInterface;

import com.dalmeza.sdk.account.dao.UserDao;

/**
* 一键登录
* 
*/
final class PositiveClickListener implements DialogInterface.OnClickListener {

    final FindPasswordHandler autoLoginActivity;

    PositiveClickListener(FindPasswordHandler h) {
        autoLoginActivity = h;
    }

    public final void onClick(DialogInterface dialog, int which) { //自动登录
        UserDao.getInstance(autoLoginActivity.activity.mContext).writeUser(
                autoLoginActivity.activity.username,
                autoLoginActivity.activity.password);
        new AutoLoginThread(this).start();
        autoLoginActivity.activity.finish();
    }
}
