/*
 * Shows the signed-in user's profile screen from session values and sends each tap on its listed
 * rows to another screen, to logout, or to a portrait change. A portrait change runs in stages.
 * The user picks an image from the gallery (request 0), and UCrop crops it to a square in a cache
 * file (request 200). An upload-token request then goes through the HTTP proxy, and
 * refreshGetUploadToken posts the cropped file with the token it receives. The returned key goes
 * to a save-portrait request, and refreshSavePortraitInfo writes the new portrait to the session.
 * mDestinationUri is set in initComponent and is shared by the crop and upload stages. The labels
 * are re-read from the session in onResume.
 */
package com.zalbetro.game.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.QiNiuBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.CircleImageView;
import com.kevin.crop.UCrop;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

public class UsercenterActivity extends BaseActivity implements View.OnClickListener {
    // 绑定手机
    private TextView mBindPhone;
    // 修改密码
    private TextView mChangePwd;
    // Qq绑定
    private TextView mBindQq;
    // 实名状态
    private TextView mRealNameState;
    // 用户头像
    private CircleImageView mUserIcon;
    // 用户账号
    private TextView mUserAccount;
    // 裁剪后图片的保存位置
    private Uri mDestinationUri;
    // 图库请求码
    private static final int GALLERY_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_user_center, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions skip it and
        // keep their default status bar icons on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    @Override
    protected void findWidgets() {
        mUserIcon = findView(R.id.user_icon);
        mUserAccount = findView(R.id.user_account);
        mBindPhone = findView(R.id.bind_phone);
        mChangePwd = findView(R.id.change_pwd);
        mBindQq = findView(R.id.bind_Qq);
        mRealNameState = findView(R.id.real_name_state);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // 裁剪后图片的保存位置
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
        // 如果已经认证
        if (SessionUtils.isProve()) {
            mRealNameState.setTextColor(UiUtils.getColor(R.color.real_name_text_color));
            mRealNameState.setText("已认证");
        } else {
            mRealNameState.setTextColor(UiUtils.getColor(R.color.no_real_name_color));
            mRealNameState.setText("前往认证");
        }
    }

    /**
     * onResume runs each time this screen comes back to the front, so a nickname, phone, real-name
     * or portrait changed in a screen started from here is shown again without recreating the
     * activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 用户头像
        ImageUtils.setNormalImage(SessionUtils.getUserPortrait(), mUserIcon);
        // 用户名
        if (StringUtils.isEmpty(SessionUtils.getNickName())) {
            // With no nickname the account name is shown instead; for example, nickname "" and
            // account "abc" shows "abc".
            mUserAccount.setText(SessionUtils.getUserAccount());
        } else {
            mUserAccount.setText(SessionUtils.getNickName());
        }
        // 绑定手机
        if (SessionUtils.getBindMobileTip()) {
            // The same getBindMobileTip flag also decides, in onClick, whether the tap updates or
            // binds a phone.
            mBindPhone.setText("更换手机");
        } else {
            mBindPhone.setText("绑定手机");
        }
        // 已实名制认证
        if (SessionUtils.isProve()) {
            mRealNameState.setTextColor(UiUtils.getColor(R.color.real_name_text_color));
            mRealNameState.setText("已认证");
        } else {
            mRealNameState.setTextColor(UiUtils.getColor(R.color.no_real_name_color));
            mRealNameState.setText("前往认证");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBindPhone.setOnClickListener(this);
        mChangePwd.setOnClickListener(this);
        mBindQq.setOnClickListener(this);
        findViewById(R.id.change_icon).setOnClickListener(this);
        mUserAccount.setText(SessionUtils.getUserAccount());
        findViewById(R.id.exit_login).setOnClickListener(this);
        findViewById(R.id.change_username).setOnClickListener(this);
        //  实名
        findViewById(R.id.real_name).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only views given this listener in initListener reach here; an id not listed falls
        // through the switch with no action.
        switch (v.getId()) {
            // 实名制认证
            case R.id.real_name:
                IntentUtils.startAty(this, RealNameActivity.class);
                break;
            // 退出登录
            case R.id.exit_login:
                // Logout clears the session, resets the stored integral to "0" and closes this
                // screen; unlike the expired branch below, it starts no login screen.
                SessionUtils.clearSession();
                SessionUtils.putIntegral("0");
                finish();
                break;
            // 绑定手机 更换手机
            case R.id.bind_phone:
                // If the phone is flagged as bound but no mobile is stored, the session is treated
                // as expired. It is cleared along with the saved account name, the login screen
                // opens and a "login expired" toast is shown. An unbound user goes to
                // BindPhoneActivity with the extra flag="bind".
                if (SessionUtils.getBindMobileTip()) {
                    if (!StringUtils.isEmpty(SessionUtils.getMobile())) {
                        IntentUtils.startAty(this, UpdatePhoneActivity.class);
                    } else {
                        SessionUtils.clearSession();
                        SessionUtils.putUserAccount("");
                        IntentUtils.startAty(this, LoginActivity.class);
                        ToastUtils.custom("登录已过期");
                    }
                } else {
                    IntentUtils.startAty(this, BindPhoneActivity.class, "flag", "bind");
                }
                break;
            // 修改密码
            case R.id.change_pwd:
                IntentUtils.startAty(this,UpdatePwdActivity.class);
                break;
            case R.id.change_icon:
                pickFromGallery();
                break;
            case R.id.change_username:
                IntentUtils.startAty(this, ActivityChangeUsername.class);
                break;
            case R.id.bind_Qq:
                IntentUtils.startAty(this,BindQqActivity.class);
                break;
        }
    }


    /**
     * 打开相册
     */
    private void pickFromGallery() {
        // While read-storage permission is not granted on API 16 and up, this call only requests
        // it, with the rationale string and request code 101, and returns without opening the
        // gallery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.permission_read_storage_rationale),
                    101);
        } else {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pickIntent, GALLERY_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results skip both stages, but super still receives every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // data.getData() is the content Uri of the picked image and becomes the crop
                // source.
                case GALLERY_REQUEST_CODE:
                    //调用剪切功能
                    startCropActivity(data.getData());
                    break;
                // 200 is the request code startCropActivity passes to UCrop, so this case runs
                // when a crop finishes; the cropped image is already at mDestinationUri, and only
                // the token request is sent here.
                case 200:
                    // the crop: upload it as the new portrait
                    ProxyUtils.getHttpProxy().getUploadToken(this, "api/member/portrait/getUploadToken", SessionUtils.getSession());
                    break;
            }
        }
        // Results with any other request code are handled only by the parent class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Puts the cropped file where the upload token says, then saves the key it is stored under as
     * the portrait.
     */
    private void refreshGetUploadToken(QiNiuBean bean) {
        // Any code other than "1" shows the server message and stops before anything is uploaded.
        if (!"1".equals(bean.getCode())) {
            ToastUtils.custom(bean.getMsg());
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", bean.getData().getUploadToken());
        try {
            // The cropped file at mDestinationUri is attached as the multipart part "file" with
            // type image/jpeg; if the file does not exist, the upload is abandoned with a failure
            // toast.
            params.put("file", new File(mDestinationUri.getPath()), "image/jpeg");
        } catch (FileNotFoundException e) {
            ToastUtils.custom("头像上传失败");
            return;
        }
        // A new client posts the token and file to the upload URL given in the token answer; the
        // callbacks run after this method has already returned.
        new AsyncHttpClient().post(bean.getData().getUploadUrl(), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject answer) {
                // The JSON reply names the stored object by "key", which is sent with the session
                // to the portrait-save endpoint. A reply without a key shows its "error" text,
                // which is empty when that field is absent, because optString returns "".
                if (answer.has("key")) {
                    ProxyUtils.getHttpProxy().savePortraitInfo(UsercenterActivity.this, "api/member/portrait/savePortraitInfo",
                            SessionUtils.getSession(), answer.optString("key"));
                } else {
                    ToastUtils.custom(answer.optString("error"));
                }
            }

            @Override
            public void onFailure(Throwable throwable, String content) {
                // A network or HTTP failure ends the chain with a generic failure toast, and no
                // portrait state changes.
                ToastUtils.custom("头像上传失败");
            }
        });
    }

    /**
     * The message is always shown. Only code "1" writes the returned portrait into the session and
     * reloads the icon from it, so a later onResume shows the same picture.
     */
    private void refreshSavePortraitInfo(QiNiuBean bean) {
        ToastUtils.custom(bean.getMsg());
        if ("1".equals(bean.getCode())) {
            SessionUtils.putUserPortrait(bean.getData().getPortrait());
            ImageUtils.setNormalImage(SessionUtils.getUserPortrait(), mUserIcon);
        }
    }

    public void startCropActivity(Uri uri) {
        // The crop is fixed to a 1:1 square, capped at 512x512 pixels and shown in CropActivity;
        // its output goes to mDestinationUri, and the result comes back under request code 200.
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(this, 200);
    }
}
