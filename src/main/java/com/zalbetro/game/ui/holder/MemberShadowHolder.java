/*
 * Builds one member grade card. It shows the grade name and tag image, then splits the grade's
 * gift list into rows of three and appends one MemberSdItemHolder view per row to the card's
 * reward list. Each row holder gets the same grade data and its own 1-based row number.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.MemberCenterBean;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;

public class MemberShadowHolder extends BaseHolder<MemberCenterBean.GradeGiftData> {

    private LinearLayout mBgCard;
    private TextView mMemberGift;
    private LinearLayout mCardRewardList;
    private ImageView mMemberGiftTag;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_menber_card_reward);
        mBgCard = (LinearLayout) view.findViewById(R.id.bg_card);
        mMemberGift = (TextView) view.findViewById(R.id.member_gift);
        mCardRewardList = (LinearLayout) view.findViewById(R.id.card_reward_list);
        mMemberGiftTag = (ImageView) view.findViewById(R.id.member_gift_tag);
        return view;
    }

    @Override
    public void refreshView() {
        mMemberGift.setText(mData.getGradeName());
        // getTagGrade is used as a drawable resource id.
        mMemberGiftTag.setImageResource(mData.getTagGrade());
        int count = 0;
        // The row count is the gift count divided by three, rounded up: 7 gifts give 2 + 1 = 3
        // rows, and an empty list gives 0 rows.
        if (mData.getGradeGift().size() > 0) {
            if (mData.getGradeGift().size() % 3 == 0) {
                count = mData.getGradeGift().size() / 3;
            } else {
                count = (mData.getGradeGift().size() / 3) + 1;
            }

        }
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                MemberSdItemHolder memberItemHolder = new MemberSdItemHolder();
                // Rows are numbered from 1 because MemberSdItemHolder computes its first gift as
                // position*3-3. The position is set before the data, since refreshView derives its
                // slice from it.
                memberItemHolder.setPosition(i + 1);
                memberItemHolder.setData(mData);
                mCardRewardList.addView(memberItemHolder.convertView);
            }
        }

    }
}
