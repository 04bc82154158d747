/*
 * Adapts a list of comments to a ListView with one CommentItemHolder per row, reusing a recycled
 * row's holder through its tag. A tap on a row opens a CommentReplyListPopView for that comment's
 * id and the game id given at construction.
 */
package com.zalbetro.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbetro.game.service.bean.CommentDetailBean;
import com.zalbetro.game.ui.holder.CommentItemHolder;
import com.zalbetro.game.ui.widget.CommentReplyListPopView;

import java.util.List;

/**
 * A game's comments, one CommentItemHolder row each; a tap on a row opens its replies.
 */
public class CommentAdapter extends BaseAdapter {

    private final List<CommentDetailBean> mComments;
    private final Activity mActivity;
    /**
     * Held only to pass to the reply popup.
     */
    private final String mGameId;

    public CommentAdapter(List<CommentDetailBean> comments, Activity activity, String gameId) {
        mComments = comments;
        mActivity = activity;
        mGameId = gameId;
    }

    @Override
    public int getCount() {
        return mComments.size();
    }

    @Override
    public Object getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentItemHolder holder = convertView == null ? new CommentItemHolder() : (CommentItemHolder) convertView.getTag();
        holder.setData(mComments.get(position), mActivity);
        // The listener is set on every bind, so a recycled row opens the replies of the comment it
        // now shows, not the one it showed before.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommentReplyListPopView(mActivity, mComments.get(position).getCommentId(), mGameId).showBottomView(true);
            }
        });
        return holder.convertView;
    }
}
