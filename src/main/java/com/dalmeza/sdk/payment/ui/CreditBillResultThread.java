/*
 * Queries the bill result for the current order after a confirmed payment and hands it to
 * PayResultHandler as message 6, or as 17 on any exception.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

/** 
 * 查询支付结果线程
 */
final class CreditBillResultThread extends Thread {
	
	// 支持Handler对象
	private final PayResultHandler holder;

	CreditBillResultThread(PayResultHandler holder) {
		this.holder = holder;
	}

	public final void run() {
		try {
			// Waits 6 seconds before the first query; with the one retry the total wait is 6 + 5 =
			// 11 seconds plus call time.
			Thread.sleep(6 * 1000);
			holder.activity.billResult = ObtainData.getBillResult(
					holder.activity.mContext, AgentApp.mUser,
					AgentApp.mPayOrder);
			// Only error code 701 triggers a single second query, and whatever that returns is
			// posted without further checks.
			if (holder.activity.billResult.error_code == 701) {
				Thread.sleep(5 * 1000);
				holder.activity.billResult = ObtainData.getBillResult(
						holder.activity.mContext, AgentApp.mUser,
						AgentApp.mPayOrder);
			}
			holder.activity.handler.sendEmptyMessage(6);
		} catch (Exception e) {
			e.printStackTrace();
			holder.activity.handler.sendEmptyMessage(17);
		}
	}
}
