/*
 * Adapts the coupon list to a ListView with two row types, chosen per coupon by isDisabled. New
 * rows get a DisableCouponHolder or an EnableCouponHolder; recycled rows reuse the holder in their
 * tag.
 */
package com.zalbetro.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbetro.game.service.bean.UsableListBean;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.holder.DisableCouponHolder;
import com.zalbetro.game.ui.holder.EnableCouponHolder;

import java.util.List;

/**
 * The user's coupons: usable ones with EnableCouponHolder, disabled ones with DisableCouponHolder.
 */
public class MyCouponAdapter extends BaseAdapter {

    private static final int TYPE_ENABLE = 0;
    private static final int TYPE_DISABLE = 1;
    private final List<UsableListBean> mCoupons;
    private final Activity mActivity;

    public MyCouponAdapter(List<UsableListBean> coupons, Activity activity) {
        mCoupons = coupons;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mCoupons.size();
    }

    @Override
    public Object getItem(int position) {
        return mCoupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types tell the ListView to recycle a row only into a position of the same type, so
        // the holder taken from a recycled row's tag matches the coupon's state.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type must lie between 0 and getViewTypeCount() minus 1, and both constants
        // do.
        return mCoupons.get(position).isDisabled() ? TYPE_DISABLE : TYPE_ENABLE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<UsableListBean> holder;
        if (convertView != null) {
            holder = (BaseHolder<UsableListBean>) convertView.getTag();
        } else if (getItemViewType(position) == TYPE_DISABLE) {
            holder = new DisableCouponHolder();
        } else {
            holder = new EnableCouponHolder();
        }
        holder.setData(mCoupons.get(position), mActivity);
        return holder.convertView;
    }
}
