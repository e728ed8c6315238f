/*
 * Highlights the tapped bank row in the cash payment list and stores the matching bank from the
 * signed-in user's cash bank list as the activity's choice. All other rows are reset to the plain
 * background on each tap, so only one row stays marked.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.ResourceUtil;

/** 
* 银行列表项点击监听器
*/
final class CashBankItemClickListener implements OnItemClickListener {

	private final CashPayActivity activity;

	CashBankItemClickListener(CashPayActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		int count = parent.getCount();
		for (int i = 0; i < count; i++) {
			View child = parent.getChildAt(i);
			if (position == i) {
				// 设置选中状态样式
				child.setBackgroundResource(ResourceUtil.getDrawableId(
						activity.mContext, "bank_background_selected"));
			} else {
				// 设置未选中状态样式
				child.setBackgroundResource(ResourceUtil.getDrawableId(
						activity.mContext, "bank_background"));
			}
		}
		// The adapter position is used directly as the index into cashbanks, so the list shown
		// must be in the same order.
		activity.bankInfo = AgentApp.mUser.cashbanks.get(position);
	}

}
