/*
 * Shows the user's balance and a paged list of income or spending records, switched between by two
 * tabs. asyncRetrive asks for the balance, and refreshGetPtbNum shows it. If no list request has
 * been made yet, refreshGetPtbNum then asks for the first "IN" page. Each asyncRetrive2 call sends
 * the current type, pageSize and gotoPage. refreshGetOutInList appends the returned page to
 * dataList, which MyAdapter renders through PtbOutInHolder, and tells the list whether more pages
 * remain. A tab switch clears dataList, resets paging and restyles the tabs before asking again.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.PtbOutInInfo;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;
import com.zalbetro.game.ui.holder.PtbOutInHolder;

import java.util.ArrayList;
import java.util.List;

public class MyPtbActivity2 extends BaseActivity implements View.OnClickListener {


    private TextView mUserPtbNumber;
    private TextView mInviteFrieng;
    private TextView mPtbOut;
    private TextView mPtbIn;
    private View mPtbInLine;
    private View mPtbOutLine;
    private XRecyclerView mMyOutInList;
    /**
     * Either "IN" or "OUT"; it is sent as the list request's type and decides which tab is active.
     */
    private String type = "IN";
    private String pageSize = "10";
    /**
     * One-based page number sent with each list request; it is reset to 1 on a tab switch.
     */
    private int gotoPage = 1;
    /** Whether the list has been asked for, by a tab or the start. */
    private boolean mListAsked;
    /**
     * Rows gathered across pages for the current tab only; MyAdapter reads it directly.
     */
    private List<PtbOutInInfo.PtbItemInfo> dataList = new ArrayList<>();
    private MyAdapter mAdapter;

    /**
     * Gives the current tab type, or an empty string if type is null.
     */
    public String getType() {
        return type == null? "":type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_my_xyptb2, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);


        //改变状态栏字体颜色为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag exists only from API 23, so older devices keep light status bar icons over
            // the white bar set just above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


    }


    @Override
    protected void findWidgets() {
        mUserPtbNumber = (TextView) findView(R.id.user_ptb_number);
        mInviteFrieng = (TextView) findView(R.id.goto_sign_in);
        mPtbOut = (TextView) findView(R.id.ptb_out);
        mPtbIn = (TextView) findView(R.id.ptb_in);
        mPtbInLine = findView(R.id.ptb_in_line);
        mPtbOutLine = findView(R.id.ptb_out_line);
        mMyOutInList = (XRecyclerView) findView(R.id.my_out_in_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mMyOutInList.setLayoutManager(layoutManager);
        // With pull-to-refresh off, the user drives only load-more at the bottom of the list.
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
        mInviteFrieng.setOnClickListener(this);
        mPtbOut.setOnClickListener(this);
        mPtbIn.setOnClickListener(this);

        mMyOutInList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                gotoPage = 1;
                asyncRetrive2();
            }

            @Override
            public void onLoadMore() {
                // Pages are requested as 2, 3 and so on, because gotoPage is incremented before
                // the request goes out.
                ++gotoPage;
                asyncRetrive2();

            }
        });

    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();

        // The current time in milliseconds is sent as a string next to the session.
        ProxyUtils.getHttpProxy().getAllPtbNum(this,
                "api/invite/getPtbNum",
                SessionUtils.getSession(),
                System.currentTimeMillis() + "");

    }

    /**
     * The list's first request is only sent after the balance arrives, using the initial type
     * "IN", unless a tab has asked for its list already.
     */
    private void refreshGetPtbNum(PtbOutInInfo bean) {
        // The balance is shown with a "￥" prefix.
        mUserPtbNumber.setText("￥"+bean.getData().getPtbNum());

        //在初始化的时候默认是获取的收入，除非一个标签已经请求过
        if (!mListAsked) {
            // Skipped when a tab tap has already sent the first list request, so the "IN" page is
            // not requested twice.
            asyncRetrive2();
        }
    }

    private void asyncRetrive2() {
        // Marking the list as requested here covers tab taps as well as the initial load.
        mListAsked = true;
        ProxyUtils.getHttpProxy().getOutInList(this,
                "api/invite/getPtbInfo",
                SessionUtils.getSession(),
                type, pageSize, gotoPage + "",
                System.currentTimeMillis() + "");
    }

    private void refreshGetOutInList(PtbOutInInfo ptbOutInInfo) {
        // Pages are appended, so one page's rows follow the previous page's. Example: with a count
        // of 25, after pages 1 and 2 the list holds 20 rows, load-more completes normally, and
        // page 3 brings it to 25 and sets no-more.
        dataList.addAll(ptbOutInInfo.getData().getDataList());
        if (ptbOutInInfo.getData().getCount() <= dataList.size()) {
            mMyOutInList.setNoMore(true);
        } else {
            mMyOutInList.loadMoreComplete();
        }
        // The whole list is redrawn, which covers both appended pages and a list cleared by a tab
        // switch.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.goto_sign_in:
                    RuleUtils.checkLogin(this);
                    IntentUtils.startAty(MyPtbActivity2.this, MakeMoneyActivity.class);
                    break;
                case R.id.ptb_in:
                    // Tapping the tab that is already active does nothing, so the loaded rows are
                    // kept and nothing is fetched again.
                    if (!"IN".equals(type)) {
                        type = "IN";
                        this.dataList.clear();
                        mAdapter.notifyDataSetChanged();

                        mPtbInLine.setVisibility(View.VISIBLE);
                        mPtbOutLine.setVisibility(View.GONE);
                        mPtbOut.setTextColor(UiUtils.getColor(R.color.gray_text_color));
                        mPtbIn.setTextColor(UiUtils.getColor(R.color.title_color));
                        // Turns load-more back on in case the other tab had reached its last page.
                        mMyOutInList.setNoMore(false);
                        gotoPage = 1;
                        asyncRetrive2();
                    }
                    break;
                case R.id.ptb_out:
                    if (!"OUT".equals(type)) {
                        // Makes the same state changes as the "IN" branch, in a different order,
                        // with the underlines swapped.
                        type = "OUT";
                        this.dataList.clear();
                        mAdapter.notifyDataSetChanged();
                        mMyOutInList.setNoMore(false);
                        mPtbOut.setTextColor(UiUtils.getColor(R.color.title_color));
                        mPtbIn.setTextColor(UiUtils.getColor(R.color.gray_text_color));

                        gotoPage = 1;
                        asyncRetrive2();
                        mPtbInLine.setVisibility(View.GONE);
                        mPtbOutLine.setVisibility(View.VISIBLE);

                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception thrown in a click handler is shown as a toast message instead of
            // propagating.
            ToastUtils.custom(e.getMessage());
        }

    }


    /**
     * Each row is inflated without a parent and wrapped in a PtbOutInHolder. Binding hands the
     * holder the row's record and this activity, then calls refreshView.
     */
    class MyAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

        @Override
        public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(UiUtils.getContext(), R.layout.item_my_ptb_out_in, null);
            return new PtbOutInHolder(view);
        }

        @Override
        public void onBindViewHolder(ReyBaseHolder holder, int position) {

            holder.setData(dataList.get(position), MyPtbActivity2.this);
            holder.refreshView();

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}
