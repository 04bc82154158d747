/*
 * Fills one row of up to three gift slots (left, middle, right) from a member grade's gift list.
 * The owner sets a 1-based row position, and refreshView takes the three gifts that start at index
 * position*3-3. When this is the last row and the list does not fill it, the unused right slot, or
 * both the middle and right slots, are hidden. Each slot shows the gift name and the count
 * prefixed with "*", and switches to the gift_choujiang_img picture when the gift type is "prize".
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.MemberCenterBean;
import com.zalbetro.game.service.bean.MemberCouponBean;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;

public class MemberSdItemHolder extends BaseHolder<MemberCenterBean.GradeGiftData> {
    private TextView mGiftLeftName;
    private TextView mGiftLeftNum;
    private TextView mGiftRightName;
    private TextView mGiftRightNum;
    private ImageView mGiftImgLeft;
    private ImageView mGiftImgIntermediate;
    private ImageView mGiftImgRight;
    private TextView mGiftIntermediateName;
    private TextView mGiftIntermediateNum;
    private RelativeLayout mRelIntermediate;
    private RelativeLayout mRelLeft;
    private RelativeLayout mRelRight;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_member_shadow);

        mGiftLeftName = (TextView) view.findViewById(R.id.gift_left_name);
        mGiftLeftNum = (TextView) view.findViewById(R.id.gift_left_num);
        mGiftRightName = (TextView) view.findViewById(R.id.gift_right_name);
        mGiftRightNum = (TextView) view.findViewById(R.id.gift_right_num);
        mGiftImgLeft = (ImageView) view.findViewById(R.id.gift_img_left);
        mGiftImgIntermediate = (ImageView) view.findViewById(R.id.gift_img_intermediate);
        mGiftImgRight = (ImageView) view.findViewById(R.id.gift_img_right);
        mGiftIntermediateName = (TextView) view.findViewById(R.id.gift_intermediate_name);
        mGiftIntermediateNum = (TextView) view.findViewById(R.id.gift_intermediate_num);
        mRelIntermediate = (RelativeLayout) view.findViewById(R.id.rel_intermediate);
        mRelLeft = (RelativeLayout) view.findViewById(R.id.rel_left);
        mRelRight = (RelativeLayout) view.findViewById(R.id.rel_right);
        return view;
    }

    /**
     * 1-based row index set by setPosition; it must be in place before refreshView runs, because
     * it picks which three gifts this row shows.
     */
    private int position;

    @Override
    public void refreshView() {
        // Index of this row's first gift: row 1 starts at 0 and row 2 at 3.
        int firstGift = position * 3 - 3;
        // True when the list has gifts for all three slots of this row, so only the last row can
        // fail it. For example, with 5 gifts row 2 needs 6, so it takes the partial branch.
        if (position * 3 <= mData.getGradeGift().size()) {
            mGiftRightName.setText(mData.getGradeGift().get(firstGift + 2).getGiftName());
            mGiftRightNum.setText("*" + mData.getGradeGift().get(firstGift + 2).getGiftNum());
            mGiftIntermediateName.setText(mData.getGradeGift().get(firstGift + 1).getGiftName());
            mGiftIntermediateNum.setText("*" + mData.getGradeGift().get(firstGift + 1).getGiftNum());
            if ("prize".equals(mData.getGradeGift().get(firstGift + 1).getGiftType())) {
                mGiftImgIntermediate.setImageResource(R.mipmap.gift_choujiang_img);
            }
            if ("prize".equals(mData.getGradeGift().get(firstGift + 2).getGiftType())) {
                mGiftImgRight.setImageResource(R.mipmap.gift_choujiang_img);
            }
        } else {
            // With 5 gifts, row 2 starts at index 3. Since 5 % 3 is 2, indices 3 and 4 fill the
            // left and middle slots and the right slot is hidden. A remainder of 1 leaves only the
            // left slot.
            if (mData.getGradeGift().size() % 3 == 2) {
                mGiftIntermediateName.setText(mData.getGradeGift().get(firstGift + 1).getGiftName());
                mGiftIntermediateNum.setText("*" + mData.getGradeGift().get(firstGift + 1).getGiftNum());
                if ("prize".equals(mData.getGradeGift().get(firstGift + 1).getGiftType())) {
                    mGiftImgIntermediate.setImageResource(R.mipmap.gift_choujiang_img);
                }
                mRelRight.setVisibility(View.INVISIBLE);
            } else {
                mRelIntermediate.setVisibility(View.INVISIBLE);
                mRelRight.setVisibility(View.INVISIBLE);
            }

        }
        // The left slot is filled in every branch, because each row MemberShadowHolder creates
        // holds at least its first gift.
        mGiftLeftName.setText(mData.getGradeGift().get(firstGift).getGiftName());
        mGiftLeftNum.setText("*" + mData.getGradeGift().get(firstGift).getGiftNum());
        if ("prize".equals(mData.getGradeGift().get(firstGift).getGiftType())) {
            mGiftImgLeft.setImageResource(R.mipmap.gift_choujiang_img);
        }
    }

    /**
     * Store the row index before data is bound, because refreshView reads it.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
