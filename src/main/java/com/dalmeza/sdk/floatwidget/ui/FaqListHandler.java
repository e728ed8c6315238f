package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.domain.Faq;

/**
 * Message 3 means the FAQ list has been loaded. Message 4 appends the user's just-submitted
 * question locally. Messages 2 and 5 mean loading the list or sending the question failed.
 */
final class FaqListHandler extends Handler {

	final FaqListActivity activity;

	FaqListHandler(FaqListActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case FaqListActivity.SHOWCONTENT:
			activity.showContent();
			break;
		case 2:
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 5:
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			break;
		case FaqListActivity.ADDFAQRESULT:
			Faq faq = new Faq();
			faq.content = activity.content;
			// The new entry is marked as type 2 so the adapter can distinguish it.
			faq.type = 2;
			if (activity.faqAdapter != null) {
				activity.faqs.add(faq);
				activity.faqAdapter.notifyDataSetChanged();
			}
			// The input is cleared only after the entry has been added.
			activity.contentEdit.setText("");
			break;
		}
	}

}
