/*
 * Builds the comment section of a game detail page from a GameDetailBean. refreshView shows the
 * total comment count and clears the container. It then adds up to three DetailCommentHolder views
 * from the bean's comment list, or, when there are none, a placeholder with a link to write one.
 * Both the "more" link and that placeholder link open CommentActivity for this game with request
 * code 303, so the hosting activity can receive its result.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.CommentDetailBean;
import com.zalbetro.game.service.bean.GameDetailBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.CommentActivity;
import com.zalbetro.game.ui.base.BaseHolder;

import java.util.List;

public class JXCommentHolder extends BaseHolder<GameDetailBean> implements View.OnClickListener {
    private TextView mCommentTitleNumber;
    private TextView mCommentMore;
    private LinearLayout mJingxuanComment;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.detail_all_comment_layout, null);
        mCommentTitleNumber = (TextView) view.findViewById(R.id.comment_title_number);
        mCommentMore = (TextView) view.findViewById(R.id.comment_more);
        mJingxuanComment = (LinearLayout) view.findViewById(R.id.jingxuan_comment);
        return view;
    }

    @Override
    public void refreshView() {
        mCommentTitleNumber.setText(mData.getData().getCommentNums() + "条");
        mCommentMore.setOnClickListener(this);
        // Clearing first keeps repeated refreshes from stacking old comment views under the new
        // ones.
        mJingxuanComment.removeAllViews();
        // A null list and an empty list both fall through to the placeholder branch.
        if (null != mData.getData().getGameCommentsList() && mData.getData().getGameCommentsList().size() > 0) {
            mCommentMore.setVisibility(View.VISIBLE);
            mCommentTitleNumber.setVisibility(View.VISIBLE);
            // Together the two loops show min(size, 3) comments: a list of 2 adds both, and a list
            // of 5 adds only the first three.
            if (mData.getData().getGameCommentsList().size() < 3) {
                for (CommentDetailBean comment : mData.getData().getGameCommentsList()) {
                    DetailCommentHolder holder = new DetailCommentHolder();
                    // Each nested holder's view is added before setData is called, and each holder
                    // gets this game's id.
                    mJingxuanComment.addView(holder.convertView);
                    holder.setData(comment, mActivity);
                    holder.setGameId(mData.getData().getGameId());
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    DetailCommentHolder holder = new DetailCommentHolder();
                    mJingxuanComment.addView(holder.convertView);
                    holder.setData(mData.getData().getGameCommentsList().get(i), mActivity);
                    holder.setGameId(mData.getData().getGameId());
                }
            }

        } else {
            //如果无精选评论走此逻辑
            View noComment = View.inflate(mActivity, R.layout.no_comment_layout, null);
            // goto_comment lives inside the freshly inflated placeholder, so its listener is
            // attached here on each refresh rather than in initView.
            noComment.findViewById(R.id.goto_comment).setOnClickListener(this);
            mJingxuanComment.addView(noComment);
            mCommentMore.setVisibility(View.GONE);
            mCommentTitleNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_more:
                // gameId and gameName travel as extras, and the comment_more and goto_comment
                // cases build identical intents.
                List<ParamUtils.NameValue> extras = ParamUtils.build()
                        .put("gameId", mData.getData().getGameId())
                        .put("gameName", mData.getData().getGameName())
                        .create();
                IntentUtils.startAtyForResult(mActivity, CommentActivity.class, extras, 303);
                break;
            case R.id.goto_comment:
                List<ParamUtils.NameValue> extras2 = ParamUtils.build()
                        .put("gameId", mData.getData().getGameId())
                        .put("gameName", mData.getData().getGameName())
                        .create();
                IntentUtils.startAtyForResult(mActivity, CommentActivity.class, extras2, 303);
                break;
        }
    }

}
