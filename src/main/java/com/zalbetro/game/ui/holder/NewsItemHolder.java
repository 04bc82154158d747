/*
 * Binds one member message to a list row: title, time, content and an unread marker. A tap hides
 * the marker at once, reports the message as viewed through the HTTP proxy with this holder as the
 * callback owner, and opens NewsActivityDeatil with the message.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.News;
import com.zalbetro.game.service.bean.NewsList;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.NewsActivityDeatil;
import com.zalbetro.game.ui.base.BaseHolder;

public class NewsItemHolder extends BaseHolder<News> {
    private TextView mNewTitle;
    private TextView mNewTime;
    private TextView mNewInfo;
    private ImageView mReadedOrNo;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_news_item);
        mNewTitle = (TextView) view.findViewById(R.id.new_title);
        mNewTime = (TextView) view.findViewById(R.id.new_time);
        mNewInfo = (TextView) view.findViewById(R.id.new_info);
        mReadedOrNo = (ImageView) view.findViewById(R.id.readed_or_no);
        return view;
    }

    @Override
    public void refreshView() {
        mNewTitle.setText(mData.getMsgTitle());
        mNewTime.setText(mData.getCreateTime());
        mNewInfo.setText(mData.getMsgContent());
        // A status of "view" marks a read message. Any other value, null included, shows the
        // unread marker.
        if ("view".equals(mData.getMsgStatus())) {
            mReadedOrNo.setVisibility(View.GONE);
        } else {
            mReadedOrNo.setVisibility(View.VISIBLE);
        }

        // The listener is set again on each refresh and replaces the previous one. It reads mData
        // when tapped, so it acts on the message bound at that moment.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker is hidden locally before the request is sent, so the row shows as
                // read straight away.
                mReadedOrNo.setVisibility(View.GONE);
                ProxyUtils.getHttpProxy().viewMemberMsg(NewsItemHolder.this, "api/memberMsg/viewMemberMsg", SessionUtils.getChannelId(), SessionUtils.getSession(), mData.getMsgId());
                IntentUtils.startAty(mActivity, NewsActivityDeatil.class, "news", mData);
            }
        });
    }

    private void refreshViewMemberMsg(NewsList data) {
    }
}
