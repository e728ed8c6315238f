package com.dalmeza.sdk.floatwidget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalmeza.sdk.domain.Faq;

import java.util.LinkedList;

/**
 * Rows of the question list, kept on the caller's list: the user's questions (type 2) on the
 * right in blue, the answers on the left.
 */
public class FaqAdapter extends RowAdapter {

	/**
	 * The caller's LinkedList is kept as is. Items it adds show after notifyDataSetChanged.
	 */
	public FaqAdapter(Context context, LinkedList faqs) {
		super(context, faqs, "item_faq");
	}

	@Override
	protected void bind(View row, Object item) {
		Faq faq = (Faq) item;
		boolean mine = faq.type == 2;
		TextView content = text(row, "tv_faq_content", faq.content);
		// Gravity and color are set on every bind, because a reused row would otherwise keep the
		// style of its last item.
		content.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
		content.setTextColor(mine ? Color.BLUE : Color.DKGRAY);
	}
}
