package com.zalbetro.game.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.UiUtils;

/**
 * A ListView that pages: its footer asks the listener for the next page when the user reaches the
 * end of the list (or taps the footer), and a pull down at the top asks for a refresh. The caller
 * ends a load with setPullLoadEnable (more pages or none) or setNoPullLoad (the end is reached,
 * the footer keeps its text). showNoDataView puts a message in place of the rows. The refresh text
 * and the message sit in one header view, so a row's position is its index plus one.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** How far a pull down at the top must go, in dp, to refresh. */
    private static final int PULL_REFRESH_DISTANCE = 60;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final LinearLayout mNoDataView;
    private final TextView mNoDataMessage;
    private final TextView mNoDataHint;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mLoading;
    /** The caller's adapter; off the list while the no-data message shows. */
    private ListAdapter mAdapter;
    private boolean mNoDataShown;
    private float mDownY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        mHeaderView = createText(context, "下拉刷新");
        mHeaderView.setVisibility(GONE);
        header.addView(mHeaderView);

        mNoDataView = new LinearLayout(context);
        mNoDataView.setOrientation(LinearLayout.VERTICAL);
        mNoDataMessage = createText(context, "");
        mNoDataHint = createText(context, "");
        mNoDataView.addView(mNoDataMessage);
        mNoDataView.addView(mNoDataHint);
        mNoDataView.setVisibility(GONE);
        header.addView(mNoDataView);
        addHeaderView(header, null, false);

        mFooterView = createText(context, "");
        mFooterView.setVisibility(GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
        setOnScrollListener(this);
    }

    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = UiUtils.dip2px(12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        return textView;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mHeaderView.setVisibility(GONE);
        }
    }

    /**
     * Ends a load: true shows the footer ready for the next page, false hides it.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mLoading = false;
        mFooterView.setText("加载更多");
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Stops loading for good while the footer stays to show its text; true lets it load again.
     */
    public void setNoPullLoad(boolean enable) {
        mEnablePullLoad = enable;
        mLoading = false;
        mFooterView.setVisibility(VISIBLE);
        mFooterView.setText(enable ? "加载更多" : "没有更多了");
    }

    public void setFootText(String text) {
        mFooterView.setText(text);
    }

    public void setFootTextColor() {
        mFooterView.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(mNoDataShown ? null : adapter);
    }

    public void showDataView() {
        mNoDataView.setVisibility(GONE);
        if (mNoDataShown) {
            mNoDataShown = false;
            super.setAdapter(mAdapter);
        }
    }

    public void showNoDataView(int errorCode, String message) {
        showNoDataView(errorCode, message, "");
    }

    /**
     * Shows the message in place of the rows; the footer goes away with them.
     */
    public void showNoDataView(int errorCode, String message, String hint) {
        mNoDataMessage.setText(message);
        mNoDataHint.setText(hint);
        mNoDataView.setVisibility(VISIBLE);
        mFooterView.setVisibility(GONE);
        mEnablePullLoad = false;
        if (!mNoDataShown) {
            mNoDataShown = true;
            super.setAdapter(null);
        }
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mLoading && mListener != null) {
            mLoading = true;
            mFooterView.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (mEnablePullRefresh && mListener != null && mDownY >= 0 && getFirstVisiblePosition() == 0
                        && ev.getRawY() - mDownY > UiUtils.dip2px(PULL_REFRESH_DISTANCE)) {
                    mListener.onRefresh();
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
