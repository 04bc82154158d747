/*
 * Renders one row of an invite earnings list. initView finds the views, sizes the background to
 * the screen width less 56dp and gives alternating rows different colours. refreshView shows the
 * mobile number through StringUtils.getJMPhone alongside two values from the bean.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.InviteBeanNew;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.ReyBaseHolder;

public class InviteProfitHolder extends ReyBaseHolder<InviteBeanNew.inviteInfo> {
    private TextView mPhoneNumber;
    private TextView mInviteProfit;
    private TextView mInviteType;
    private LinearLayout mInfoBg;
    private int position;

    public InviteProfitHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        mPhoneNumber.setText(StringUtils.getJMPhone(mData.getMobile()));
        mInviteProfit.setText(mData.getPtbNum());
        // The view held in mInviteType shows getFactPayMoney(), while mInviteProfit above shows
        // getPtbNum().
        mInviteType.setText(mData.getFactPayMoney());
    }

    @Override
    public void initView() {
        mPhoneNumber = (TextView) convertView.findViewById(R.id.phone_number);
        mInviteProfit = (TextView) convertView.findViewById(R.id.invite_profit);
        mInviteType = (TextView) convertView.findViewById(R.id.invite_type);
        mInfoBg = (LinearLayout) convertView.findViewById(R.id.info_bg);

        //设置动态宽度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mInfoBg.getLayoutParams();
        // dip2px converts the 56dp margin to pixels before it is subtracted from the screen width
        // in pixels; on a 1080px screen at density 3 that gives 1080 − 168 = 912px.
        linearParams.width = SystemUtils.getScreenWidth(mActivity) - UiUtils.dip2px(56);
        mInfoBg.setLayoutParams(linearParams); //使设置好的布局参数应用到控件mInfoBg

        // Even positions get the list background colour and odd ones white; the choice is made
        // once here rather than in refreshView.
        if (getPosition() % 2 == 0) {
            mInfoBg.setBackgroundColor(UiUtils.getColor(R.color.InviteFriend_friend_fragment_item_bg));
        } else {
            mInfoBg.setBackgroundColor(UiUtils.getColor(R.color.white));
        }


    }
}
