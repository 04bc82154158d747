/*
 * Base class for view holders that build their own row view and redraw it from a data item. The
 * constructor builds the view through the subclass's initView and tags the view with the holder,
 * so the holder can be recovered from the view. setData stores the item, and the activity in the
 * two-argument form, then calls refreshView only when the item is not null. Subclasses can also
 * use the holder to show a request error, and a 501 error code opens the login screen.
 */
package com.zalbetro.game.ui.base;

import android.app.Activity;
import android.view.View;

import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ReflectUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.activity.LoginActivity;

public abstract class BaseHolder<T> {

    public T mData;
    public View convertView;
    public Activity mActivity;

    public int isOnclik = 0;

    /**
     * initView runs inside this superclass constructor, before any subclass field initializers, so
     * it must not depend on them.
     */
    public BaseHolder() {
        // 1. 初始化布局
        convertView = initView();
        // 2. 打标签
        convertView.setTag(this);
    }

    public void setData(T data) {
        mData = data;
        if (mData != null) {
            refreshView();
        }
    }

    public void setData(T data, Activity activity) {
        mData = data;
        mActivity = activity;
        if (mData != null) {
            refreshView();
        }
    }

    /**
     * 通过反射重新调用refreshView
     */
    protected void retryRetrive() {

        // Calls refreshView by name through reflection, which makes the holder redraw from its
        // current data.
        ReflectUtils.invokeMethod(this, "refreshView");
    }

    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        ToastUtils.custom(errorMessage);
        // errorCode is unboxed for this comparison, so it must not be null. The login screen is
        // started from mActivity, which only the two-argument setData assigns.
        if (errorCode == 501) { //强制让用户登录
            IntentUtils.startAty(mActivity, LoginActivity.class);
        }
    }

    /**
     * 子类必须实现该方法来实现自定义视图
     */
    public abstract View initView();

    //刷新视图
    public abstract void refreshView();

}
