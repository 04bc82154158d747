/*
 * Binds invitation entries into RecyclerView rows, all using the item_invite_friend layout and
 * InviteFriendHolderNew. Each bind hands the item and the FragmentActivity to setData, then calls
 * refreshView so recycled holders are redrawn. The row count always follows the size of the list
 * passed in.
 */
package com.zalbetro.game.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.InviteBeanNew;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.ReyBaseHolder;
import com.zalbetro.game.ui.holder.InviteFriendHolderNew;

import java.util.List;

public class InviteFriendAdapterNew extends RecyclerView.Adapter<ReyBaseHolder> {

    List<InviteBeanNew.inviteInfo> memInfo;

    FragmentActivity activity;

    public InviteFriendAdapterNew(List<InviteBeanNew.inviteInfo> list, FragmentActivity context) {
        this.memInfo = list;
        this.activity = context;
    }

    @Override
    public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiUtils.inflateView(R.layout.item_invite_friend);
        // Only one row type exists, so viewType is ignored and every row uses this holder.
        ReyBaseHolder<InviteBeanNew.inviteInfo> holder = new InviteFriendHolderNew(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ReyBaseHolder holder, int position) {
        holder.setData(memInfo.get(position), activity);
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return memInfo.size();
    }


}
