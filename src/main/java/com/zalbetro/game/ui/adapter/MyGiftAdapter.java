/*
 * Shows a list of gift entries as rows with each entry's validity time, game name, gift code and
 * game icon, and copies a row's gift code to the clipboard when its copy button is tapped. Rows
 * are recycled through a ViewHolder kept in each row view's tag. The row position is kept in the
 * copy button's tag, so the adapter can act as the single click listener for every row and still
 * find which entry was tapped. The list passed to the constructor is stored by reference, not
 * copied.
 */
package com.zalbetro.game.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GiftDataBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;

import java.util.List;

public class MyGiftAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Backing list, read on every getCount, getView and click, so it must not be null.
     */
    List<GiftDataBean.GiftInfoBean> giftBeanList;

    public MyGiftAdapter(List<GiftDataBean.GiftInfoBean> giftBeanList) {
        this.giftBeanList = giftBeanList;
    }

    @Override
    public int getCount() {
        return giftBeanList.size();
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
        // A new row is inflated and its child views looked up only when no recycled view is
        // offered; a recycled view already carries its holder as its tag.
        if (convertView == null) {
            convertView = View.inflate(UiUtils.getContext(), R.layout.item_my_gift, null);
            holder = new ViewHolder();

            holder.gift_effective_time = (TextView) convertView.findViewById(R.id.gift_effective_time);
            holder.gift_title = (TextView) convertView.findViewById(R.id.gift_title);
            holder.gift_number = (TextView) convertView.findViewById(R.id.gift_number);
            holder.tv_copy_gift_number = (TextView) convertView.findViewById(R.id.tv_copy_gift_number);
            holder.game_background_titile_icon = (ImageView) convertView.findViewById(R.id.game_background_titile_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.gift_effective_time.setText("有效时间 " + giftBeanList.get(position).getGiftEffectTime());
        holder.gift_title.setText(giftBeanList.get(position).getGameName());
        holder.gift_number.setText("礼包码 " + giftBeanList.get(position).getGiftCode());
        // The position tag is rewritten on every bind because a recycled row may still hold the
        // position of the entry it showed before.
        holder.tv_copy_gift_number.setTag(position);
        holder.tv_copy_gift_number.setOnClickListener(this);
        ImageUtils.setNormalImage(giftBeanList.get(position).getGameIcon(), holder.game_background_titile_icon);
        return convertView;
    }


    @Override
    public void onClick(View v) {//点击复制礼包码
        // Reads back the Integer position stored in getView and uses it to pick the entry whose
        // code is copied.
        int position = (int)v.getTag();
        SystemUtils.copyToClipboard(UiUtils.getContext(), giftBeanList.get(position).getGiftCode());
        ToastUtils.custom("复制文本成功");
    }

    class ViewHolder {
        TextView gift_effective_time;
        TextView gift_title;
        TextView gift_number;
        TextView tv_copy_gift_number;
        ImageView game_background_titile_icon;
    }
}
