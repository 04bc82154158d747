/*
 * Handles ptb top-ups. It loads a list of face values and the current balance, shows them in a
 * three-column grid, and lets the user pick a payment route before paying. setViewData stores the
 * face value that pay() and setForResult() read. With payMthod 2, an order request goes out and
 * refreshPtbAlipayOrder hands the returned order to AlipayService, whose answer arrives in
 * mHandler. With payMthod 1, a signed URL opens in WebH5Avtivity and the outcome comes back
 * through onActivityResult. Both success paths reload the list and balance through asyncRetrive.
 */
package com.zalbetro.game.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.constant.Constant;
import com.zalbetro.game.service.alipay.AlipayService;
import com.zalbetro.game.service.alipay.PayResult;
import com.zalbetro.game.service.bean.OrderInfoBean;
import com.zalbetro.game.service.bean.PtbFaceValue;
import com.zalbetro.game.service.bean.PtbFaceValueListBean;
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
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;
import com.zalbetro.game.ui.holder.PtbRechargeHolder;
import com.loopj.android.http.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PtbRechargeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mPtbBalance;
    private ImageView payMethodTag, payMethodTagZfb;
    private RecyclerView rechargeValue;
    private TextView recharge, actualAmount, getPtb;
    private RelativeLayout zfbRecharge, wxRecharge;
    private PtbRechargeAdapter rechargeAdapter;
    /**
     * 1 selects the wx web-page route in pay() and 2 the zfb order route; it starts at 1, so pay()
     * takes the wx route until the zfb row is tapped.
     */
    private int payMthod = 1;
    /**
     * Backing list for the adapter. Each successful list load replaces it wholesale, so the
     * adapter reads whatever list is current at bind time.
     */
    private List<PtbFaceValue> mPtbFaceValues = new ArrayList<>();
    /**
     * The face value that pay() and setForResult() act on; it stays null until the first
     * successful list load or a setViewData call.
     */
    private PtbFaceValue mPtbFaceValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_ptb_recharge, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        View topView = findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = null;
        if (topView != null) {
            params = (RelativeLayout.LayoutParams) topView.getLayoutParams();
            // Pushes the top bar down by the status bar height, because onCreate made the status
            // bar translucent and content would otherwise start underneath it.
            params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            topView.setLayoutParams(params);
        }

        mPtbBalance = (TextView) findView(R.id.ptb_balance);
        payMethodTag = (ImageView) findView(R.id.pay_method_tag_wx);

        payMethodTagZfb = (ImageView) findView(R.id.pay_method_tag_zfb);
        rechargeValue = (RecyclerView) findView(R.id.recharge_value);
        recharge = (TextView) findView(R.id.recharge);
        actualAmount = (TextView) findView(R.id.actualAmount);
        getPtb = (TextView) findView(R.id.getPtb);
        zfbRecharge = (RelativeLayout) findView(R.id.zfb_recharge);
        wxRecharge = (RelativeLayout) findView(R.id.wx_recharge);

        // Three columns per row, with rows stacked vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rechargeValue.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Uses rechargeValue, so findWidgets must already have run.
        rechargeAdapter = new PtbRechargeAdapter();
        rechargeValue.setAdapter(rechargeAdapter);
    }

    /**
     * Returns the chosen face value's ptb count as the string extra "rechargePtb" with result code
     * 202 and closes the screen; mPtbFaceValue must be non-null here.
     */
    public void setForResult() {
        Intent intent = new Intent();
        intent.putExtra("rechargePtb", "" + mPtbFaceValue.getPtbNum());
        setResult(202, intent);
        finish();
    }

    @Override
    protected void initListener() {
        super.initListener();
        recharge.setOnClickListener(this);
        zfbRecharge.setOnClickListener(this);
        wxRecharge.setOnClickListener(this);
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Requests face values and balance for the current channel id and session token.
        ProxyUtils.getHttpProxy().getPtbFaceList(this, "api/ptb/getPtbFaceList", SessionUtils.getChannelId(), SessionUtils.getSession());
    }

    public void refreshGetPtbFaceList(PtbFaceValueListBean list) {
        // Only code "1" updates the screen; any other code leaves the list, balance and selection
        // as they were.
        if ("1".equals(list.getCode())) {
            mPtbFaceValues = list.getData().getPtbFaceList();
            rechargeAdapter.notifyDataSetChanged();
            mPtbBalance.setText(list.getData().getPtbNum());
            // Only the first load picks a default, which is the first entry; later reloads, such
            // as the one after a payment, keep the earlier choice, which still points at the
            // object from the old list.
            if (mPtbFaceValue == null) {
                setViewData(list.getData().getPtbFaceList().get(0));
            }
        }
    }

    public void setViewData(PtbFaceValue ptbFaceValue) {
        mPtbFaceValue = ptbFaceValue;
        // The price label gets a "￥" prefix, so money "6" shows "￥6"; getPtb shows the ptb count.
        actualAmount.setText("￥" + mPtbFaceValue.getPtbMoney());
        getPtb.setText("" + mPtbFaceValue.getPtbNum());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200, the code pay() uses for the web page, is handled. Result 300
        // shows success with the returned "orderId" extra and reloads the balance, 400 shows
        // failure, and any other result shows nothing.
        if (requestCode == 200 && resultCode == 300) {
            DialogUtils.showPtbPaySuccess(this, data.getStringExtra("orderId"));
            asyncRetrive();
        } else if (requestCode == 200 && resultCode == 400) {
            DialogUtils.showPtbPayFaild(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge:
                pay();
                break;
            case R.id.wx_recharge:
                // Tapping a route swaps the two check icons and sets payMthod, so exactly one
                // route appears chosen.
                payMethodTag.setImageResource(R.mipmap.ptb_recharge_choosed);
                payMethodTagZfb.setImageResource(R.mipmap.ptb_recharge_no_choosed);
                payMthod = 1;
                break;
            case R.id.zfb_recharge:
                payMethodTagZfb.setImageResource(R.mipmap.ptb_recharge_choosed);
                payMethodTag.setImageResource(R.mipmap.ptb_recharge_no_choosed);
                payMthod = 2;
                break;
        }
    }

    private void pay() {
        // Every zfb order field except the session token is Base64-encoded: channel id, price,
        // "3", IMEI, device info, "1" and the face value's row id.
        if (payMthod == 2) {
            ProxyUtils.getHttpProxy().creatPtbOrderAlipay(this, "api/finance/zfb/createPtbOrder", SecurityUtils.encodeBase64String(SessionUtils.getChannelId())
                    , SessionUtils.getSession(), SecurityUtils.encodeBase64String(mPtbFaceValue.getPtbMoney()), SecurityUtils.encodeBase64String("3"),
                    SecurityUtils.encodeBase64String(SystemUtils.getImei(this)), SecurityUtils.encodeBase64String(SystemUtils.getDeviceInfo()), SecurityUtils.encodeBase64String("1"),
                    SecurityUtils.encodeBase64String(mPtbFaceValue.getRowId()));
        } else {
            // The wx route needs the wx app installed; without it only a toast appears and no
            // order is made.
            if (RuleUtils.isWeixinAvilible(this)) {
                // Values stay unencoded in the map because getWxParameter does the encoding.
                // "payway" "9" and "from" "1" are fixed, while "time" is the current epoch
                // milliseconds and differs on every call.
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", SessionUtils.getSession());
                map.put("money", mPtbFaceValue.getPtbMoney());
                map.put("faceId", mPtbFaceValue.getRowId());
                map.put("payway", "9");
                map.put("from", "1");
                map.put("appInfo", SessionUtils.getChannelId());
                map.put("imei", SystemUtils.getImei(this));
                map.put("device", SystemUtils.getDeviceInfo());
                map.put("time", System.currentTimeMillis() + "");
                // Opens the order URL in WebH5Avtivity under the extra "wxUrl" with request code
                // 200, which onActivityResult matches.
                IntentUtils.startAtyForResult(this, WebH5Avtivity.class, "wxUrl", Constant.BASE_SERVICE_URL + "api/finance/wx/createPtbOrder?" + getWxParameter(map), 200);
            } else {
                ToastUtils.custom("请安装微信");
            }

        }
    }


    private void refreshPtbAlipayOrder(OrderInfoBean bean) {
        // Kept so that mHandler can show the order number on success, since the message it
        // receives carries only the result string.
        mBean = bean;
        // AlipayService gets mHandler plus the session's partner, seller and key values; pay()
        // then passes the order number, member name and amount from the order bean.
        AlipayService payService = new AlipayService(this, mHandler, SessionUtils.getAliPartner(), SessionUtils.getAliSeller(), SessionUtils.getAliRsaPrivate());
        payService.pay(bean.getData().getOrderNo(), bean.getData().getMemName(), bean.getData().getAmount());
    }

    // Query string with Base64-encoded values, followed by the signature of the raw values
    private String getWxParameter(Map<String, String> map) {
        String para = "";
        String sign;
        // Key order follows HashMap iteration and is unspecified. Each pair ends with "&", so for
        // keys a and b the result is "a=<enc a>&b=<enc b>&sign=<sign>" with no stray separator.
        for (String item : map.keySet()) {
            para += item + "=" + SecurityUtils.encodeBase64String(map.get(item)) + "&";
        }
        sign = SignUtil.getSign(map, "");
        return para + "sign=" + sign;
    }

    private OrderInfoBean mBean;

    /**
     * Marks only the entry at position as chosen and clears the rest, then redraws every item. For
     * example, size 3 and position 1 gives false, true, false; a position outside the list clears
     * them all.
     */
    public void refreshData(int position) {
        for (int i = 0; i < mPtbFaceValues.size(); i++) {
            if (position == i) {
                mPtbFaceValues.get(position).setChoosed(true);
            } else {
                mPtbFaceValues.get(i).setChoosed(false);
            }
        }
        rechargeAdapter.notifyDataSetChanged();
    }

    /**
     * True when at least one face value is flagged as chosen; an empty list gives false.
     */
    public boolean getChoosedState() {
        boolean isChoosed = false;
        for (PtbFaceValue facValue : mPtbFaceValues) {
            if (facValue.isChoosed()) {
                isChoosed = true;
                break;
            }
        }
        return isChoosed;
    }

    /**
     * The what-value this handler reacts to; messages with any other value are ignored.
     */
    private static final int SDK_PAY_FLAG = 0x1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be the raw result String, from which PayResult parses the
                    // status.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // "9000" is treated as success and reloads the balance. "8000" only shows a
                    // pending-confirmation toast with no reload, and every other status shows the
                    // failure dialog.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Reads mBean, so refreshPtbAlipayOrder must have run for this order
                        // first.
                        DialogUtils.showPtbPaySuccess(PtbRechargeActivity.this, mBean.getData().getOrderNo());
                        asyncRetrive();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.custom("支付结果确认中");

                        } else {
                            DialogUtils.showPtbPayFaild(PtbRechargeActivity.this);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Binds mPtbFaceValues to PtbRechargeHolder, giving each holder its item and this activity.
     */
    public class PtbRechargeAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

        @Override
        public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // View type 0 inflates item_recharge_amount and any other type the nolimite layout;
            // both use the same holder class.
            if (viewType == 0) {
                view = UiUtils.inflateView(R.layout.item_recharge_amount);
            } else {
                view = UiUtils.inflateView(R.layout.item_recharge_amount_nolimite);
            }
            return new PtbRechargeHolder(view);
        }

        @Override
        public void onBindViewHolder(ReyBaseHolder holder, int position) {
            holder.setData(mPtbFaceValues.get(position), PtbRechargeActivity.this);
            holder.refreshView();
        }

        @Override
        public int getItemCount() {
            return mPtbFaceValues.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Entries with a positive extNum get type 0; zero or negative extNum gets type 1.
            return mPtbFaceValues.get(position).getExtNum() > 0 ? 0 : 1;
        }
    }

}
