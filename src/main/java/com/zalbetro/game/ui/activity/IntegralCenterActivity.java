/*
 * Loads the points page from memberJfInit and rebuilds it from each good reply: the points total,
 * the sign button with seven reward cells (showSign), and one JfTaskListHolder row per task. The
 * reply is kept in mBean so the prize entry can read its URL later. A tap on the sign button sends
 * receiveJfByDailySign, and on success refreshSignIn calls asyncRetrive, so the page is redrawn
 * from fresh data rather than edited in place. The page also reloads in onRestart.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.JfCenterBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.holder.JfTaskListHolder;

/**
 * 积分中心: the user's points, the daily sign with its seven-day rewards, and the tasks that pay
 * points; the exchange, the points record and the prize page open from here.
 */
public class IntegralCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView mJfNum;
    private TextView mSignIn;
    private TextView mSignRemark;
    private LinearLayout mSignDays;
    private LinearLayout mTaskList;
    /**
     * Null until the first reply with code "1"; the prize click checks this before use.
     */
    private JfCenterBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_integral_center, true);
    }

    @Override
    protected void findWidgets() {
        mJfNum = findView(R.id.jf_num);
        mSignIn = findView(R.id.sign_in);
        mSignRemark = findView(R.id.sign_remark);
        mSignDays = findView(R.id.sign_days);
        mTaskList = findView(R.id.task_list);
    }

    @Override
    protected void initComponent() {
        // the user's grade tag, handed over by the user tab
        ImageView grade = findView(R.id.user_grade);
        // Without the "userGrade" extra, the default grade tag image is shown.
        grade.setImageResource(getIntent().getIntExtra("userGrade", R.mipmap.qt_grade_tag));
    }

    @Override
    protected void initListener() {
        mSignIn.setOnClickListener(this);
        findViewById(R.id.integral_exchange).setOnClickListener(this);
        findViewById(R.id.integral_detail).setOnClickListener(this);
        findViewById(R.id.integral_prize).setOnClickListener(this);
    }

    @Override
    protected void asyncRetrive() {
        // Runs once from onCreateView, again after a successful sign, and on every restart; the
        // session and the app's version name and code go with it.
        ProxyUtils.getHttpProxy().memberJfInit(this, "api/memberJf/memberJfInit", SessionUtils.getSession(),
                SystemUtils.getAppVersionName(this), SystemUtils.getAppVersionCode(this));
    }

    private void refreshMemberJfInit(JfCenterBean bean) {
        // A failed reply only shows its message, so mBean and the views keep what the last good
        // reply set.
        if (!"1".equals(bean.getCode())) {
            ToastUtils.custom(bean.getMsg());
            return;
        }
        mBean = bean;
        mJfNum.setText(bean.getJfNum());
        showSign(bean);
        // Old rows are removed first so that each reload replaces the task list instead of adding
        // to it.
        mTaskList.removeAllViews();
        for (JfCenterBean.TaskList tasks : bean.getTaskData()) {
            JfTaskListHolder holder = new JfTaskListHolder();
            holder.setData(tasks, this);
            mTaskList.addView(holder.convertView);
        }
    }

    /**
     * The seven days' rewards, those already signed marked; the button says whether today is
     * signed ("1").
     */
    private void showSign(JfCenterBean bean) {
        // Today's state comes from the flag alone: "1" shows the signed label and disables the
        // button so this view cannot send it twice. Any other value, null included, leaves the
        // button enabled.
        boolean signed = "1".equals(bean.getDailySignFlag());
        mSignIn.setText(signed ? "已签到" : "签到");
        mSignIn.setEnabled(!signed);
        // Without the daily block only the button is updated; the remark and the day cells keep
        // what they showed before.
        if (bean.getMemberJfDaily() == null) {
            return;
        }
        mSignRemark.setText(bean.getMemberJfDaily().getRemarkInfo());
        String[] rewards = {bean.getMemberJfDaily().getDay1(), bean.getMemberJfDaily().getDay2(),
                bean.getMemberJfDaily().getDay3(), bean.getMemberJfDaily().getDay4(), bean.getMemberJfDaily().getDay5(),
                bean.getMemberJfDaily().getDay6(), bean.getMemberJfDaily().getDay7()};
        mSignDays.removeAllViews();
        // Cell i is marked when i is below the signed-day count: with getDailySignNum() of 3,
        // cells 0 to 2 are selected and orange and cells 3 to 6 are grey. Width 0 with weight 1
        // splits the row into seven equal parts.
        for (int i = 0; i < rewards.length; i++) {
            TextView day = new TextView(this);
            day.setText("+" + rewards[i]);
            day.setSelected(i < bean.getDailySignNum());
            day.setTextColor(getResources().getColor(i < bean.getDailySignNum() ? R.color.orange_text : R.color.auxiliary_color));
            mSignDays.addView(day, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void refreshSignIn(JfCenterBean bean) {
        ToastUtils.custom(bean.getMsg());
        // The message is shown whether or not the sign worked; only code "1" triggers the reload.
        if ("1".equals(bean.getCode())) {
            asyncRetrive();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in:
                ProxyUtils.getHttpProxy().receiveJfByDailySign(this, "api/memberJf/receiveJfByDailySign", SessionUtils.getSession());
                break;
            case R.id.integral_exchange:
                IntentUtils.startAty(this, IntegralExchangeActivity2.class);
                break;
            case R.id.integral_detail:
                IntentUtils.startAty(this, IntegralOutInActivity.class);
                break;
            case R.id.integral_prize:
                // Nothing opens before the first good reply, or when the reply has no prize URL.
                if (mBean != null && !StringUtils.isEmpty(mBean.getPrizeUrl())) {
                    IntentUtils.startAty(this, WebH5Avtivity.class, "url", mBean.getPrizeUrl());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // tasks done elsewhere show when the user comes back
        asyncRetrive();
    }
}
