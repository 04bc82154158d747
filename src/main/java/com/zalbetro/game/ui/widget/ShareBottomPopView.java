/*
 * Shows a full-width dialog of share buttons at the bottom of the screen and hands one
 * ShareUrlInfo, built from the page's title, text, link and icon, to ShareUtils.shareUrl with the
 * constant of the button tapped. The constructor builds that info, passes it to
 * ShareUtils.getBitmapByUrl, inflates the layout and makes this object the click listener of every
 * button, so showBottomView only shows what is already wired. isShow and dismissBottomView act on
 * the same dialog.
 */
package com.zalbetro.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jf.share.ShareUrlInfo;
import com.jf.utils.ShareUtils;
import com.zalbetro.game.R;

/**
 * 分享弹窗: the page's title, text, link and icon go to the target the user picks.
 */
public class ShareBottomPopView implements View.OnClickListener {
    private Activity context;
    private Dialog dialog;
    private View convertView;
    private ShareUrlInfo mInfo;

    public ShareBottomPopView(Activity activity, String shareTitle, String shareContent, String shareUrl, String shareIcon) {
        context = activity;
        mInfo = new ShareUrlInfo(shareTitle, shareContent, shareUrl, shareIcon);
        // Called once, before the dialog exists, so whatever ShareUtils does with the icon link
        // starts before the user can pick a target.
        ShareUtils.getBitmapByUrl(mInfo);
        convertView = View.inflate(activity, R.layout.popview_share, null);
        dialog = new Dialog(context, R.style.BottomViewStyle);
        dialog.setContentView(convertView);
        // All six buttons share this one listener; onClick tells them apart by view id.
        convertView.findViewById(R.id.share_wechat_friend).setOnClickListener(this);
        convertView.findViewById(R.id.share_wechat_circle).setOnClickListener(this);
        convertView.findViewById(R.id.share_qq_friend).setOnClickListener(this);
        convertView.findViewById(R.id.share_qq_zone).setOnClickListener(this);
        convertView.findViewById(R.id.share_weibo).setOnClickListener(this);
        convertView.findViewById(R.id.dismiss_pop).setOnClickListener(this);
    }

    /**
     * 显示对话框
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Setting the width to the display's width makes the dialog span the screen; gravity
        // BOTTOM anchors it there.
        lp.width = d.getWidth();
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.BottomToTopAnim);
        // The edited params take effect only once written back, and this happens before show so
        // the first frame already has them.
        window.setAttributes(lp);
        dialog.show();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    /**
     * 关闭对话框
     */
    public void dismissBottomView() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each share id sends the same mInfo with its own ShareUtils constant and leaves the
        // dialog open; only dismiss_pop closes it, and unknown ids do nothing.
        switch (v.getId()) {
            case R.id.share_wechat_friend:
                ShareUtils.shareUrl(mInfo, ShareUtils.SHARE_WECHT_GRIEND, context);
                break;
            case R.id.share_wechat_circle:
                ShareUtils.shareUrl(mInfo, ShareUtils.SHARE_WECHT_CRICLE, context);
                break;
            case R.id.share_qq_friend:
                ShareUtils.shareUrl(mInfo, ShareUtils.SHARE_QQ_FRIEND, context);
                break;
            case R.id.share_qq_zone:
                ShareUtils.shareUrl(mInfo, ShareUtils.SHARE_QQ_ZONE, context);
                break;
            case R.id.share_weibo:
                ShareUtils.shareUrl(mInfo, ShareUtils.SHARE_WEI_BO, context);
                break;
            case R.id.dismiss_pop:
                dismissBottomView();
                break;
            default:
                break;
        }
    }
}
