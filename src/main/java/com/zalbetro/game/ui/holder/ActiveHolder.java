/*
 * Shows one event tile with an image and a title. initView inflates the item layout and caches
 * both views, and refreshView fills them from mData. A tap on the image opens a web page for that
 * event.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.ActiveBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.OpenWebUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.widget.RoundImageView;

/**
 * ==================================================
 * 说明：活动标签Holder
 * ==================================================
 */
public class ActiveHolder extends BaseHolder<ActiveBean.Active> implements View.OnClickListener {
    private RoundImageView mImageView;
    private TextView mActiveTitle;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_active_public);
        mImageView =  (RoundImageView) view.findViewById(R.id.active_image);
        mActiveTitle = (TextView) view.findViewById(R.id.active_title);
        return view;
    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getImgPath(),mImageView);
        mActiveTitle.setText(mData.getAtTitle());
        // The listener is set again on every refresh, so the tile that is reused always acts on
        // the mData it currently shows.
        mImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the image view has this holder as its listener, so the single case covers every tap
        // that arrives here.
        switch (v.getId()){
            case R.id.active_image:
                OpenWebUtils.startWebActivity(mActivity,mData.getActivityId(),mData.getAtTitle(),mData.getAtType());
                break;
        }
    }
}
