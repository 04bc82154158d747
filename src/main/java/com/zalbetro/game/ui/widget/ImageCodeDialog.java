/*
 * Shows a captcha image fetched from a URL built with a random key from SignUtil.getRandom(6),
 * plus a field where the user types the code. Tapping the image draws a new key and reloads the
 * image, so the key sent on submit belongs to the image requested last. The check button trims the
 * input, checks that it is not empty, hands the code, this dialog and the key to the
 * ImageCodeInterface callback, and then closes the dialog. A Handler-based countdown can relabel
 * the check button and detach its listener while it runs.
 */
package com.zalbetro.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.intface.ImageCodeInterface;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SignUtil;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;

public class ImageCodeDialog extends Dialog implements View.OnClickListener{
    private Activity context;
    private ImageView mClose;
    private ImageView mImage_code;
    private EditText mCode;
    private TextView mCheck;
    private String codeKey;
    private final int GET_CODE = 200;
    /**
     * Seconds left in the countdown; reset to 60 once it reaches zero.
     */
    private int time = 60;
    private TextView sdk_tvbutton_play_sometime;
    private TextView sdk_tvbutton_exit_game;
    ImageCodeInterface codeInterface;
    public ImageCodeDialog(Activity context, ImageCodeInterface codeInterface) {
        super(context, R.style.Dialog_Common);
        this.context = context;
        this.codeInterface = codeInterface;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_captcha_number);
        setCanceledOnTouchOutside(false);
        // Back presses close this dialog, but outside taps still do not.
        setCancelable(true);
        initView();
        initListener();
        codeKey = SignUtil.getRandom(6);
        Log.d("anet.DownloadManager", "onCreate() called with: savedInstanceState = [" +savedInstanceState+ "]");
        // The image is requested at 328dp minus 32dp wide by 96dp high, both converted to pixels,
        // and its URL carries codeKey.
        ImageUtils.setNormalImage(StringUtils.getImageCodeUrl(UiUtils.dip2px(328) - UiUtils.dip2px(32), UiUtils.dip2px(96), codeKey), mImage_code);
    }
    private void initListener() {
        mClose.setOnClickListener(ImageCodeDialog.this);
        mImage_code.setOnClickListener(this);
        mCheck.setOnClickListener(this);
    }
    private void initView() {
        mClose = findViewById(R.id.close);
        mImage_code = findViewById(R.id.image_code);
        mCheck = findViewById(R.id.check);
        mCode = findViewById(R.id.code);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.close:
                    dismiss();
                    break;
                case R.id.image_code:
                    codeKey = SignUtil.getRandom(6);
                    ImageUtils.setNormalImage(StringUtils.getImageCodeUrl(UiUtils.dip2px(328) - UiUtils.dip2px(32), UiUtils.dip2px(96), codeKey), mImage_code);
                    break;
                case R.id.check:
                    String imageCode = mCode.getText().toString().trim();
                    // If checkEmpty throws, the catch below shows its message as a toast, and the
                    // callback and dismiss are skipped.
                    RuleUtils.checkEmpty(imageCode, "验证码不能为空");
                    codeInterface.getCode(imageCode,ImageCodeDialog.this,codeKey);
                    dismiss();
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    // countdown for the code button, ticking once per second
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CODE:
                    // Each tick decrements, shows the remaining seconds and schedules the next
                    // tick one second later, e.g. from 60 the label reads 59s after the first
                    // tick; taps do nothing while the listener is detached.
                    if (time > 0) {
                        time--;
                        mCheck.setText(time + "s");
                        mCheck.setOnClickListener(null);
                        mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                    } else {
                        // At zero the counter and label reset, and this dialog's onClick is
                        // attached again.
                        time =60;
                        mCheck.setText("获取验证码");
                        mCheck.setOnClickListener(ImageCodeDialog.this);
                    }
                    break;
            }
        }
    };
}
