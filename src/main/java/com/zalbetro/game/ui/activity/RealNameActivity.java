/*
 * Runs real-name verification: the user's name and ID number are checked, then sent
 * Base64-encoded, and refreshRealName saves them to the session on success. initComponent uses the
 * session's proof flag to decide whether to show the masked verified details. It runs again after
 * success, so the screen switches without reopening. The anti_indulgence link opens a web page
 * with the channel id as its query string.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.constant.Constant;
import com.zalbetro.game.service.bean.PtbFaceValueListBean;
import com.zalbetro.game.service.utils.OpenWebUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.loopj.android.http.SecurityUtils;


public class RealNameActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtRealname;
    private EditText mEtIdcard;
    private TextView mAntiIndulgence;
    private LinearLayout mRealNameSuccessLayout;
    private TextView mRealName;
    private TextView mCardId;
    private String mName;
    private String mCardNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_real_name_authentication, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        View topView = findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = null;
        if (topView != null) {
            params = (RelativeLayout.LayoutParams) topView.getLayoutParams();
            // Moves the top bar down by the status bar height, because onCreate made the status
            // bar translucent.
            params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            topView.setLayoutParams(params);
        }

        mEtRealname = (EditText) findView(R.id.et_realname);
        mEtIdcard = (EditText) findView(R.id.et_idcard);
        mAntiIndulgence = (TextView) findView(R.id.anti_indulgence);
        mRealNameSuccessLayout = (LinearLayout) findView(R.id.real_name_success_layout);
        mRealName = (TextView) findView(R.id.real_name);
        mCardId = (TextView) findView(R.id.card_id);

    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.real_name_btn).setOnClickListener(this);
        findViewById(R.id.anti_indulgence).setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Underlines the anti_indulgence link text.
        mAntiIndulgence.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Verified users see the masked details and others have the layout hidden; because
        // initComponent runs again after success, this branch also flips the view once the session
        // is updated.
        if (SessionUtils.isProve()) {
            mRealNameSuccessLayout.setVisibility(View.VISIBLE);
            // Show only the masked name and ID number
            mRealName.setText(SessionUtils.getRealName().substring(0, 1) + "**");
            mCardId.setText(SessionUtils.getCardId().substring(0, 2) + "********" + SessionUtils.getCardId().substring(SessionUtils.getCardId().length() - 2));
        } else {
            mRealNameSuccessLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.real_name_btn:
                    // Each field is checked for emptiness before it is read; a failed check
                    // throws, and the catch shows its message as a toast.
                    RuleUtils.checkEmpty(mEtRealname, "请输入姓名");
                    RuleUtils.checkEmpty(mEtIdcard, "请输入身份证号");
                    // The trimmed values are kept in fields so refreshRealName can store exactly
                    // what was sent.
                    mCardNum = mEtIdcard.getText().toString().trim();
                    mName = mEtRealname.getText().toString().trim();
                    // The ID format is checked only after both fields pass the emptiness checks,
                    // and before any request.
                    RuleUtils.checkUserCardRegex(mCardNum);
                    ProxyUtils.getHttpProxy().realName(this, "api/member/realName/nst", SessionUtils.getChannelId(), SessionUtils.getSession(), SecurityUtils.encodeBase64String(mName), SecurityUtils.encodeBase64String(mCardNum));
                    break;
                case R.id.anti_indulgence:
                    // The channel id is appended directly after "?" as the whole query string.
                    OpenWebUtils.startWebActivity(this, Constant.BASE_SERVICE_URL + "view/appH5/screenTime.html?" + SessionUtils.getChannelId(), "", "h5_page");
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    private void refreshRealName(PtbFaceValueListBean bean) {
        if ("1".equals(bean.getCode())) {
            ToastUtils.custom("认证成功");
            SessionUtils.setCardId(mCardNum);
            SessionUtils.setRealName(mName);
            // Stores the values and sets the proof flag to "1" before initComponent, which reads
            // them back to draw the masked layout.
            SessionUtils.setProveFlag("1");
            initComponent();


        }
    }
}
