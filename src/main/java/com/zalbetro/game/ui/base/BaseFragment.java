/*
 * Gives tab fragments the same hook order as the activities: createView runs findWidgets,
 * initComponent, initListener, then asyncRetrive.
 */
package com.zalbetro.game.ui.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.activity.LoginActivity;

/**
 * A tab's fragment: createView keeps the inflated root and runs the same hooks as BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    private View mRootView;

    protected View createView(View rootView) {
        // Stored before the hooks run, because findView searches this root and would fail on a
        // null root.
        mRootView = rootView;
        findWidgets();
        initComponent();
        initListener();
        asyncRetrive();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) mRootView.findViewById(id);
    }

    protected void findWidgets() {
    }

    protected void initComponent() {
    }

    protected void initListener() {
    }

    protected void asyncRetrive() {
    }

    protected void retryRetrive() {
        asyncRetrive();
    }

    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        ToastUtils.custom(errorMessage);
        // A 501 code opens login only while the fragment is attached, since getActivity() returns
        // null otherwise.
        if (errorCode == 501 && getActivity() != null) {
            IntentUtils.startAty(getActivity(), LoginActivity.class);
        }
    }
}
