/*
 * Builds and shows the app's modal dialogs: each one comes from createDialog, inflates a layout,
 * sets its texts and wires click handlers that usually end with dismiss. Two static maps track the
 * dialogs that are closed from elsewhere: loadingCache, keyed by the caller's refresh-method name,
 * links showLoading to dismissLoading, and errorCache, keyed by the host activity for a Fragment
 * or by the context object otherwise, links showError to dismissError and the error buttons. The
 * other dialogs are held only by their own listeners. The network-tip dialogs also write
 * DownloadManager's saved-info and saved-task maps and hand a DownloadTask to the shared thread
 * pool.
 */
package com.zalbetro.game.service.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.bean.InitBean;
import com.zalbetro.game.service.bean.JfExchangeBean;
import com.zalbetro.game.service.manager.DownloadManager;
import com.zalbetro.game.service.manager.MyThreadPoolManager;
import com.zalbetro.game.ui.activity.LoginActivity;
import com.zalbetro.game.ui.activity.PtbRechargeActivity;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.base.ReyBaseHolder;
import com.zalbetro.game.ui.holder.DownloadHolder;
import com.zalbetro.game.ui.widget.ForceUpdateDialog;

import java.util.concurrent.ConcurrentHashMap;

/**
 *@description: 弹框工具类
 */
public class DialogUtils {
    /**
     * A second showLoading with the same key overwrites the entry, so only the newest dialog for
     * that key can be closed through dismissLoading.
     */
    private static ConcurrentHashMap<String, Dialog> loadingCache = new ConcurrentHashMap<>();
    /**
     * Keys are Objects, an Activity for Fragment callers and the caller itself otherwise;
     * showError adds nothing while a key is present, so each key has at most one error dialog.
     */
    private static ConcurrentHashMap<Object, Dialog> errorCache   = new ConcurrentHashMap<>();


    /**
     * 显示loading弹框
     */
    public static void showLoading(Object context, String refreshMethod) {
        Dialog loadingDialog;
        // A Fragment is resolved to its host activity; anything else is cast to FragmentActivity,
        // so other types throw ClassCastException here.
        if (isFragment(context)) {
            loadingDialog = createDialog(((Fragment) context).getActivity(), R.style.Dialog_Loading);
        } else {
            loadingDialog = createDialog((FragmentActivity) context, R.style.Dialog_Loading);
        }
        // Stored before the view is built and shown, so a dismissLoading with the same key can
        // already reach it.
        loadingCache.put(refreshMethod, loadingDialog);
        // Inflated with UiUtils.getContext() rather than the dialog's own context, unlike every
        // other dialog in this class.
        View view = View.inflate(UiUtils.getContext(), R.layout.loading_dialog, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.loading);
        Animation mOperatingAnim = AnimationUtils.loadAnimation(UiUtils.getContext(), R.anim.image_xuan_zhuan);
        // A LinearInterpolator keeps the animation's rate constant across each pass instead of
        // easing in and out.
        LinearInterpolator lin = new LinearInterpolator();
        mOperatingAnim.setInterpolator(lin);
        if (mOperatingAnim != null) {
            imageView.startAnimation(mOperatingAnim);
        }
        loadingDialog.setContentView(view);
        // Only outside touches are blocked; the back key can still close it, and that path leaves
        // the entry in loadingCache until dismissLoading runs.
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭loading弹框
     */
    public static void dismissLoading(String refreshMethod) {
        Dialog dialog = loadingCache.get(refreshMethod);
        if (null != dialog) {
            // Removing before dismissing means the map drops the dialog even if dismiss throws,
            // for example when its window is already gone; an unknown key does nothing.
            loadingCache.remove(refreshMethod);
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制礼包码弹框
     * */
    public static void showGiftId(Context context, String id) {
        // The dialog stays open after copying; only the close button dismisses it.
        final Dialog dialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(dialog.getContext(), R.layout.dialog_copy_giftid, null);
        TextView tvId = (TextView) view.findViewById(R.id.gift_id);
        tvId.setText("礼包码 "+id);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        //复制
        view.findViewById(R.id.copy_gift_id).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies the bare id, not the prefixed text shown in the view.
                SystemUtils.copyToClipboard(context, id);
                ToastUtils.custom("复制成功");
            }
        });
        //取消
        view.findViewById(R.id.close_dialog_copy_giftid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 新用户送红包的弹窗
     * */
    public static void showNewUserGifts(Context context, String money) {
        final Dialog dialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(dialog.getContext(), R.layout.dialog_new_user_gifts, null);
        TextView moneyText = (TextView) view.findViewById(R.id.new_user_gift_money);
        moneyText.setText("￥"+money);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        //注册
        view.findViewById(R.id.go_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons store false here before closing, so either choice records the
                // first-login state; only this one also opens LoginActivity.
                SessionUtils.putIsOrNotFirstLogin(false);
                IntentUtils.startAty(context,LoginActivity.class);
                dialog.dismiss();
            }
        });
        //取消
        view.findViewById(R.id.close_new_gifts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionUtils.putIsOrNotFirstLogin(false);
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 显示首页的弹窗广告
     * */
    public static void showAdver(Activity context, String image, String type, String data){
        final Dialog dialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(dialog.getContext(), R.layout.firstpage_window_adver, null);

        ImageView advert_imageview = (ImageView) view.findViewById(R.id.advert_imageview);
        //加载图片
        ImageUtils.setNormalImage(image, advert_imageview);
        dialog.setContentView(view);
        // Unlike the other prompts, a touch outside closes this one.
        dialog.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.close_new_gifts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.advert_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes data and type through with an empty third argument, then closes the
                // advert.
                OpenWebUtils.startWebActivity(context,data,"",type);
                dialog.dismiss();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * 检测可更新的版本
     *
     */
    public static void showUpdateTip(final Activity context, final InitBean bean) {
        final Dialog dialog = createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(dialog.getContext(), R.layout.dialog_update_app, null);
        TextView version = (TextView) view.findViewById(R.id.update_version);
        // Both texts come from bean.getData(), so the bean must already hold the init response.
        version.setText(bean.getData().getAppVersionName());
        TextView update_desc = (TextView) view.findViewById(R.id.update_desc);
        update_desc.setText(bean.getData().getAppVersionDesc());//应用简介
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it; the only way out is the button, which swaps
        // it for a ForceUpdateDialog on the download URL.
        dialog.setCancelable(false);
        view.findViewById(R.id.continue_download_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new ForceUpdateDialog(context, bean.getData().getAppDownUrl()).show();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * 支付失败的提示弹框
     */
    public static void showPlusPayFaild(final Activity context) {
        final Dialog dialog = createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(dialog.getContext(), R.layout.plus_dialog_pay_faild, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        view.findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the calling activity before dismissing, so leaving the dialog also
                // leaves the payment screen.
                context.finish();
                dialog.dismiss();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 平台币充值失败的提示弹框
     */
    public static void showPtbPayFaild(final Activity context) {
        final Dialog dialog = createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(dialog.getContext(), R.layout.ptb_recharge_dialog_pay_faild, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        view.findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as the other failure dialog: the activity is finished, then the dialog
                // closed.
                context.finish();
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * 平台币充值成功的提示弹框
     */
    public static void showPtbPaySuccess(final PtbRechargeActivity context,String orderId) {
        // Takes PtbRechargeActivity rather than any Activity because the exit button calls its
        // setForResult.
        final Dialog dialog = createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(dialog.getContext(), R.layout.ptb_dialog_pay_success, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView order_num = (TextView) view.findViewById(R.id.order_num);
        order_num.setText("订单号:"+orderId);
        view.findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands control back through setForResult instead of finishing the activity
                // directly.
                context.setForResult();
                dialog.dismiss();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * 支付成功的提示弹框
     */
    public static void showPlusPaySuccess(final Activity context, String orderId) {
        final Dialog dialog = createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(dialog.getContext(), R.layout.plus_dialog_pay_success, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView order_num = (TextView) view.findViewById(R.id.order_num);
        TextView user_account = (TextView) view.findViewById(R.id.user_account);
        order_num.setText("订单号:"+orderId);
        // The account line is read from SessionUtils at show time, not passed in by the caller.
        user_account.setText("支付账号:"+SessionUtils.getUserAccount());
        view.findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 是否删除已下载的
     */
    public static void showDeleteApkConfirm(final Context context , final DownloadHolder holder) {
        final Dialog dialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(dialog.getContext(), R.layout.dialog_confirm_delete_apk, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tvbutton_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder deletes the file only on this button; cancel just closes the dialog.
                holder.deleteApk();
                dialog.dismiss();
            }
        });
        //取消
        view.findViewById(R.id.tvbutton_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 下载前的网络提示弹框
     */
    public static void showNetWifiTips(final Context context,String gameSize,
                                        final DownloadManager downloadManager,final DownloadInfo gameInfo) {
        // Used when a download is about to start on a non-Wi-Fi network; the user either resumes
        // through the pool or gives up.
        final Dialog dialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(dialog.getContext(), R.layout.dialog_net_wifi_tips, null);
        TextView tvId = (TextView) view.findViewById(R.id.update_desc);
        TextView continueDownload = (TextView) view.findViewById(R.id.continue_download);
        tvId.setText("（游戏大小："+gameSize+"）");
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        //继续下载
        continueDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An info that left mSavedDownloadInfo is put back, as the GameInfoBean overload
                // creates the entry when it is missing.
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(gameInfo.packageName);
                if (downloadInfo == null) {
                    downloadInfo = gameInfo;
                    DownloadManager.getInstance().mSavedDownloadInfo.put(gameInfo.packageName, downloadInfo);
                }
                // The state is set and observers notified before the task runs, so the UI shows
                // waiting even while the pool is still busy.
                downloadInfo.currentState = DownloadManager.STATE_WAITING;
                DownloadManager.getInstance().notifyDownloadStateChange(downloadInfo);
                // DownloadTask is an inner class, hence the instance-bound new; the task is stored
                // by package name after it has been submitted.
                DownloadManager.DownloadTask downloadTask = DownloadManager.getInstance().new DownloadTask(downloadInfo);
                MyThreadPoolManager.getInstance().execute(downloadTask);
                DownloadManager.getInstance().mSavedDownloadTask.put(gameInfo.packageName,downloadTask);
                dialog.dismiss();
            }
        });
        //放弃
        view.findViewById(R.id.give_up_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies with gameInfo unchanged so listeners can redraw its current state;
                // nothing is queued.
                downloadManager.notifyDownloadStateChange(gameInfo);
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 下载前的网络提示弹框
     */
    public static void showNetWifiTips(final Context context,String gameSize,
                                        final DownloadManager downloadManager,final GameInfoBean appInfo) {
        final Dialog dialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
        // Same flow as the DownloadInfo overload but with another layout and button id, and the
        // info is built from the bean when missing.
        View view = View.inflate(dialog.getContext(), R.layout.dialog_net_wifi_tip_2, null);
        TextView tvId = (TextView) view.findViewById(R.id.update_desc);
        TextView continueDownload = (TextView) view.findViewById(R.id.continue_download_game);
        tvId.setText("（游戏大小："+gameSize+"）");
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        //继续下载
        continueDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(appInfo.getPackageName());
                if(downloadInfo==null){
                    // Only here is a fresh DownloadInfo made from the bean and saved, so later
                    // lookups by package name find it.
                    downloadInfo = DownloadInfo.createFromAppInfo(appInfo);
                    DownloadManager.getInstance().mSavedDownloadInfo.put(appInfo.getPackageName(), downloadInfo);
                }
                downloadInfo.currentState = DownloadManager.STATE_WAITING;
                DownloadManager.getInstance().notifyDownloadStateChange(downloadInfo);
                DownloadManager.DownloadTask downloadTask = DownloadManager.getInstance().new DownloadTask(downloadInfo);
                MyThreadPoolManager.getInstance().execute(downloadTask);
                DownloadManager.getInstance().mSavedDownloadTask.put(appInfo.getPackageName(),downloadTask);
                dialog.dismiss();
            }
        });
        //放弃
        view.findViewById(R.id.give_up_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(appInfo.getPackageName());
                // Unlike the other overload, giving up notifies only when a saved entry exists,
                // because a GameInfoBean is not a DownloadInfo to notify with.
                if(downloadInfo!=null){
                    downloadManager.notifyDownloadStateChange(downloadInfo);
                }
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * 点击加入qq群提示弹窗
     */
    public static void showPlusGroupTip(final Context context, final String customQqGroup, final String customQqGroupKey) {
        final Dialog dialog = createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(dialog.getContext(), R.layout.dialog_one_bond_plus_group, null);
        dialog.setContentView(view);
        // Outside touches close it; joining passes the group key, not the displayed number, to
        // AddQqAndQqgroup.
        dialog.setCanceledOnTouchOutside(true);
        TextView textView = (TextView) view.findViewById(R.id.qq_group_number);
        textView.setText(customQqGroup);
        //取消
        view.findViewById(R.id.close_plus_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //加入
        view.findViewById(R.id.plus_qq_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddQqAndQqgroup.addQQGroup(context, customQqGroupKey);
                dialog.dismiss();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }

    }


    /**
     * 弹现兑换卷的领取 界面
     */
    public static void showExchangeCoupon(final Activity context, final JfExchangeBean.ExchangeBean bean) {
        final Dialog dialog = createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(dialog.getContext(), R.layout.dialog_get_exchange_coupon, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        TextView coupon_name = (TextView) view.findViewById(R.id.coupon_name);
        TextView consumption_integral = (TextView) view.findViewById(R.id.consumption_integral);
        TextView limit_times = (TextView) view.findViewById(R.id.limit_times);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.remark_layout);
        TextView remark = (TextView) view.findViewById(R.id.remark);
        // Only the gift type "coupon" gets the usage-limit remark; every other type gets the
        // contact-support remark.
        if ("coupon".equals(bean.getGiftType())) {
            remark.setText("部分游戏不可用，代金券兑换界面可查看详情");
        } else {
            remark.setText("兑换成功后请及时联系客服领取");
        }
        coupon_name.setText(bean.getGiftName());
        consumption_integral.setText(bean.getNeedJfNum() + "积分");
        // Remaining uses are daily allowance minus uses so far, e.g. getDayGetNum 5 and getGetNum
        // 2 shows 3.
        limit_times.setText("剩余兑换次数：" + (bean.getDayGetNum() - bean.getGetNum()) + "次");
        //取消
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //立即兑换
        view.findViewById(R.id.confirm_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the exchange request with the session and the item's rowId and closes at
                // once, without waiting for the reply.
                ProxyUtils.getHttpProxy().getGiftByJf(context, "api/memberJf/getGiftByJf", SessionUtils.getSession(), bean.getRowId());
                dialog.dismiss();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 只需要context创建Dialog
     *
     * @param context
     * @param style   弹框样式
     */
    public static Dialog createDialog(Context context, int style) {
        // Each call builds a new Dialog; nothing is reused, so callers own the returned instance.
        return (new Dialog(context, style));
    }

    /**
     * 判断当前context是否为Fragment
     */
    private static boolean isFragment(Object context) {
        // instanceof is false for null, so a null context goes down the non-Fragment branch of
        // each caller.
        return (context instanceof Fragment);
    }

    /**
     * 判断当前context是否为BaseHolder
     */
    private static boolean isBaseHolder(Object context) {
        return (context instanceof BaseHolder);
    }

    /**
     * 判断当前context是否为ReyBaseHolder
     */
    private static boolean isReyBaseHolder(Object context) {
        return (context instanceof ReyBaseHolder);
    }

    /**
     * 显示错误弹框
     */
    public static void showError(final Object context) {
        try {
            Dialog dialog;
            // A fragment's dialog is cached under its activity, any other under the context itself.
            // Nothing new is shown while one is cached, so a shown dialog can always be dismissed
            // through dismissError.
            final Object key = isFragment(context) ? ((Fragment) context).getActivity() : context;
            // The same key expression is used for the listener below, so cancelling clears exactly
            // the entry added here.
            if (errorCache.get(key) != null) return;
            if (isFragment(context)) {
                dialog = createDialog(((Fragment) context).getActivity(), R.style.Dialog_Common);
                errorCache.put(((Fragment) context).getActivity(), dialog);
            } else if (isBaseHolder(context)) {
                // Holders supply their mActivity for the window but are cached under the holder
                // itself, matching the key computed above.
                dialog = createDialog(((BaseHolder) context).mActivity, R.style.Dialog_Common);
                errorCache.put(context, dialog);
            } else if (isReyBaseHolder(context)) {
                dialog = createDialog(((ReyBaseHolder) context).mActivity, R.style.Dialog_Common);
                errorCache.put(context, dialog);
            } else {
                // Anything that is not a Fragment or holder must be a FragmentActivity; any other
                // type throws here and is caught below.
                dialog = createDialog((FragmentActivity) context, R.style.Dialog_Common);
                errorCache.put(context, dialog);
            }
            View view = View.inflate(dialog.getContext(), R.layout.dialog_error, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);

            // The back key closes the dialog without going through dismissError, so cancelling
            // drops its cache entry as well.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    errorCache.remove(key);
                }
            });
            // The original context is passed on, not the key, so the handlers resolve the cache
            // key again in the same way.
            initErrorBtnListener(context, view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化错误对框按钮的监听器
     */
    private static void initErrorBtnListener(final Object context, View view) {
        // Retry reflectively calls retryRetrive on the context object itself (Fragment, holder or
        // activity), then closes the dialog.
        TextView retry = (TextView) view.findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //重新请求数据
                ReflectUtils.invokeMethod(context, "retryRetrive");
                //把错误对话框关闭
                dismissError(context);
            }
        });

        TextView setNetwork = (TextView) view.findViewById(R.id.set_network);
        setNetwork.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到设置界面
                Dialog dialog;
                // The dialog is fetched only to borrow its Context for the settings screen; it
                // stays open while the user changes network settings.
                if (isFragment(context)) {
                    dialog = errorCache.get(((Fragment) context).getActivity());
                } else {
                    dialog = errorCache.get(context);
                }
                IntentUtils.startSettingIntent(dialog.getContext());
            }
        });

        // The back icon only closes the dialog, without retrying.
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //关闭无网络连接对话框
                dismissError(context);
            }
        });

    }

    /**
     * 关闭错误弹框
     */
    public static void dismissError(Object context) {
        try {
            // With no cached dialog, get returns null and dismiss throws NullPointerException,
            // which is caught and printed, so calling this when nothing is shown has no other
            // effect.
            if (isFragment(context)) {
                errorCache.get(((Fragment) context).getActivity()).dismiss();
                errorCache.remove(((Fragment) context).getActivity());
            } else {
                errorCache.get(context).dismiss();
                errorCache.remove(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
