/*
 * Copy button for a gift dialog: puts the cdkey field's text on the clipboard through the legacy
 * text ClipboardManager and caches the manager on the activity.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.EditText;

final class GiftCopyClickListener implements
		android.content.DialogInterface.OnClickListener {
	final GiftListActivity activity;
	private final EditText cdkeyText;

	GiftCopyClickListener(GiftListActivity activity,
			EditText cdkeyText) {
		super();
		this.activity = activity;
		this.cdkeyText = cdkeyText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.clipboardManager = (ClipboardManager) activity
				.getSystemService("clipboard");
		// The text is read at click time, so any edit made in the field is what gets copied.
		activity.clipboardManager.setText(cdkeyText.getText().toString());
	}
}
