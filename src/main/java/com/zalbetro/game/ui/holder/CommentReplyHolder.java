/*
 * Shows one reply by passing the replier's name and the reply content to
 * TextViewUtils.setTextView2, which writes them into the single mTvReply text view.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.CommentReplyDetailBean;
import com.zalbetro.game.service.utils.TextViewUtils;
import com.zalbetro.game.ui.base.ReyBaseHolder;

/**
 * description：评论回复Holder
 */
public class CommentReplyHolder extends ReyBaseHolder<CommentReplyDetailBean> {

    private TextView mTvReply;

    public CommentReplyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        TextViewUtils.setTextView2(mData.getReplyName(), mData.getReplyContent(), mTvReply);
    }

    @Override
    public void initView() {
        mTvReply = (TextView) convertView.findViewById(R.id.tv_reply);
    }
}
