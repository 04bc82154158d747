/*
 * Shows the silver-membership description as styled text. initView inflates the item and caches
 * its text view. refreshView builds an HTML string with the required amount and the tier name
 * highlighted in red and sets the parsed result.
 */
package com.zalbetro.game.ui.holder;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.MemberCouponBean;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;

/**
 * ==================================================
 * 说明：白银会员描述类
 * ==================================================
 */
public class BronzeMemberHolder extends BaseHolder<MemberCouponBean> {
    private TextView mBronzeGiftDescribe;
    /**
     * The amount put into the first red span; nothing in this class changes it, so the text always
     * shows 1.
     */
    private int howMuch = 1;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_bronze_member_describe);
        mBronzeGiftDescribe =(TextView) view.findViewById(R.id.bronze_gift_describe);
        return view;
    }

    @Override
    public void refreshView() {
        // 把16进制的色值编码转成成html.fromhtml
        String html = "充值<font color='#FF2F2F' size='"+ UiUtils.dip2px(15)+"'>"+howMuch+"</font>元以上即可升级<font color='#FF2F2F' size='"+ UiUtils.dip2px(15)+"'>白银</font>会员<br/>每周领超值大礼包";
        // Html.fromHtml turns the font tags and the line break into spans, so the text view shows
        // colored runs and two lines instead of raw markup.
        Spanned content = Html.fromHtml(html);
        mBronzeGiftDescribe.setText(content);
    }
}
