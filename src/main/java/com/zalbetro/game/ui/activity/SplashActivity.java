/*
 * Launch screen that shows one of four splash images at random, asks for storage write permission,
 * and then sends an init request with the session, channel, device id and device info. An init
 * answer is copied field by field into SessionUtils. If the server reports a newer version code,
 * an update dialog is shown. Otherwise, after one second, the app moves on to game details, an ad
 * screen or the main screen, and this screen closes. A game id carried in the channel id drives
 * the game-detail branch on a first login.
 */
package com.zalbetro.game.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.InitBean;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.ui.base.BaseActivity;

import java.util.List;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    private RelativeLayout mImageView;
    /**
     * The fourth "_"-separated part of the channel id, or null when the id has fewer than four
     * parts.
     */
    private String mGameId;
    private ImageView mImageView2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_splash, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        mImageView = (RelativeLayout) findView(R.id.imageView);
        mImageView2 = (ImageView) findView(R.id.imageView2);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Math.random is in [0, 1), so the cast gives 0 to 3. For example, 0.8 times 4 is 3.2,
        // giving 3 and splash_4.
        int i = (int) (Math.random() * 4);
        switch (i) {
            case 0:
                // Each case uses the same picture as the layout background and as the image view.
                mImageView.setBackgroundResource(R.mipmap.splash_1);
                mImageView2.setImageResource(R.mipmap.splash_1);
                break;
            case 1:
                mImageView.setBackgroundResource(R.mipmap.splash_2);
                mImageView2.setImageResource(R.mipmap.splash_2);
                break;
            case 2:
                mImageView.setBackgroundResource(R.mipmap.splash_3);
                mImageView2.setImageResource(R.mipmap.splash_3);
                break;
            case 3:
                mImageView.setBackgroundResource(R.mipmap.splash_4);
                mImageView2.setImageResource(R.mipmap.splash_4);
                break;
        }
        String[] appInfo = SessionUtils.getChannelId().split("_");
        // Needs at least four parts: "a_b_c_d" gives "d", while "a_b_c" leaves mGameId null.
        if (appInfo != null && appInfo.length > 3) {
            mGameId = appInfo[3];
        }
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // With permission already granted, init is sent at once; otherwise request code 2 defers
        // it to onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ProxyUtils.getHttpProxy().init(this
                    , "api/member/init/ntoken"
                    , SessionUtils.getSession()
                    , SessionUtils.getChannelId()
                    , SystemUtils.getImei(this)
                    , SystemUtils.getDeviceInfo());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // && binds tighter than ||, so the test reads: granted, or no rationale to show.
        if (requestCode == 2) {
            // asked again only while the user may still grant it: once it is refused for good, go on without it
            if (grantResults != null
                    && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    || !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ProxyUtils.getHttpProxy().init(this
                        , "api/member/init/ntoken"
                        , SessionUtils.getSession()
                        , SessionUtils.getChannelId()
                        , SystemUtils.getImei(this)
                        , SystemUtils.getDeviceInfo());
            } else {
                // Asks again with the same code, so this method runs again on the next answer.
                ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 2);
            }
        }
    }

    /**
     * Stores the init data in SessionUtils before any branch, so the values are kept even when the
     * update dialog is shown.
     */
    private void refreshInit(final InitBean initBean) {
        SessionUtils.putAliPartner(initBean.getData().getCaName());
        SessionUtils.putAliSeller(initBean.getData().getAppUsername());
        SessionUtils.putAliRsaPrivate(initBean.getData().getAppKey());
        SessionUtils.putPlusAgreement(initBean.getData().getPlusAgreement());
        SessionUtils.putPlusState(initBean.getData().getPlusFlag());
        SessionUtils.putCustomQq(initBean.getData().getQq());
        SessionUtils.putCustomQqGroup(initBean.getData().getQqGroup());
        SessionUtils.putCustomQqGroupKey(initBean.getData().getQqKey());
        SessionUtils.putCouponFaceValue(initBean.getData().getCouponFaceValue());
        SessionUtils.putPtbNum(initBean.getData().getPtbNum());
        SessionUtils.putUsernameRegistFlag(initBean.getData().isUsernameRegistFlag());

        // Integer.parseInt throws if the local version code is not a plain integer. Example:
        // server 12 against local "11" shows the dialog, and no screen is opened from here.
        if (initBean.getData().getAppVersionCode() > Integer.parseInt(SystemUtils.getAppVersionCode(this))) {
            DialogUtils.showUpdateTip(this, initBean);
        } else {
            // The Handler is bound to the looper of the thread that creates it, and run fires
            // after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Game details open only on a first login with a game id, and the flag is then
                    // set false so this branch runs once. Otherwise the ad screen opens only if ad
                    // data, image and type are all non-empty; if not, the main screen opens.
                    if (SessionUtils.getIsOrNotFirstLogin() && mGameId != null) {
                        List<ParamUtils.NameValue> mList = ParamUtils.build()
                                .put("gameId", mGameId).put("from", "splash").create();
                        IntentUtils.startAty(SplashActivity.this
                                , GameDetailActivity.class, "initbean", initBean.getData(), mList);
                        SessionUtils.putIsOrNotFirstLogin(false);
                    } else if (!StringUtils.isEmpty(initBean.getData().getAdData()) &&
                            !StringUtils.isEmpty(initBean.getData().getAdImg()) &&
                            !StringUtils.isEmpty(initBean.getData().getAdType())) {
                        IntentUtils.startAty(SplashActivity.this, AdvertActivity.class, "initbean", initBean.getData());
                    } else {
                        IntentUtils.startAty(SplashActivity.this, MainActivity.class, "data", initBean.getData());
                    }
                    // finish runs on every branch, so this screen never stays under the next one;
                    // the fade replaces the default transition.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 1000);
        }
    }
}
