package com.dalmeza.sdk.payment.adapter;

import android.content.Context;
import android.view.View;

import com.dalmeza.sdk.domain.PayMethod;
import com.dalmeza.sdk.floatwidget.adapter.RowAdapter;

import java.util.ArrayList;

/**
 * The pay-way grid: one cell with the name of each pay way, in the list's order.
 */
public class PayMethodAdapter extends RowAdapter {

	public PayMethodAdapter(Context context, ArrayList<PayMethod> payMethods) {
		super(context, payMethods, "pay_method_item");
	}

	@Override
	protected void bind(View row, Object item) {
		// Each item has to be a PayMethod, and the cell shows only its name.
		text(row, "tv_pay_name", ((PayMethod) item).name);
	}
}
