/*
 * Renders one task row and lets the user claim its reward. refreshView shows the name,
 * description, reward text and image, then styles the single action button from getCompleteFlag().
 * A flag of "1" shows progress or 未完成 with no click handler, "2" shows 领取 with clicks enabled, and
 * any other value shows 已领取. onClick either posts a claim request through the HTTP proxy or opens
 * the task's URL in WebH5Avtivity. refreshReceiveJfByTask switches the row to the claimed state
 * when a response carries code "1".
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.JfCenterBean;
import com.zalbetro.game.service.bean.JfTaskBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.WebH5Avtivity;
import com.zalbetro.game.ui.base.BaseHolder;

public class IntegralTaskHolder extends BaseHolder<JfTaskBean> implements View.OnClickListener {
    private ImageView mGiftImgTag;
    private TextView mTaskDescribe;
    private TextView mTaskIntegral;
    private TextView mTaskName;
    private TextView mTvbtItemIntegral;

    public IntegralTaskHolder() {
    }

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_integral_task);

        mTaskName = (TextView) view.findViewById(R.id.task_name);
        mTaskDescribe = (TextView) view.findViewById(R.id.task_describe);
        mTaskIntegral = (TextView) view.findViewById(R.id.task_integral);
        mTvbtItemIntegral = (TextView) view.findViewById(R.id.tvbt_item_integral);
        mGiftImgTag = (ImageView) view.findViewById(R.id.gift_img_tag);
        return view;
    }

    @Override
    public void refreshView() {
        mTaskName.setText(mData.getTaskName());
        mTaskDescribe.setText(mData.getTaskDesc());
        // For example, a getTaskJf() of 20 produces "+20积分".
        mTaskIntegral.setText("+" + mData.getTaskJf() + "积分");
        ImageUtils.setNormalImage(mData.getTaskImg(), mGiftImgTag);

        if ("1".equals(mData.getCompleteFlag())) {  // 未完成
            // getTaskGetNum() must be a numeric string, or Integer.parseInt throws
            // NumberFormatException. With completeNum 2 and taskGetNum 5 the button reads "2/5",
            // while a target of 1 or less shows 未完成.
            if (Integer.parseInt(mData.getTaskGetNum()) > 1) {
                mTvbtItemIntegral.setText(mData.getCompleteNum() + "/" + mData.getTaskGetNum());  // 进度
            } else {
                mTvbtItemIntegral.setText("未完成");
            }
            mTvbtItemIntegral.setBackgroundResource(R.drawable.shape_task_button_not_complete);
            // Clearing the listener matters because refreshView can run again with other data, and
            // a handler left from a claimable item would otherwise stay on this button.
            mTvbtItemIntegral.setOnClickListener(null);

        } else if ("2".equals(mData.getCompleteFlag())) {  // 可领取
            mTvbtItemIntegral.setText("领取");
            mTvbtItemIntegral.setBackgroundResource(R.drawable.shape_task_button_complete);
            mTvbtItemIntegral.setOnClickListener(this);

        } else {  // 已领取
            mTvbtItemIntegral.setText("已领取");
            mTvbtItemIntegral.setBackgroundResource(R.drawable.shape_task_button_not_complete);
            mTvbtItemIntegral.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvbt_item_integral:
                // With no open URL the reward is claimed directly, sending the session, the task's
                // row id and the app version name to the endpoint. Otherwise the URL is opened in
                // WebH5Avtivity under the "url" extra.
                if (StringUtils.isEmpty(mData.getOpenUrl())) {
                    ProxyUtils.getHttpProxy().receiveJfByTask(this, "api/memberJf/receiveJfByTask",
                            SessionUtils.getSession(),
                            mData.getRowId(),
                            SystemUtils.getAppVersionName(mActivity)
                    );
                } else {
                    IntentUtils.startAty(mActivity, WebH5Avtivity.class, "url", mData.getOpenUrl());
                }
                break;
        }

    }

    private void refreshReceiveJfByTask(JfCenterBean bean) {
        if ("1".equals(bean.getCode())) {
            // Setting the flag to "3" keeps the data in step with the screen: any value other than
            // "1" or "2" lands in refreshView's claimed branch, so a later refresh still shows
            // 已领取. Any other response code leaves the row unchanged.
            mData.setCompleteFlag("3");
            mTvbtItemIntegral.setText("已领取");
            mTvbtItemIntegral.setBackgroundResource(R.drawable.shape_task_button_not_complete);
            mTvbtItemIntegral.setOnClickListener(null);
        }

    }
}
