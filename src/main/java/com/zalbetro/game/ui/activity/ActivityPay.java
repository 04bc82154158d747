/*
 * Lets the user pick WeChat Pay or Alipay and pay for a season, month or year card, whose price
 * and kind arrive as the "money" and "type" intent extras. The choice lives in PAY_METHOD and is
 * set by the two option rows in onClick, while the renewal button calls pay(). On the Alipay path
 * the server is asked through the HTTP proxy to create an order; refreshAlipayOrder keeps an
 * OrderInfoBean in mBean and starts AlipayService, whose result message reaches mHandler. On the
 * WeChat path WebH5Avtivity is opened with request code 200 on a signed server URL, and its
 * outcome returns through onActivityResult.
 */
package com.zalbetro.game.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.constant.Constant;
import com.zalbetro.game.service.alipay.AlipayService;
import com.zalbetro.game.service.alipay.PayResult;
import com.zalbetro.game.service.bean.OrderInfoBean;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.SignUtil;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.loopj.android.http.SecurityUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivityPay extends BaseActivity implements View.OnClickListener {

    /**
     * The msg.what value that mHandler treats as an Alipay result; messages with any other value
     * are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static String ALIPAY = "alipay";
    private static String WXPAY = "wxpay";
    /**
     * Compared against ALIPAY in pay(). It starts as WeChat, so tapping the renewal button without
     * choosing a row takes the WeChat path.
     */
    private String PAY_METHOD = WXPAY;
    private RelativeLayout mWeixinPay; //微信
    private RelativeLayout mAlipay; //支付宝
    private ImageView mAlipayIsChoosed;
    private ImageView mWeixinIsChoosed;
    private TextView mOrderMoney;
    private TextView mUseraccount;
    private TextView mTypeCard;
    private OrderInfoBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_plus_pay, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        RelativeLayout mTopLayout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        // Moves the top bar down by the status bar height, so it sits below the translucent status
        // bar set in onCreate.
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        mTopLayout.setLayoutParams(params);
        mWeixinPay = (RelativeLayout) findView(R.id.weixin_pay);
        mAlipay = (RelativeLayout) findView(R.id.alipay);
        mAlipayIsChoosed = (ImageView) findView(R.id.alipay_is_choosed);
        mWeixinIsChoosed = (ImageView) findView(R.id.weixin_is_choosed);
        mOrderMoney = (TextView) findView(R.id.order_money);
        mUseraccount = (TextView) findView(R.id.useraccount);
        mTypeCard = (TextView) findView(R.id.type_card);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mOrderMoney.setText(getIntent().getStringExtra("money"));
        mUseraccount.setText(SessionUtils.getUserAccount());
        // A type other than season, month or year, or no type at all, leaves the card label as the
        // layout defines it.
        if ("season".equals(getIntent().getStringExtra("type"))) {
            mTypeCard.setText("季卡");
        } else if ("month".equals(getIntent().getStringExtra("type"))) {
            mTypeCard.setText("月卡");
        } else if ("year".equals(getIntent().getStringExtra("type"))) {
            mTypeCard.setText("年卡");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mWeixinPay.setOnClickListener(this);
        mAlipay.setOnClickListener(this);
        findViewById(R.id.immediately_renewal_fee).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixin_pay:
                // Each row sets the method and swaps the two check images, so only one option ever
                // shows as chosen.
                PAY_METHOD = WXPAY;
                mAlipayIsChoosed.setImageResource(R.mipmap.pay_type_nochoosed);
                mWeixinIsChoosed.setImageResource(R.mipmap.pay_type_choosed);
                break;
            case R.id.alipay:
                PAY_METHOD = ALIPAY;
                mAlipayIsChoosed.setImageResource(R.mipmap.pay_type_choosed);
                mWeixinIsChoosed.setImageResource(R.mipmap.pay_type_nochoosed);
                break;
            case R.id.immediately_renewal_fee:
                pay();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the order in mBean because the asynchronous result in mHandler needs its order number.
     * The Alipay credentials come from the session, and the order number, member name and amount
     * come from the bean's data.
     */
    private void refreshAlipayOrder(OrderInfoBean bean) {
        mBean = bean;
        AlipayService payService = new AlipayService(this,
                mHandler,
                SessionUtils.getAliPartner(),
                SessionUtils.getAliSeller(),
                SessionUtils.getAliRsaPrivate());
        payService.pay(bean.getData().getOrderNo(), bean.getData().getMemName(), bean.getData().getAmount());
    }

    /**
     * The no-arg Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // A status of "9000" shows the success dialog with mBean's order number.
                    // "8000" only shows a toast saying the result is still being confirmed. Any
                    // other status, including a null one since TextUtils.equals accepts null,
                    // shows the failure dialog.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DialogUtils.showPlusPaySuccess(ActivityPay.this, mBean.getData().getOrderNo());
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.custom("支付结果确认中");
                    } else {
                        DialogUtils.showPlusPayFaild(ActivityPay.this);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void pay() {
        // Each Alipay order argument passes through SecurityUtils.encodeBase64String, except the
        // session token, which is sent as is.
        if (PAY_METHOD.equals(ALIPAY)) {
            ProxyUtils.getHttpProxy().creatOrderAlipay(this,
                    "api/finance/zfb/createPlusOrder",
                    SecurityUtils.encodeBase64String(SessionUtils.getChannelId()),
                    SessionUtils.getSession(),
                    SecurityUtils.encodeBase64String(getIntent().getStringExtra("money")),
                    SecurityUtils.encodeBase64String("3"),
                    SecurityUtils.encodeBase64String(SystemUtils.getImei(this)),
                    SecurityUtils.encodeBase64String(SystemUtils.getDeviceInfo()),
                    SecurityUtils.encodeBase64String("1"),
                    SecurityUtils.encodeBase64String(getIntent().getStringExtra("type")));
        } else if (RuleUtils.isWeixinAvilible(this)) {
            // Unlike the Alipay call, these values go into the map unencoded; getWxParameter
            // encodes them and signs the raw map.
            Map<String, String> map = new HashMap<>();
            map.put("token", SessionUtils.getSession());
            map.put("money", getIntent().getStringExtra("money"));
            map.put("plusType", getIntent().getStringExtra("type"));
            map.put("payway", "9");
            map.put("from", "1");
            map.put("appInfo", SessionUtils.getChannelId());
            map.put("imei", SystemUtils.getImei(this));
            map.put("device", SystemUtils.getDeviceInfo());
            map.put("time", System.currentTimeMillis() + "");
            map.put("paytype", getIntent().getStringExtra("type"));
            // Request code 200 is the value onActivityResult checks to recognise this WeChat web
            // flow.
            IntentUtils.startAtyForResult(this, WebH5Avtivity.class, "wxUrl", Constant.BASE_SERVICE_URL + "api/finance/wx/createPlusOrder?" + getWxParameter(map), 200);
        } else {
            ToastUtils.custom("请安装微信");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 300 counts as success and reads the "orderId" extra from data, and 400
        // counts as failure. Any other result code, or a different request code, does nothing.
        if (requestCode == 200 && resultCode == 300) {
            DialogUtils.showPlusPaySuccess(ActivityPay.this, data.getStringExtra("orderId"));
        } else if (requestCode == 200 && resultCode == 400) {
            DialogUtils.showPlusPayFaild(ActivityPay.this);
        }
    }

    /**
     * Builds "key=encodedValue&" for each entry, in the map's iteration order, then appends the
     * signature. For a map holding only money=30 the result is "money=<encoded 30>&sign=<sign>".
     * An empty map yields just "sign=" plus the signature.
     */
    private String getWxParameter(Map<String, String> map) {
        String parameter = "";
        for (String key : map.keySet()) {
            parameter += key + "=" + SecurityUtils.encodeBase64String(map.get(key)) + "&";
        }
        // The signature is computed over the original map values, not over the encoded ones
        // written into the query string.
        return parameter + "sign=" + SignUtil.getSign(map, "");
    }
}
