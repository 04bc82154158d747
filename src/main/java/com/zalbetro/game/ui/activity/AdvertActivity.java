/*
 * Shows a splash advert with a skip countdown before moving on to MainActivity. The InitBean data
 * arrives as the "initbean" extra and is passed on to the next screen. mRunnable ticks once a
 * second on the shared UiUtils handler and opens MainActivity when the count reaches zero. The
 * skip label and the advert image both leave early, and they remove the pending tick so it cannot
 * start a second screen.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.InitBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.OpenWebUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;

import java.util.List;

public class AdvertActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mAdvertImageview;
    private TextView mAdvertTime;

    /**
     * Seconds left, decremented before each display, so the label shows 2s, 1s, then 0s.
     */
    private int time = 3;
    private InitBean.Data mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_advert, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        mAdvertImageview = (ImageView) findView(R.id.advert_imageview);
        mAdvertTime = (TextView) findView(R.id.advert_time);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // mData may be null. In that case no image is loaded, and the null value is still
        // forwarded to MainActivity.
        mData = getIntent().getParcelableExtra("initbean");
        if (mData != null) {
            ImageUtils.setNormalImage(mData.getAdImg(), mAdvertImageview);
        }
        // The first tick runs one second after start, so the initial label text comes from the
        // layout.
        UiUtils.getHandler().postDelayed(mRunnable, 1000);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdvertTime.setOnClickListener(this);
        mAdvertImageview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advert_time:
                IntentUtils.startAty(this, MainActivity.class, "data", mData);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Removes the pending tick so the countdown does not open MainActivity again after
                // the skip.
                UiUtils.getHandler().removeCallbacks(mRunnable);
                break;
            case R.id.advert_imageview:
                // The ad types h5_page, activity and app_list open the web page for adData.
                // app_game opens the game detail page with adData as its gameId. Any other type,
                // or null data, goes to MainActivity.
                if (mData != null && ("h5_page".equals(mData.getAdType())
                        || "activity".equals(mData.getAdType())
                        || "app_list".equals(mData.getAdType()))) {
                    OpenWebUtils.startWebActivity(this, mData.getAdData(), "", mData.getAdType());
                } else if (mData != null && "app_game".equals(mData.getAdType())) {
                    Class<GameDetailActivity> c = GameDetailActivity.class;
                    // "from" is set to "splash" so the detail screen is told it was opened from
                    // this page.
                    List<ParamUtils.NameValue> list = ParamUtils.build().put("gameId", mData.getAdData()).put("from", "splash").create();
                    IntentUtils.startAty(this, c, "initbean", mData, list);
                } else {
                    IntentUtils.startAty(this, MainActivity.class, "data", mData);
                }
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                UiUtils.getHandler().removeCallbacks(mRunnable);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is shared, so only this runnable is removed; other callbacks posted to it
        // stay queued.
        UiUtils.getHandler().removeCallbacks(mRunnable);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: ticks at 1s, 2s and 3s set time to 2, 1 and 0. The tick at 0 navigates and
            // does not repost.
            time--;
            mAdvertTime.setText("跳过" + time + "s");
            if (time <= 0) {
                IntentUtils.startAty(AdvertActivity.this, MainActivity.class, "data", mData);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                UiUtils.getHandler().postDelayed(this, 1000);
            }
        }
    };
}
