/*
 * Shows the points record in an XRecyclerView, either the "IN" or the "OUT" records, one page of
 * ten at a time. mType and mGotoPage are the query state that asyncRetrive sends. Each reply is
 * appended to mRecords, which RecordAdapter reads, and a load-more raises the page. Tapping the
 * other tab resets the page and the list before the first page of the new type is fetched.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.JfExchangeBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;
import com.zalbetro.game.ui.holder.IntegralOutInHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细: the points the user got ("IN") or spent ("OUT"), a page at a time.
 */
public class IntegralOutInActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a string because it is sent as a request parameter; it is parsed back to an int to
     * judge the last page.
     */
    private static final String PAGE_SIZE = "10";
    private XRecyclerView mOutInList;
    private TextView mIn;
    private TextView mOut;
    private final List<JfExchangeBean.ExchangeBean> mRecords = new ArrayList<>();
    private RecordAdapter mAdapter;
    /**
     * Starts on the received records and changes only in onClick.
     */
    private String mType = "IN";
    private int mGotoPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_integral_out_in, true);
    }

    @Override
    protected void findWidgets() {
        mOutInList = findView(R.id.out_in_list);
        mIn = findView(R.id.integral_in);
        mOut = findView(R.id.integral_out);
    }

    @Override
    protected void initComponent() {
        mOutInList.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, so onRefresh stays empty and only load-more fetches.
        mOutInList.setPullRefreshEnabled(false);
        mAdapter = new RecordAdapter();
        mOutInList.setAdapter(mAdapter);
        showType();
    }

    @Override
    protected void initListener() {
        mIn.setOnClickListener(this);
        mOut.setOnClickListener(this);
        mOutInList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, so the reply for page 2 is appended after
                // the ten records of page 1.
                mGotoPage++;
                asyncRetrive();
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        ProxyUtils.getHttpProxy().getMemberJfDetail(this, "api/memberJf/getMemberJfDetail", SessionUtils.getSession(),
                mType, PAGE_SIZE, mGotoPage + "");
    }

    private void refreshGetMemberJfDetail(JfExchangeBean bean) {
        // Replies are always appended; onClick is the only place the list is emptied. A reply with
        // fewer than ten records, such as 7, marks the end and load-more stops. A reply of exactly
        // ten leaves load-more on.
        mRecords.addAll(bean.getData());
        mAdapter.notifyDataSetChanged();
        mOutInList.setNoMore(bean.getData().size() < Integer.parseInt(PAGE_SIZE));
    }

    /**
     * "IN" or "OUT": which records are shown, read by IntegralOutInHolder.
     */
    public String getType() {
        return mType;
    }

    private void showType() {
        mIn.setTextColor(UiUtils.getColor("IN".equals(mType) ? R.color.orange_text : R.color.gray_text_color));
        mOut.setTextColor(UiUtils.getColor("OUT".equals(mType) ? R.color.orange_text : R.color.gray_text_color));
    }

    @Override
    public void onClick(View v) {
        // Any view other than the IN tab is taken as OUT. A tap on the tab already shown does
        // nothing, so the list is not reloaded.
        String type = v.getId() == R.id.integral_in ? "IN" : "OUT";
        if (!type.equals(mType)) {
            mType = type;
            mGotoPage = 1;
            // Clearing and notifying before the request keeps the old type's rows from showing
            // while the new page loads.
            mRecords.clear();
            mAdapter.notifyDataSetChanged();
            showType();
            asyncRetrive();
        }
    }

    private class RecordAdapter extends RecyclerView.Adapter<ReyBaseHolder<JfExchangeBean.ExchangeBean>> {

        @Override
        public ReyBaseHolder<JfExchangeBean.ExchangeBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = UiUtils.inflateView(R.layout.item_integral_out_in);
            return new IntegralOutInHolder(view);
        }

        @Override
        public void onBindViewHolder(ReyBaseHolder<JfExchangeBean.ExchangeBean> holder, int position) {
            // The activity goes with each record so the holder can read getType.
            holder.setData(mRecords.get(position), IntegralOutInActivity.this);
            holder.refreshView();
        }

        @Override
        public int getItemCount() {
            return mRecords.size();
        }
    }
}
