package com.dalmeza.sdk.payment.adapter;

import android.content.Context;
import android.view.View;

import com.dalmeza.sdk.domain.Faq;
import com.dalmeza.sdk.floatwidget.adapter.RowAdapter;

import java.util.ArrayList;

/**
 * The payment help list: one row with the text of each question or answer.
 */
public class QuestionAdapter extends RowAdapter {

	public QuestionAdapter(Context context, ArrayList<Faq> questions) {
		super(context, questions, "question_item");
	}

	@Override
	protected void bind(View row, Object item) {
		// Questions and answers share one layout. Each Faq shows only its content.
		text(row, "tv_content", ((Faq) item).content);
	}
}
