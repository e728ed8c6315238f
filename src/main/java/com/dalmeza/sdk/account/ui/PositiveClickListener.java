/*
 * On the dialog's positive button, saves the activity's username and password through UserDao,
 * starts AutoLoginThread to log in with them and closes the activity.
 */
package com.dalmeza.sdk.account.ui;

import android.content.DialogInterface;

import com.dalmeza.sdk.account.dao.UserDao;

/**
* 一键登录
* 
*/
final class PositiveClickListener implements DialogInterface.OnClickListener {

    final FindPasswordHandler handler;

    PositiveClickListener(FindPasswordHandler findPasswordHandler) {
        handler = findPasswordHandler;
    }

    public final void onClick(DialogInterface dialog, int which) { //自动登录
        UserDao.getInstance(handler.activity.mContext).writeUser(
                handler.activity.username,
                handler.activity.password);
        new AutoLoginThread(this).start();
        // finish runs without waiting for the thread, which still reaches the activity through
        // this listener.
        handler.activity.finish();
    }
}
