/*
 * Turns two message codes from AccountManageActivity into UI work on the thread that built it.
 * ERROR shows a network toast and closes the screen. RESULT copies the shared AgentApp.mUser into
 * the activity's views and loads the avatar, so the user must be filled before RESULT is posted.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.math.BigDecimal;

final class AccountInfoHandler extends Handler {
	final AccountManageActivity activity;

	AccountInfoHandler(AccountManageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case AccountManageActivity.ERROR:
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case AccountManageActivity.RESULT:
			// An empty or null nick falls back to the user name, and the bracketed id line is left
			// blank.
			if("".equals(AgentApp.mUser.nick) || AgentApp.mUser.nick == null){
				activity.accountNameView.setText(AgentApp.mUser.userName);
				activity.accountIdView.setText("");
			}else{
				activity.accountNameView.setText(AgentApp.mUser.nick);
				activity.accountIdView.setText("("+ AgentApp.mUser.userName+")");
			}
			

			long moneyValue = Long.valueOf(AgentApp.mUser.money);
			// money is treated as cents: 1200 shows "12", while 1205 goes through BigDecimal and
			// shows "12.05", rounded half up to two places.
			if(moneyValue % 100 == 0)
				activity.yayabiMoneyView.setText(moneyValue/100+"");
			else{
				BigDecimal cents = new BigDecimal(moneyValue);
				BigDecimal hundred = new BigDecimal(100);
				BigDecimal amount = cents.divide(hundred, 2, BigDecimal.ROUND_HALF_UP);
				activity.yayabiMoneyView.setText(amount.toString());
			}
			
			activity.loginTimeView.setText("最后登录\n" + AgentApp.mUser.lasttime);

			// An empty icon skips the load, leaving whatever image the view already has.
			if(!"".equals(AgentApp.mUser.icon)){
				Picasso.with(activity.mContext).load(AgentApp.mUser.icon).
				placeholder(ResourceUtil.getDrawableId(activity.mContext, "noavatar_big")).into(activity.accountIcon);
			}
			
			// Tells the home page to refresh once the account data has arrived, whatever the start tab.
			activity.mContext.sendBroadcast(new Intent("fragmentupdater"));
			
			break;
		}
	}
}
