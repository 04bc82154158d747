/*
 * Small working replacement for the XRecyclerView library (not served by any registry): the footer
 * that shows loading, or that nothing more is left.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unlike the library's footer, which is a layout with a spinner beside its text, this one is a
 * single TextView, so loading shows only text.
 */
public class LoadingMoreFooter extends TextView {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private String mLoadingHint = "正在加载...";
    private String mNoMoreHint = "没有更多了";
    private int mState = STATE_COMPLETE;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setState(STATE_COMPLETE);
    }

    public void setLoadingHint(String hint) {
        mLoadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        mNoMoreHint = hint;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        if (state == STATE_LOADING) {
            setText(mLoadingHint);
            setVisibility(VISIBLE);
        } else if (state == STATE_NOMORE) {
            setText(mNoMoreHint);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
