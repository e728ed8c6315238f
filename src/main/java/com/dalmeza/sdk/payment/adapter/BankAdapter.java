package com.dalmeza.sdk.payment.adapter;

import android.content.Context;
import android.view.View;

import com.dalmeza.sdk.domain.BankInfo;
import com.dalmeza.sdk.floatwidget.adapter.RowAdapter;

import java.util.ArrayList;

/**
 * The grid of the user's bound cards: one cell with the bank's name each; the screens' click
 * listeners switch the cells' backgrounds to mark the chosen one.
 */
public class BankAdapter extends RowAdapter {

	public BankAdapter(Context context, ArrayList<BankInfo> banks) {
		super(context, banks, "bank_item");
	}

	@Override
	protected void bind(View row, Object item) {
		// Cells follow the list's order. CashBankItemClickListener relies on that order when it
		// indexes AgentApp.mUser.cashbanks.
		text(row, "tv_bank_name", ((BankInfo) item).name);
	}
}
