/*
 * Runs the Kuai variant of the Alipay flow on the same "activity_alipay" layout and loading
 * drawable as AlipayActivity. Instead of calling the SDK callback, it reports to whichever
 * activity started it through result codes: 1 for success, 2 for error, 3 for cancel. init posts a
 * start runnable onto the loading view, and logic starts a payment thread; both are given this
 * activity.
 */
package com.dalmeza.sdk.payment.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaCallback;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.BillResult;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.ResourceUtil;

public class AlipayKuaiActivity extends BaseActivity implements
DalmeZaPaymentCallback {

	private DalmeZaPaymentCallback paymentCallback;

    private DalmeZaCallback callback;

    PayResult payResult;
    BillResult billResult;

    Handler handler = new AlipayKuaiHandler(this);

    int payType;

    private ImageView loadingView;

    AnimationDrawable loadingAnimation;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(mContext, "activity_alipay"));
        payType = getIntent().getIntExtra("paytype", 0);
    }

    @Override
    protected void init() {

        paymentCallback = DalmeZa.mPaymentCallback;
        callback = DalmeZa.mCallback;

        // Dereferences AgentApp.mPayOrder, so a pay order must be stored there before init runs.
        Long money = AgentApp.mPayOrder.money;

        loadingView = (ImageView) findViewById(ResourceUtil.getId(mContext,
                "iv_loading"));

        loadingView.setBackgroundResource(ResourceUtil.getAnimId(mContext,
                "loading"));
        // Valid only if "loading" resolves to an animation-list drawable; otherwise the cast
        // throws.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();

        loadingView.post(new AlipayKuaiStartRunnable(this));

    }

    @Override
    protected void logic() {
        new AlipayKuaiPaymentThread(this).start();

    }

    @Override
    public void onCancel() {
        // The caller reads these codes in its onActivityResult; CashPayActivity uses the same 1
        // and 3 values.
        setResult(3);
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onError(int code) {
        setResult(2);
        finish();
    }

    @Override
    public void onSuccess(User user, Order order, int type) {
        
        // Only the code reaches the caller; user, order and type are not put in any result intent.
        setResult(1);
        finish();
    }

}
