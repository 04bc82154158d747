/*
 * Shows the user's ptb balance and a paged record list split into IN and OUT tabs, with links to
 * earning, recharge, spending details and questions. asyncRetrive fetches the balance, and
 * refreshGetPtbNum shows it and keeps the response in mPtbOutInInfo for the recharge switch and
 * the post-recharge total. refreshGetPtbNum then starts the first IN list load. asyncRetrive2
 * requests page gotoPage of the current type, and refreshGetOutInList appends each page to
 * dataList, which MyAdapter binds. Switching tabs clears dataList, resets the page to 1 and loads
 * the new type.
 */
package com.zalbetro.game.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.PtbOutInInfo;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.MathUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;
import com.zalbetro.game.ui.holder.PtbOutInHolder;

import java.util.ArrayList;
import java.util.List;

public class MyPtbActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyPtbActivity";
    private TextView mInviteFrieng;
    private TextView mUserPtbNumber;
    private TextView mPtbOut;
    private TextView mPtbIn;
    private XRecyclerView mMyOutInList;
    private View mPtbInLine;
    private View mPtbOutLine;
    private TextView recharge;

    /**
     * Record type sent with each list request, either "IN" or "OUT". The tab handlers switch it
     * and ignore a tap on the tab already shown.
     */
    private String type = "IN";
    /**
     * Sent as a string. refreshGetOutInList decides when to stop from the server's count, not from
     * this size.
     */
    private String pageSize = "10";
    /**
     * Page that asyncRetrive2 requests next. It is reset to 1 on a tab switch or refresh and
     * raised by one on load-more.
     */
    private int gotoPage = 1;
    /** Whether the list has been asked for, by a tab or the start. */
    private boolean mListAsked;
    /**
     * Records of the current type across all loaded pages; MyAdapter reads this list directly.
     */
    private List<PtbOutInInfo.PtbItemInfo> dataList = new ArrayList<>();
    public String getType(){
        // Returns an empty string rather than null.
        return null == type ? "":type;
    }

    private MyAdapter mAdapter;
    private PtbOutInInfo mPtbOutInInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_my_xyptb, true);
        StatusBarCompat.translucentStatusBar(this,false);
    }

    @Override
    protected void findWidgets() {
        // top_layout may be absent; when present, its top margin is set to the status bar height
        // so it clears the translucent bar set in onCreate.
        View topLayout = findView(R.id.top_layout);
        if (topLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            topLayout.setLayoutParams(params);
        }

        mUserPtbNumber = findView(R.id.user_ptb_number);
        mInviteFrieng = findView(R.id.goto_sign_in);
        mPtbOut = findView(R.id.ptb_out);
        mPtbIn = findView(R.id.ptb_in);
        mPtbInLine = findView(R.id.ptb_in_line);
        mPtbOutLine = findView(R.id.ptb_out_line);
        mMyOutInList = findView(R.id.my_out_in_list);
        recharge = findView(R.id.recharge);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mMyOutInList.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is off, so in practice the listener below is driven by load-more.
        mMyOutInList.setPullRefreshEnabled(false);
        mMyOutInList.setRefreshProgressStyle(22);
        mMyOutInList.setLoadingMoreProgressStyle(7);
        mMyOutInList.setArrowImageView(R.mipmap.iconfont_downgrey);
        mMyOutInList.getDefaultFootView().setLoadingHint("加载中..");
        mMyOutInList.getDefaultFootView().setNoMoreHint("没有更多数据了");

    }
    @Override
    protected void initComponent() {
        super.initComponent();
        mAdapter = new MyAdapter();
        mMyOutInList.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        recharge.setOnClickListener(this);
        mInviteFrieng.setOnClickListener(this);
        mPtbOut.setOnClickListener(this);
        mPtbIn.setOnClickListener(this);
        findViewById(R.id.ptb_put_in).setOnClickListener(this);
        findViewById(R.id.right_text).setOnClickListener(this);
        mMyOutInList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                gotoPage = 1;
                asyncRetrive2();
            }
            @Override
            public void onLoadMore() {
                // Raised before the request, so after page 1 the first load-more asks for page 2.
                gotoPage++;
                asyncRetrive2();
            }
        });
}

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Only the balance is requested here; the record list follows from refreshGetPtbNum.
        ProxyUtils.getHttpProxy().getAllPtbNum(this, "api/invite/getPtbNum",
                SessionUtils.getSession(),System.currentTimeMillis()+"");
    }

    private void refreshGetPtbNum(PtbOutInInfo bean){

        // The shown text is formatted by MathUtils.getDoubleStr, while the raw value stays in
        // mPtbOutInInfo for onActivityResult.
        mUserPtbNumber.setText(MathUtils.getDoubleStr(bean.getData().getPtbNum()));
        mPtbOutInInfo = bean;
        // The recharge button changes its background and switches to white text only once the
        // balance response is in.
        recharge.setBackgroundResource(R.drawable.ptb_recharge_button_close_bg);
        recharge.setTextColor(UiUtils.getColor(R.color.white));
        // the records of the initial type, "IN", load once the balance is in, unless a tab has
        // asked for its list already
        if (!mListAsked) {
            asyncRetrive2();
        }
    }


    private void asyncRetrive2() {
        // Set before sending, so that refreshGetPtbNum does not load the list a second time once a
        // tab has asked for it.
        mListAsked = true;
        ProxyUtils.getHttpProxy().getOutInList(this, "api/invite/getPtbInfo",
                SessionUtils.getSession(),type ,pageSize,gotoPage+"",System.currentTimeMillis()+"");
    }

    private void refreshGetOutInList(PtbOutInInfo ptbOutInInfo) {
        dataList.addAll(ptbOutInInfo.getData().getDataList());
        // getCount is the total for the type. With a count of 25 and pages of 10, the first two
        // replies call loadMoreComplete. The third brings dataList to 25 and turns on no-more.
        if (ptbOutInInfo.getData().getCount() <= dataList.size()) {
            mMyOutInList.setNoMore(true);
        } else {
            mMyOutInList.loadMoreComplete();
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 is the request code used when opening PtbRechargeActivity. Only result code 202 with
        // a non-empty rechargePtb extra changes the balance.
        if(requestCode == 201){
            if(resultCode == 202){
                if(!StringUtils.isEmpty(data.getStringExtra("rechargePtb"))){
                    Log.d(TAG, "onActivityResult() called with: requestCode = [" + mPtbOutInInfo.getData().getPtbNum() + "], resultCode = [" + resultCode + "], data = [" + data + "]"+data.getStringExtra("rechargePtb"));
                    // add the recharged amount to the balance shown
                    double balance = MathUtils.getDouble2(mPtbOutInInfo.getData().getPtbNum()) + MathUtils.getDouble2(data.getStringExtra("rechargePtb"));
                    // For example, a stored balance of 10.5 and a recharge of 20 shows 30.5. The
                    // sum starts from the balance in mPtbOutInInfo, which this method does not
                    // update.
                    mUserPtbNumber.setText(balance+"");
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Any exception from a branch, for example reading mPtbOutInInfo before the balance has
        // arrived, is caught and its message shown as a toast.
        try {
            switch (v.getId()) {
                case R.id.goto_sign_in:
                    RuleUtils.checkLogin(MyPtbActivity.this);//判断登录状态
                    IntentUtils.startAty(this, MakeMoneyActivity.class);
                    break;
                case R.id.right_text:
                    IntentUtils.startAty(this, ActivityNormalQuesition.class);
                    break;
                case R.id.recharge:
                    // This flag from the balance response decides whether recharge is open;
                    // otherwise the user is told the service is closed.
                    if (mPtbOutInInfo.getData().isPtbFaceFlag()){
                        RuleUtils.checkLogin(this);
                        IntentUtils.startAtyForResult(this, PtbRechargeActivity.class, 201);
                    }else{
                        ToastUtils.custom("服务已关闭");
                    }
                    break;
                case R.id.ptb_in:
                    if(!"IN".equals(type)) {
                        type = "IN";
                        // Clearing and notifying first empties the list on screen, and
                        // setNoMore(false) lets load-more work again for the new type.
                        dataList.clear();
                        mAdapter.notifyDataSetChanged();
                        mPtbInLine.setVisibility(View.VISIBLE);
                        mPtbOutLine.setVisibility(View.GONE);
                        mPtbOut.setTextColor(UiUtils.getColor(R.color.gray_text_color));
                        mPtbIn.setTextColor(UiUtils.getColor(R.color.title_color));
                        mMyOutInList.setNoMore(false);
                        gotoPage = 1;
                        asyncRetrive2();
                    }
                    break;
                case R.id.ptb_out:
                    if(!"OUT".equals(type)) {
                        type = "OUT";
                        dataList.clear();
                        mAdapter.notifyDataSetChanged();
                        mMyOutInList.setNoMore(false);
                        mPtbOut.setTextColor(UiUtils.getColor(R.color.title_color));
                        mPtbIn.setTextColor(UiUtils.getColor(R.color.gray_text_color));
                        gotoPage = 1;
                        // Loads page 1 of OUT; the underline swap after it only changes the tab
                        // indicator.
                        asyncRetrive2();
                        mPtbInLine.setVisibility(View.GONE);
                        mPtbOutLine.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.ptb_put_in:
                    RuleUtils.checkLogin(this);//判断登录状态
                    IntentUtils.startAty(this, ActivityPtbConsumerDetail.class);
                    break;
            }
        }catch (Exception e){
            ToastUtils.custom(e.getMessage());
        }
    }

    class MyAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

        @Override
        public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated without a parent view, and each one is wrapped in a
            // PtbOutInHolder.
            View view = View.inflate(UiUtils.getContext(), R.layout.item_my_ptb_out_in, null);
            return new PtbOutInHolder(view);
        }

        @Override
        public void onBindViewHolder(ReyBaseHolder holder, int position) {
            // Binds the record at the same index in dataList and passes the activity along to the
            // holder.
            holder.setData(dataList.get(position),MyPtbActivity.this);
            holder.refreshView();
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

}
