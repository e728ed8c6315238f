package com.dalmeza.sdk.floatwidget.adapter;

import android.content.Context;
import android.view.View;

import com.dalmeza.sdk.domain.GiftInfo;

import java.util.ArrayList;

/**
 * Rows of gift packs: the name and the time they can be claimed in.
 */
public class GiftAdapter extends RowAdapter {

	public GiftAdapter(Context context, ArrayList gifts) {
		super(context, gifts, "item_gift");
	}

	@Override
	protected void bind(View row, Object item) {
		GiftInfo gift = (GiftInfo) item;
		text(row, "tv_gift_name", gift.name);
		// The two times are joined with " ~ ". A null time prints as "null".
		text(row, "tv_gift_period", gift.create_time + " ~ " + gift.end_time);
	}
}
