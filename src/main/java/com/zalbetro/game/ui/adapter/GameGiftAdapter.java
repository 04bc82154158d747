/*
 * Lists a game's gifts, each with a claim button whose label, colour and click handling follow the
 * item's giftButtonName code. Clicking a claimable button stores its row in mPosition and posts a
 * receiveGift request. A response with code "1" marks that row as claimed, redraws the list and
 * shows the returned gift code in a dialog. mPosition is the only state carried from the click to
 * the response handler.
 */
package com.zalbetro.game.ui.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameDetailBean;
import com.zalbetro.game.service.bean.GetGiftSuccessBean;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;

import java.util.List;

public class GameGiftAdapter extends BaseAdapter implements View.OnClickListener {

    List<GameDetailBean.GameGift> mDataLists;

    Activity mContext;

    /**
     * Row of the gift most recently clicked; refreshReceiveGift updates this row when a success
     * response arrives.
     */
    private int mPosition;

    public GameGiftAdapter(Activity context, List<GameDetailBean.GameGift> data) {
        mDataLists = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataLists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(UiUtils.getContext(), R.layout
                    .item_gamedetail_gift, null);
            holder.game_gift_title = (TextView) convertView.findViewById(R.id
                    .game_gift_name);
            holder.gift_introduce = (TextView) convertView.findViewById(R.id
                    .game_base_info);
            holder.get_gift = (TextView) convertView.findViewById(R.id
                    .get_gift);
            // The button's colours from the layout are saved once, on inflate, so code "4" can
            // restore them on a reused row that was greyed before.
            holder.get_gift_colors = holder.get_gift.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.game_gift_title.setText(mDataLists.get(position).getGiftTitle());
        holder.gift_introduce.setText(mDataLists.get(position).getGiftEffectTime());
        // The row index is stored on the button because one shared listener, this adapter, serves
        // every row.
        holder.get_gift.setTag(position);
        // Codes "1" (expired), "2" (claimed) and "3" (all given out) grey the button and remove
        // its listener; only "4" shows the claim label with the saved colours and a listener. Any
        // other value leaves the button's text, colour and listener as they were.
        if ("1".equals(mDataLists.get(position).getGiftButtonName())) {
            holder.get_gift.setText("已过期");
            // The listener is cleared because a reused view may still hold the click listener from
            // a claimable row.
            holder.get_gift.setOnClickListener(null);
            holder.get_gift.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
        } else if ("2".equals(mDataLists.get(position).getGiftButtonName())) {
            holder.get_gift.setText("已领取");
            holder.get_gift.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            holder.get_gift.setOnClickListener(null);
        } else if ("3".equals(mDataLists.get(position).getGiftButtonName())) {
            holder.get_gift.setText("已领完");
            holder.get_gift.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            holder.get_gift.setOnClickListener(null);
        } else if ("4".equals(mDataLists.get(position).getGiftButtonName())) {
            holder.get_gift.setText("领取");
            holder.get_gift.setTextColor(holder.get_gift_colors);
            holder.get_gift.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.get_gift:
                    // An exception thrown before the request line, including one from checkLogin,
                    // skips the request and is shown as a toast by the catch below.
                    RuleUtils.checkLogin(mContext);
                    mPosition = (int) v.getTag();
                    // Sends the channel id, the fixed "1", the clicked gift's id, the session and
                    // the current time in milliseconds as a string.
                    ProxyUtils.getHttpProxy()
                            .receiveGift(this, "api/member/receiveGift", SessionUtils
                                    .getChannelId(), "1",
                            mDataLists.get(mPosition).getGiftId(), SessionUtils.getSession(),
                            System.currentTimeMillis() + "");
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * Only code "1" is acted on: the gift is marked claimed ("2"), the list is redrawn and the
     * returned gift code is shown in a dialog. Other codes do nothing here.
     */
    private void refreshReceiveGift(GetGiftSuccessBean bean) {
        if ("1".equals(bean.getCode())) {
            mDataLists.get(mPosition).setGiftButtonName("2");
            notifyDataSetChanged();
            DialogUtils.showGiftId(mContext, bean.getData().getCode());
        }
    }

    /**
     * Shows only the message text; errorCode does not affect what is shown.
     */
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        ToastUtils.custom(errorMessage);
    }

    class ViewHolder {
        public TextView game_gift_title;
        public TextView game_gift_date;
        public TextView gift_introduce;
        public TextView get_gift;
        public ColorStateList get_gift_colors;
    }

}
