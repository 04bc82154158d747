/*
 * Shows a game's activity titles in a TextSwitcher that changes every three seconds, and offers
 * buttons for joining a QQ group and for opening server info in a web page. initView inflates the
 * layout and gives the switcher this holder as its view factory, along with slide animations.
 * refreshView needs initView to have run and mData to be set; it wires the click listeners and
 * starts the rotation only when there are two or more activities. mRunnable moves the shared
 * position field forward and posts itself again on the UiUtils handler. onClick reads that same
 * position to open the activity whose title is on screen.
 */
package com.zalbetro.game.ui.holder;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.WebviewActivity;
import com.zalbetro.game.ui.base.BaseHolder;

import java.util.List;

public class DetailActiveHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener, ViewSwitcher.ViewFactory {

    private static final String TAG = "DetailActiveHolder";
    private View mView;
    private ImageView mDetailAddGroup, mOpenServiceInfo;

    private TextSwitcher mTitleTextswitcher;
    /**
     * Index into mData's activity list of the title now shown; refreshView resets it to 0,
     * mRunnable advances it, and onClick uses it to choose which activity page to open.
     */
    int position = 0;
    private LinearLayout mActiveLunboLayout;

    @Override
    public View initView() {
        /** 初始化控件  */
        mView = UiUtils.inflateView(R.layout.detail_active_framlayout);
        mTitleTextswitcher = (TextSwitcher) mView.findViewById(R.id.active_title_textswitcher);
        mDetailAddGroup = (ImageView) mView.findViewById(R.id.game_detail_add_group);
        mOpenServiceInfo = (ImageView) mView.findViewById(R.id.game_open_service_info);
        mActiveLunboLayout = (LinearLayout) mView.findViewById(R.id.active_lunbo_layout);
        // If the layout has no switcher, the switcher is left unconfigured and only a log line is
        // written.
        if (mTitleTextswitcher == null) {
            Log.i(TAG, "initView: ");
        } else {
            // setFactory calls makeView to build the two TextViews the switcher alternates
            // between, so it has to run before any setText on the switcher.
            mTitleTextswitcher.setFactory(this);
            // The new title slides in from the bottom while the old one slides out at the top.
            mTitleTextswitcher.setInAnimation(AnimationUtils.loadAnimation(UiUtils.getContext(), R.anim.slide_in_from_bottom));
            mTitleTextswitcher.setOutAnimation(AnimationUtils.loadAnimation(UiUtils.getContext(), R.anim.slide_out_from_top));
        }

        return mView;
    }

    @Override
    public void refreshView() {
        // Listeners are set again on every refresh; setting the same listener again simply
        // replaces the old one.
        mDetailAddGroup.setOnClickListener(this);
        mOpenServiceInfo.setOnClickListener(this);
        mTitleTextswitcher.setOnClickListener(this);
        mActiveLunboLayout.setOnClickListener(this);
        /** 设置数据  */
        position = 0;
        // Two or more activities show the first title and start the rotation, exactly one shows
        // that title with no rotation, and none makes the row invisible while it still keeps its
        // space.
        if (mData.getActivityList().size() > 1) {
            mTitleTextswitcher.setText(mData.getActivityList().get(0).getActivityTitle2());
            /**开始轮播*/
            UiUtils.getHandler().removeCallbacks(mRunnable);
            // Together with the removeCallbacks just above, this keeps at most one pending post of
            // mRunnable, so repeated refreshes don't start parallel rotations; the first switch
            // comes 3000 ms later.
            UiUtils.getHandler().postDelayed(mRunnable, 3000);
        } else if (mData.getActivityList().size() == 1) {
            mTitleTextswitcher.setText(mData.getActivityList().get(0).getActivityTitle2());
        } else {
            mActiveLunboLayout.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        List<ParamUtils.NameValue> list;
        switch (v.getId()) {
            case R.id.active_title_textswitcher://轮播
                // The switcher and the surrounding row open the same page for the activity at the
                // current position, passing its id under the url key with type active.
                list = ParamUtils.build()
                        .put("url", mData.getActivityList().get(position).getActivityId())
                        .put("title", "活动详情")
                        .put("type", "active")
                        .create();
                IntentUtils.startAty(mActivity, WebviewActivity.class, list);
                break;
            case R.id.game_detail_add_group: //加群
                // The game's own group is used only when both the number and the key are
                // non-empty; otherwise the session's default group and key are shown.
                if (!StringUtils.isEmpty(mData.getQq()) && !StringUtils.isEmpty(mData.getQqKey())) {
                    DialogUtils.showPlusGroupTip(mActivity, mData.getQq(), mData.getQqKey());
                } else {
                    DialogUtils.showPlusGroupTip(mActivity, SessionUtils.getCustomQqGroup(), SessionUtils.getCustomQqGroupKey());
                }
                break;
            case R.id.game_open_service_info://开服信息
                // Opens the game's server-info address; unlike activity pages, the type is left
                // empty.
                list = ParamUtils.build()
                        .put("url", mData.getWebServerInfoUrl())
                        .put("title", "开服信息")
                        .put("type", "")
                        .create();
                IntentUtils.startAty(mActivity, WebviewActivity.class, list);
                break;
            case R.id.active_lunbo_layout:
                list = ParamUtils.build()
                        .put("url", mData.getActivityList().get(position).getActivityId())
                        .put("title", "活动详情")
                        .put("type", "active")
                        .create();
                IntentUtils.startAty(mActivity, WebviewActivity.class, list);
                break;
            default:
                break;
        }
    }

    @Override
    public View makeView() {
        // The switcher calls this for each of its two children, so every title gets the same 14sp
        // single-line style, and a long title can't grow the row's height.
        TextView t = new TextView(UiUtils.getContext());
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        t.setTextColor(UiUtils.getColor(R.color.title_color));
        t.setSingleLine(true);
        t.setText("");

        return t;
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // the rotation ends with its screen
            if (mActivity.isFinishing()) {
                return;
            }
            // Wraps back to 0 after the last entry; with 3 activities, position runs 0, 1, 2, 0,
            // 1, and so on.
            position++;
            if (position == mData.getActivityList().size()) {
                position = 0;
            }
            mTitleTextswitcher.setText(mData.getActivityList().get(position).getActivityTitle2());
            /**开始轮播*/
            UiUtils.getHandler().removeCallbacks(mRunnable);
            // Each run schedules the next one, so the 3000 ms cycle is a chain of single posts
            // rather than a repeating timer.
            UiUtils.getHandler().postDelayed(mRunnable, 3000);
        }
    };
}
