package com.dalmeza.sdk.floatwidget.adapter;

import android.content.Context;
import android.view.View;

import com.dalmeza.sdk.domain.Order;

import java.util.ArrayList;

/**
 * Rows of the pay log: each order's number, goods and amount in yuan.
 */
public class PayLogAdapter extends RowAdapter {

	public PayLogAdapter(Context context, ArrayList<Order> orders) {
		super(context, orders, "item_paylog");
	}

	@Override
	protected void bind(View row, Object item) {
		Order order = (Order) item;
		text(row, "tv_order_id", order.id);
		text(row, "tv_order_goods", order.goods);
		// For example, money 1999 shows as "19.99".
		text(row, "tv_order_money", yuan(order.money));
	}
}
