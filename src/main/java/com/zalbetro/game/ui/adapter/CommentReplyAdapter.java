/*
 * Binds CommentReplyDetailBean entries into RecyclerView rows, all using one layout and
 * CommentReplyHolder. Each bind passes the item and the Activity to setData, then calls
 * refreshView. The count is read from the caller's list every time.
 */
package com.zalbetro.game.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.CommentReplyDetailBean;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.ReyBaseHolder;
import com.zalbetro.game.ui.holder.CommentReplyHolder;

import java.util.List;

public class CommentReplyAdapter extends RecyclerView.Adapter<ReyBaseHolder> {
    List<CommentReplyDetailBean> replyComments;

    Activity context;

    public CommentReplyAdapter(List<CommentReplyDetailBean> replyComments, Activity context) {
        this.replyComments = replyComments;
        this.context = context;
    }

    @Override
    public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiUtils.inflateView(R.layout.item_comment_reply);
        return new CommentReplyHolder(view);
    }

    @Override
    public void onBindViewHolder(ReyBaseHolder holder, int position) {
        // refreshView runs after setData on every bind, so a recycled holder is redrawn with its
        // new reply.
        holder.setData(replyComments.get(position), context);
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return replyComments.size();
    }
}
