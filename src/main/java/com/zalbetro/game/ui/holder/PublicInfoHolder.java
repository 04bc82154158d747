/*
 * Binds one activity announcement to a row with its image, title and creation time, and opens the
 * activity's web page when the row's click area is tapped.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.ActiveBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.OpenWebUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;

public class PublicInfoHolder extends BaseHolder<ActiveBean.Active> implements View.OnClickListener {
    private ImageView mGameIcon;
    private TextView mActive_title;
    private TextView mCrate_time;


    @Override
    public View initView() {
        View inflateView = UiUtils.inflateView(R.layout.item_active_game);
        mGameIcon = (ImageView) inflateView.findViewById(R.id.game_icon);
        mActive_title = (TextView) inflateView.findViewById(R.id.active_title);
        mCrate_time = (TextView) inflateView.findViewById(R.id.crate_time);
        // The listener is attached only once here, but onClick reads mData at tap time, so a
        // rebound holder opens its current entry.
        inflateView.findViewById(R.id.active_click).setOnClickListener(this);
        return inflateView;
    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getImgPath(), mGameIcon);
        mActive_title.setText(mData.getAtTitle());
        mCrate_time.setText(mData.getCreateTime());
    }

    @Override
    public void onClick(View v) {
        // Passes the activity id, title and type to the web screen launcher. mActivity must
        // already be set by the time the row can be tapped.
        OpenWebUtils.startWebActivity(mActivity, mData.getActivityId(), mData.getAtTitle(), mData.getAtType());
    }
}
