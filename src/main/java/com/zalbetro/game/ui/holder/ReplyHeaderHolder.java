/*
 * Binds one comment's details into the header row of a reply list and lets the user like that
 * comment. initView must run first, because it fills every view field the other methods use.
 * refreshView copies the name, content, time, reply and like counts, avatar and liked state from
 * mData. onClick sends a praise request with the comment id, and refreshPraiseComment raises the
 * like count by one when the reply code is "1". appPraiseNum raises the reply count, and
 * showErrorMessage opens the login screen on code 501.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.CommentDetailBean2;
import com.zalbetro.game.service.bean.PraiseCommentBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.LoginActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReplyHeaderHolder extends ReyBaseHolder<CommentDetailBean2> implements View.OnClickListener {

    private CircleImageView mCommentItemLogo;
    private TextView mCommentItemUserName;
    private TextView mCommentItemContent;
    private TextView mCommentItemTime;
    private TextView mCommentReplyNumber;
    private TextView mCommentItemLikeNumber;
    private ImageView mLike;

    public ReplyHeaderHolder(View Itemview) {
        super(Itemview);
    }

    @Override
    public void refreshView() {
        mCommentItemUserName.setText(mData.getData().getMemName());
        mCommentItemContent.setText(mData.getData().getContent());
        mCommentItemTime.setText(mData.getData().getCreateTime());
        // The reply count is an int, so it is turned into text here; the like count below is
        // already a string.
        mCommentReplyNumber.setText(mData.getData().getReplyNum() + "");
        mCommentItemLikeNumber.setText(mData.getData().getPraiseNum());
        ImageUtils.setNormalImage(mData.getData().getPortrait(), mCommentItemLogo);
        // Only a value of "1" marks the comment as liked; any other value leaves the icon and text
        // colour as they are.
        if ("1".equals(mData.getData().getIsPraise())) {
            mLike.setImageResource(R.mipmap.xqy_icon_like1);
            mCommentItemLikeNumber.setTextColor(UiUtils.getColor(R.color.orange_text));
        }
    }

    @Override
    public void initView() {
        mCommentItemLogo = (CircleImageView) convertView.findViewById(R.id.comment_item_logo);
        mCommentItemUserName = (TextView) convertView.findViewById(R.id.comment_item_userName);
        mCommentItemContent = (TextView) convertView.findViewById(R.id.comment_item_content);
        mCommentItemTime = (TextView) convertView.findViewById(R.id.comment_item_time);
        mCommentReplyNumber = (TextView) convertView.findViewById(R.id.comment_reply_number);
        mCommentItemLikeNumber = (TextView) convertView.findViewById(R.id.comment_item_like_number);
        mLike = (ImageView) convertView.findViewById(R.id.comment_item_like);
        // The click target is the whole like area, not only the icon held in mLike.
        convertView.findViewById(R.id.comment_dian_zan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown while building or sending the request ends the click with no
        // message.
        try {
            switch (v.getId()) {
                case R.id.comment_dian_zan:
                    RuleUtils.checkLogin(mActivity);
                    ProxyUtils.getHttpProxy().praiseComment(this, "api/comment/praiseComment", SessionUtils.getChannelId(), "1", mData.getData().getCommentId(), SystemUtils.getImei(mActivity), SessionUtils.getSession());
                    break;


            }

        } catch (Exception e) {
        }

    }

    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        ToastUtils.custom(errorMessage);
        // The message is always shown first; only code 501 also opens LoginActivity.
        switch (errorCode) {
            case 501:
                //需要登录处理
                IntentUtils.startAty(mActivity, LoginActivity.class);
                break;
        }
    }

    private void refreshPraiseComment(PraiseCommentBean bean) {
        if ("1".equals(bean.getCode())) {
            // The like count is held as text, so it is parsed, raised and stored back, e.g. "12"
            // becomes "13"; Integer.parseInt throws on null or non-numeric text.
            mData.getData().setPraiseNum("" + (Integer.parseInt(mData.getData().getPraiseNum()) + 1));
            mCommentItemLikeNumber.setText(mData.getData().getPraiseNum());
            mLike.setImageResource(R.mipmap.xqy_icon_like1);
            mCommentItemLikeNumber.setTextColor(UiUtils.getColor(R.color.orange_text));
            ToastUtils.custom("点赞成功");
        }
    }

    public void appPraiseNum() {

        // Raises the stored reply count by one and shows it, e.g. 4 becomes 5.
        mData.getData().setReplyNum((mData.getData().getReplyNum() + 1));
        mCommentReplyNumber.setText(mData.getData().getReplyNum() + "");
    }
}
