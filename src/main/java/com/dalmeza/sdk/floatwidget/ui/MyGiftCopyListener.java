/*
 * When a dialog button is pressed, copies the given edit field's text to the clipboard and keeps
 * the manager, looked up by the CLIPBOARD_SERVICE name, on MyGiftActivity.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.EditText;

final class MyGiftCopyListener implements DialogInterface.OnClickListener {

	final MyGiftActivity activity;
	private final EditText editText;

	MyGiftCopyListener(MyGiftActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}
	public final void onClick(DialogInterface dialog, int which) {
		activity.clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
		activity.clipboardManager.setText(editText.getText().toString());
	}
}
