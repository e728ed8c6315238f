/*
 * When a dialog button is pressed, copies the given edit field's text to the system clipboard.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.EditText;

final class GameGiftCopyListener implements DialogInterface.OnClickListener {

	final GameGiftActivity activity;
	private final EditText editText;

	GameGiftCopyListener(GameGiftActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}
	public final void onClick(DialogInterface dialog, int which) {
		// "clipboard" is the value of Context.CLIPBOARD_SERVICE; the manager is fetched on each
		// click and kept in the activity's field.
		activity.clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
		activity.clipboardManager.setText(editText.getText().toString());
	}

}
