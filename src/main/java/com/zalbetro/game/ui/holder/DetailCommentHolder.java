/*
 * Binds one comment in a game's comment list: author name and avatar, time, text, like count and
 * state, reply count, and a preview of up to three replies followed by a more-replies link.
 * refreshView fills the views from mData and wires the clicks. onClick either opens the reply-list
 * popup, built from this comment's id and the gameId set through setGameId, or sends a like
 * request with this holder as its target. Errors from the request show as toasts, and code 501
 * also opens the login screen. refreshPraiseComment raises the count and switches to the liked
 * look when a like result carries code "1".
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.CommentDetailBean;
import com.zalbetro.game.service.bean.CommentReplyDetailBean;
import com.zalbetro.game.service.bean.PraiseCommentBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.TextViewUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.LoginActivity;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.widget.CommentReplyListPopView;

/**
* 游戏详情评论列表
 */

public class DetailCommentHolder extends BaseHolder<CommentDetailBean> implements View.OnClickListener {
    public ImageView mPalayerIcon;
    public TextView mPlayerName;
    public TextView mCommentTime;
    public TextView mComment;
    public ImageView mLike;
    public TextView mLikeNum;
    public View mView;
    private LinearLayout mUserReply;
    private RelativeLayout mCommentDianZan;
    private LinearLayout mReplyNumberLayout;
    /**
     * Game the comment belongs to, passed to the reply popup; it stays null until setGameId is
     * called.
     */
    private String gameId;
    /**
     * Separate more-replies row, inflated once per holder and appended to mUserReply on each
     * refresh that has three or more replies.
     */
    private View mMoreReply;
    private TextView mCommentReplyNumber;

    @Override
    public View initView() {
        mView = UiUtils.inflateView(R.layout.deatil_comment_item_layout);
        // Inflated on its own, without a parent; it only joins the view tree when refreshView adds
        // it to mUserReply.
        mMoreReply = UiUtils.inflateView(R.layout.item_more_comment_reply);
        mPalayerIcon = (ImageView) mView.findViewById(R.id.comment_item_logo);
        mPlayerName = (TextView) mView.findViewById(R.id.comment_item_userName);
        mCommentTime = (TextView) mView.findViewById(R.id.comment_item_time);
        mComment = (TextView) mView.findViewById(R.id.comment_item_content);
        mLike = (ImageView) mView.findViewById(R.id.comment_item_like);
        mLikeNum = (TextView) mView.findViewById(R.id.comment_item_like_number);
        mCommentReplyNumber = (TextView) mView.findViewById(R.id.comment_reply_number);
        mCommentDianZan = (RelativeLayout) mView.findViewById(R.id.comment_dian_zan);
        mUserReply = (LinearLayout) mView.findViewById(R.id.user_reply);
        mReplyNumberLayout = (LinearLayout) mView.findViewById(R.id.comment_reply_number_layout);
        return mView;
    }


    @Override
    public void refreshView() {
        mCommentDianZan.setOnClickListener(this);
        mReplyNumberLayout.setOnClickListener(this);
        // The more-replies link lives inside mMoreReply, not mView, so it is looked up there.
        mMoreReply.findViewById(R.id.tv_more_reply).setOnClickListener(this);
        mPlayerName.setText(mData.getMemName());
        mComment.setText(mData.getContent());
        mCommentTime.setText(mData.getCreateTime());
        mCommentReplyNumber.setText(mData.getReplyNum() + "");
        mLikeNum.setText(mData.getPraiseNum());
        // The string "1" means liked; any other value, including null, gets the grey icon and
        // colour, because the constant is the receiver of equals.
        if ("1".equals(mData.getIsPraise())) {
            mLike.setImageResource(R.mipmap.xqy_icon_like1);
            mLikeNum.setTextColor(UiUtils.getColor(R.color.orange_text));
        } else {
            mLike.setImageResource(R.mipmap.xqy_icon_like_2);
            mLikeNum.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
        }
        ImageUtils.setNormalImage(mData.getPortrait(),mPalayerIcon);
        // Old reply rows are cleared so that a repeated refresh starts from an empty container
        // instead of piling rows on top of the earlier ones.
        mUserReply.removeAllViews();
        if(mData.getReplyComments().size() ==0){
            mUserReply.setVisibility(View.GONE);
        }else{
            mUserReply.setVisibility(View.VISIBLE);
        }
        // With three or more replies, passes 0 to 2 add the first three replies and pass 3 appends
        // the more-replies row, so five replies show as three rows plus the link; with fewer than
        // three, every reply gets a row and no link appears.
        if(mData.getReplyComments().size() >=3){
            for (int i = 0; i < 4; i++) {
                if(i<3){
                    // A fresh TextView for each reply; the view returned by
                    // TextViewUtils.setTextView, given the reply's name and content, is what gets
                    // added.
                    final TextView tv = new TextView(UiUtils.getContext());
                    mUserReply.addView(TextViewUtils.setTextView(mData.getReplyComments().get(i).getReplyName(), mData.getReplyComments().get(i).getReplyContent(), tv));
                }else{
                    // removeAllViews above has detached mMoreReply from the container, so it can
                    // be added again without already having a parent.
                    mUserReply.addView(mMoreReply);
                }
            }
        }else{
            for (int i = 0; i < mData.getReplyComments().size(); i++) {
                final TextView tv = new TextView(UiUtils.getContext());
                mUserReply.addView(TextViewUtils.setTextView(mData.getReplyComments().get(i).getReplyName(), mData.getReplyComments().get(i).getReplyContent(), tv));
            }
        }
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void onClick(View v) {
        // Any exception from building the popup, the login check or the request is caught and
        // printed, so a click does not crash the list.
        try {
            switch (v.getId()){
                case R.id.comment_reply_number_layout: //回复弹窗
                    // The reply-count area and the more-replies link both open the same popup for
                    // this comment and game.
                    CommentReplyListPopView commentReplyListPopView = new CommentReplyListPopView(mActivity, mData.getCommentId(), gameId);
                    commentReplyListPopView.showBottomView(true);
                    break;
                case R.id.comment_dian_zan: // 点赞
                    // The login check runs before the like request; if it throws, the catch below
                    // skips the request.
                    RuleUtils.checkLogin(mActivity);
                    ProxyUtils.getHttpProxy().praiseComment(this, "api/comment/praiseComment", SessionUtils.getChannelId(), "1", mData.getCommentId(), SystemUtils.getImei(mActivity),SessionUtils.getSession());
                    break;
                case R.id.tv_more_reply : // 更多回复
                    CommentReplyListPopView commentReplyListPopView2 = new CommentReplyListPopView(mActivity, mData.getCommentId(),gameId);
                    commentReplyListPopView2.showBottomView(true);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        // Every error shows its message as a toast, and only code 501 also moves to the login
        // screen.
        ToastUtils.custom(errorMessage);
        if(errorCode == 501){ //用户未登录 跳转登录界面
            IntentUtils.startAty(mActivity, LoginActivity.class);
        }
    }

    /**
     * 点赞回调 .
     *
     * @param bean
     */
    private void refreshPraiseComment(PraiseCommentBean bean) {
        // Only code "1" counts as success: the stored count is parsed, raised by one and stored
        // back as text, so "12" becomes "13", and the icon and colour match the liked branch of
        // refreshView.
        if ("1".equals(bean.getCode())) {
            mData.setPraiseNum(Integer.parseInt(mData.getPraiseNum()) + 1 + "");
            mData.setIsPraise("1");
            mLikeNum.setText(mData.getPraiseNum());
            mLike.setImageResource(R.mipmap.xqy_icon_like1);
            mLikeNum.setTextColor(UiUtils.getColor(R.color.orange_text));
        }
    }



}
