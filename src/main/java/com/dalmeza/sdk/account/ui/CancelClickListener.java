/*
 * Dialog click listener for the negative choice; its onClick does nothing, so the dialog just
 * closes through the platform's own button handling.
 */
package com.dalmeza.sdk.account.ui;

import android.content.DialogInterface;

/**
* 忽略
*/
final class CancelClickListener implements DialogInterface.OnClickListener {

    final FindPasswordHandler handler;

    CancelClickListener(FindPasswordHandler findPasswordHandler) {
        handler = findPasswordHandler;
    }

    public final void onClick(DialogInterface dialog, int which) {

    }
}
