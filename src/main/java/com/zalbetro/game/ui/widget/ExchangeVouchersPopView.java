/*
 * Shows a bottom dialog where the user types a voucher code and sends it to be redeemed. The
 * constructor inflates the layout and builds the dialog. showBottomView sizes and places the
 * window, then initListener finds the input field and binds the close and confirm buttons before
 * the dialog is shown. On confirm, the trimmed code is checked for emptiness and sent with
 * receiveCoupon.
 */
package com.zalbetro.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.ToastUtils;

/**
 * 兑换代金券弹窗
 */
public class ExchangeVouchersPopView implements View.OnClickListener {
    private Activity context;
    private Dialog dialog;
    private View convertView;
    private int theme; //显示主题
    private int animationStyle;  //动画
    private boolean isTop = false;//是否在顶部显示


    /**
     * Assigned only in initListener, so it stays null until showBottomView has run.
     */
    private EditText mVouchersNumber;

    public ExchangeVouchersPopView(Activity activity) {
        context = activity;
        theme = R.style.BottomViewStyle;
        convertView = View.inflate(activity, R.layout.popview_exchange_vouchers, null);
        setAnimation(R.style.BottomToTopAnim);
        dialog = new Dialog(context, theme);
        dialog.setContentView(convertView);
    }

    /**
     * 显示对话框
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        WindowManager wm = window.getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        // The dialog spans the full display width; its height is not changed here.
        lp.width = d.getWidth(); // 宽度设置为屏幕
        if (isTop) {
            // Chosen by isTop, which only setTopIfNecessary sets, so the default is the bottom
            // edge.
            lp.gravity = Gravity.TOP;
        } else {
            lp.gravity = Gravity.BOTTOM;
        }
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        window.setAttributes(lp);
        initListener();
        dialog.show();
    }

    /**
     * 监听器
     */
    private void initListener() {
        mVouchersNumber = (EditText) convertView.findViewById(R.id.vouchers_number);
        convertView.findViewById(R.id.dismiss_pop).setOnClickListener(this);
        convertView.findViewById(R.id.confirm_exchange).setOnClickListener(this);
    }

    /**
     * 在顶部显示
     */
    public void setTopIfNecessary() {
        isTop = true;
    }

    /**
     * 动画
     *
     * @param animationStyle
     */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * 获取view
     */
    public View getView() {
        return convertView;
    }

    /**
     * 关闭对话框
     */
    public void dismissBottomView() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {

            switch (v.getId()) {
                case R.id.dismiss_pop:
                    dismissBottomView();
                    break;
                case R.id.confirm_exchange:
                    String id = mVouchersNumber.getText().toString().trim();
                    RuleUtils.checkEmpty(id, "请输入兑换码");
                    // The activity, not this view, is passed as the first argument, and the
                    // current time in milliseconds is sent as the last.
                    ProxyUtils.getHttpProxy().receiveCoupon(context, "api/member/receiveCoupon", SessionUtils.getChannelId(), "1", id, SessionUtils.getSession(), System.currentTimeMillis() + "");
                    break;

            }

        } catch (Exception e) {
            // Any exception thrown while reading or sending the code has its message shown as a
            // toast, and the dialog stays open.
            ToastUtils.custom(e.getMessage());
        }

    }

}
