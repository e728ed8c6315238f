package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;

import com.dalmeza.sdk.domain.Faq;

/**
 * Message 3 means the FAQ list has been loaded. Message 4 appends the user's just-submitted
 * question locally.
 */
final class FaqListHandler extends Handler {

	final FaqListActivity activity;

	FaqListHandler(FaqListActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 3:
			activity.showContent();
			break;
		case 4:
			Faq f = new Faq();
			f.content = activity.content;
			// The new entry is marked as type 2 so the adapter can distinguish it.
			f.type = 2;
			activity.faqs.add(f);
			activity.faqAdapter.notifyDataSetChanged();
			// The input is cleared only after the entry has been added.
			activity.contentEdit.setText("");
			break;
		}
	}

}
