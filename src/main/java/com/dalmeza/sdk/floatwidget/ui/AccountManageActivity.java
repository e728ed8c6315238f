/*
 * Builds the account center: four child activities are started through a LocalActivityManager, and
 * their window decor views become the pages of a ViewPager. A radio-button tab bar is kept in step
 * with the pager in both directions. The header shows the signed-in user's name and balance from
 * AgentApp.mUser, and an AccountManageThread is started once the pages exist, with
 * AccountInfoHandler built around this activity. setView must run before logic, which starts
 * children through the manager created there, and init must run before logic, which uses
 * contentPager. Back, switch user (which logs out through the SDK callback) and a pay-now dialog
 * are also offered.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.payment.adapter.MyPageAdapter;
import com.dalmeza.sdk.payment.widget.CodeDialog;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

public class AccountManageActivity extends BaseActivity implements OnPageChangeListener,OnCheckedChangeListener,DalmeZaUserCallback{
	
	protected static final int RESULT = 1;
	protected static final int ERROR = 2;
	private ImageView backView;
	private RadioGroup tabGroup;
	private RadioButton homeTab;
	private RadioButton moreGamesTab;
	private RadioButton strategyTab;
	private RadioButton giftTab;
	private ViewPager contentPager;
	private ArrayList pageViews;
	private LocalActivityManager activityManager = null;
	private MyPageAdapter pageAdapter;
	ImageView accountIcon;
	TextView accountNameView;
	TextView accountIdView;
	TextView loginTimeView;
	private TextView nowPayView;
	TextView yayabiMoneyView;
	int startTab;
	private CodeDialog codeDialog;
	EditText codeEdit;
	private DalmeZaUserCallback userCallback;

	/**
	 * Starts the child activity under the given id in the local manager and returns its root decor
	 * view for use as a pager page; the title strings serve as those ids.
	 */
	private View createTabView(String title,Intent intent){
		Window window = activityManager.startActivity(title, intent);
		return window.getDecorView();
	}
	
	@Override
	protected void logic() {
		pageViews = new ArrayList();
		Intent homeIntent = new Intent(mContext, HomePageActivity.class);
		Intent moreGamesIntent = new Intent(mContext, MoreGamesActivity.class);
		Intent strategyIntent = new Intent(mContext, NewsStrategyActivity.class);
		Intent giftIntent = new Intent(mContext, GiftListActivity.class);
		pageViews.add(createTabView("首页", homeIntent));
		pageViews.add(createTabView("精品推荐", moreGamesIntent));
		pageViews.add(createTabView("活动攻略", strategyIntent));
		pageViews.add(createTabView("礼包领取", giftIntent));
		pageAdapter = new MyPageAdapter(pageViews);
		contentPager.setAdapter(pageAdapter);	
		contentPager.setOnPageChangeListener(this);
		
		// The flag extra picks the opening page: 1 or any unlisted value gives page 0, 2 gives
		// page 1, and 3 gives page 3, so flag 3 opens the gift page.
		if(startTab == 1){
			contentPager.setCurrentItem(0);
		}
		else if(startTab == 2){
			contentPager.setCurrentItem(1);
		}
		else if(startTab == 3){
			contentPager.setCurrentItem(3);
		}
		else{
			contentPager.setCurrentItem(0);
		}
		
		
		new AccountManageThread(this).start();
	}

	@Override
	protected void init() {
		// Captured once here; onLogout uses this copy and then clears it.
		userCallback = DalmeZa.mUserCallback;
		contentPager = (ViewPager)findViewById(ResourceUtil.getId(mContext, "vp_account_content"));
		backView = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_back"));
		tabGroup = (RadioGroup)findViewById(ResourceUtil.getId(mContext, "rg_tab_group"));
		homeTab = (RadioButton)findViewById(ResourceUtil.getId(mContext, "rb_homepage"));
		moreGamesTab = (RadioButton)findViewById(ResourceUtil.getId(mContext, "rb_moregame"));
		strategyTab = (RadioButton)findViewById(ResourceUtil.getId(mContext, "rb_strategy"));
		giftTab = (RadioButton)findViewById(ResourceUtil.getId(mContext, "rb_gift"));
		changeUserButton = (Button)findViewById(ResourceUtil.getId(mContext, "btn_changeuser"));
		nowPayView = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_now_pay"));
		accountIcon = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_account_icon"));
		accountNameView = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_account_name"));
		accountIdView = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_account_id"));
		loginTimeView = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_account_logintime"));
		yayabiMoneyView = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_yayabi_money"));
		// With no signed-in user, the name and balance views keep whatever the layout shows.
		if(AgentApp.mUser != null){
			accountNameView.setText(AgentApp.mUser.userName);
			yayabiMoneyView.setText(AgentApp.mUser.money+"");
		}
		tabGroup.setOnCheckedChangeListener(this);
		
		backView.setOnClickListener(this);
		changeUserButton.setOnClickListener(this);
		nowPayView.setOnClickListener(this);
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		// The second argument true lets the manager keep at most one child resumed, and
		// dispatchCreate hands it the saved state before logic starts any child.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_accountmanager"));
		// A missing flag defaults to 1, which opens the first page.
		startTab = getIntent().getIntExtra("flag", 1);
	}
	
	Handler handler = new AccountInfoHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing isFinishing() lets the manager destroy its hosted children along with this
		// screen.
		activityManager.dispatchDestroy(isFinishing());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the buttons' checked states rather than checkedId; if none is checked, the page is
		// left alone.
		if(homeTab.isChecked()){
			contentPager.setCurrentItem(0);
		}
		else if(moreGamesTab.isChecked()){
			contentPager.setCurrentItem(1);
		}
		else if(strategyTab.isChecked()){
			contentPager.setCurrentItem(2);
		}
		else if(giftTab.isChecked()){
			contentPager.setCurrentItem(3);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// performClick checks the matching tab so that swipes update the bar, and the resulting
		// onCheckedChanged asks for the page already shown. Positions above 3 change nothing.
		switch(position){
		case 0:
			homeTab.performClick();
			break;
		case 1:
			moreGamesTab.performClick();
			break;
		case 2:
			strategyTab.performClick();
			break;
		case 3:
			giftTab.performClick();
			break;
		}
	}
	
	private Button changeUserButton;
	
	@Override
	public void onClick(View v) {
		
		int vId = v.getId();
		if(vId == ResourceUtil.getId(mContext, "iv_back")){
			finish();
		}
		else if(vId == ResourceUtil.getId(mContext, "btn_changeuser")){
			// finish() only schedules the close, so the logout below still runs in this call.
			finish();
			onLogout();
		}
		else if(vId == ResourceUtil.getId(mContext, "tv_now_pay")){
			// A new dialog is built on each tap. It cannot be cancelled by back or an outside
			// touch, its get-code control is disabled, and its prompt asks for a recharge amount,
			// with AccountManageClickListener receiving this activity for the pay action.
			codeDialog = new CodeDialog(mContext);
			codeDialog.setCancelable(false);
			codeDialog.setGetCodeEnable(false);
			codeEdit = codeDialog.getCodeEdit();
			codeDialog.setNumText("请输入充值金额");
			codeDialog.setPayNow(new AccountManageClickListener(this));
			codeDialog.show();
		}
	}

	/**
	 * Left empty, like onCancel and onError; of the DalmeZaUserCallback methods, only onLogout
	 * acts here.
	 */
	@Override
	public void onSuccess(User user, int fcmFlag) {
		
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onLogout() {
		// Forwards the logout to the callback captured in init, then drops both it and the global
		// user, so a second call reaches no callback.
		if(userCallback!=null){
			userCallback.onLogout();
		}
		userCallback = null;
		AgentApp.mUser = null;
	}

	@Override
	public void onError(int errorCode) {
		
	}

}
