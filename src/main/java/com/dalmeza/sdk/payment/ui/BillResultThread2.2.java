package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

/** 
* 查询支付结果线程
*/
final class BillResultThread2 extends Thread {
	
	// 支持Handler对象
	private final CashPayHandler holder;

	BillResultThread2(CashPayHandler holder) {
		this.holder = holder;
	}

	public final void run() {
		try {
			// Waits six seconds before the first query so the server has time to settle the order.
			Thread.sleep(6 * 1000);
			holder.activity.billResult = ObtainData.getBillResult(
					holder.activity.mContext, AgentApp.mUser,
					AgentApp.mPayOrder);
			// On error code 701 the query is repeated once after five more seconds, so the longest
			// wait is eleven seconds. Any other code goes straight to the handler.
			if (holder.activity.billResult.error_code == 701) {
				Thread.sleep(5 * 1000);
				holder.activity.billResult = ObtainData.getBillResult(
						holder.activity.mContext, AgentApp.mUser,
						AgentApp.mPayOrder);
			}
			// Message 6 asks the handler to read billResult, so billResult must be assigned before
			// it is sent.
			holder.activity.handler.sendEmptyMessage(6);
		} catch (Exception e) {
			e.printStackTrace();
			// Message 17 tells the user to check the order rather than pay again, because the
			// payment may already have gone through.
			holder.activity.handler.sendEmptyMessage(17);
		}
	}
}
