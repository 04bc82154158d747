/*
 * Shows one comment with avatar, author, text, time and like count, and lets the user like it.
 * refreshView draws the like icon from isPraise. A tap on the icon sends a praiseComment request
 * with the channel, comment id, device IMEI and session. When refreshPraiseComment receives a
 * reply with code "1", it raises the count locally.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.CommentDetailBean;
import com.zalbetro.game.service.bean.PraiseCommentBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * description：评论item,点赞
 */
public class CommentItemHolder extends BaseHolder<CommentDetailBean> implements View.OnClickListener {

    private CircleImageView mCommentItemLogo;
    private TextView mCommentItemUserName;
    private TextView mCommentItemContent;
    private TextView mCommentItemTime;
    private TextView mCommentItemLikeNumber;
    private ImageView mCommentItemLike;

    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.comment_item_layout, null);
        mCommentItemLogo = (CircleImageView) view.findViewById(R.id.comment_item_logo);
        mCommentItemUserName = (TextView) view.findViewById(R.id.comment_item_userName);
        mCommentItemContent = (TextView) view.findViewById(R.id.comment_item_content);
        mCommentItemTime = (TextView) view.findViewById(R.id.comment_item_time);
        mCommentItemLikeNumber = (TextView) view.findViewById(R.id.comment_item_likeNumber);
        mCommentItemLike = (ImageView) view.findViewById(R.id.comment_item_like);
        return view;
    }

    public void refreshView() {
        ImageUtils.setNormalImage(mData.getPortrait(), mCommentItemLogo);
        mCommentItemLike.setOnClickListener(this);
        mCommentItemUserName.setText(mData.getMemName());
        mCommentItemContent.setText(mData.getContent());
        mCommentItemTime.setText(mData.getCreateTime());
        mCommentItemLikeNumber.setText(mData.getPraiseNum());
        // An isPraise of "1" marks a comment already liked and picks the filled icon; any other
        // value, null included, picks the other icon.
        if ("1".equals(mData.getIsPraise())) {
            mCommentItemLike.setImageResource(R.mipmap.xqy_icon_like1);
        } else {
            mCommentItemLike.setImageResource(R.mipmap.xqy_icon_like_2);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.comment_item_like:
                ProxyUtils.getHttpProxy().praiseComment(this, "api/comment/praiseComment", SessionUtils.getChannelId(), "1", mData.getCommentId(), SystemUtils.getImei(mActivity), SessionUtils.getSession());
                break;
        }
    }

    /**
     * Only a reply code of "1" changes anything; with any other code the count, icon and toast
     * stay as they were.
     */
    private void refreshPraiseComment(PraiseCommentBean commentBean) {
        if ("1".equals(commentBean.getCode())) {
            // The count is kept as a string, so it is parsed, incremented and turned back into
            // text: "12" becomes "13".
            mData.setPraiseNum(Integer.parseInt(mData.getPraiseNum()) + 1 + "");
            mCommentItemLikeNumber.setText(mData.getPraiseNum());
            mCommentItemLike.setImageResource(R.mipmap.xqy_icon_like1);
            ToastUtils.custom("点赞成功");
        }
    }
}
