package com.dalmeza.sdk.floatwidget.adapter;

import android.content.Context;
import android.view.View;

import com.dalmeza.sdk.domain.Order;

import java.util.ArrayList;

/**
 * Rows of the recharge log: each recharge's number and amount in yuan.
 */
public class RechargeLogAdapter extends RowAdapter {

	public RechargeLogAdapter(Context context, ArrayList<Order> orders) {
		super(context, orders, "item_rechargelog");
	}

	@Override
	protected void bind(View row, Object item) {
		Order order = (Order) item;
		text(row, "tv_order_id", order.id);
		// For example, money 5 shows as "0.05".
		text(row, "tv_order_money", yuan(order.money));
	}
}
