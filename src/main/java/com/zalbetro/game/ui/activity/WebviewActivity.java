/*
 * Shows a general web page in a WebView with a title bar and an optional share button, and lets
 * page scripts call the app through a bridge registered as "egame". excuteOther picks the mode
 * from the "type" extra. In "active" mode it asks ProxyUtils for share info, and
 * refreshGetActivetyShareInfo then stores the share data and loads the returned h5 address. Other
 * types load the "url" extra directly, with the session token added when the user is logged in.
 * mUrl holds the page address that the client, the login result and the bridge reuse. Back steps
 * through WebView history before leaving.
 */
package com.zalbetro.game.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jf.share.ShareUrlInfo;
import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.InviteBean;
import com.zalbetro.game.service.utils.AddQqAndQqgroup;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.ShareBottomPopView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class WebviewActivity extends BaseActivity implements View.OnClickListener {
    private WebView mSdkWebViewActivity;
    private ImageView mShareActive;
    private ShareUrlInfo mInviteBean;
    private ProgressBar mProgressBar;
    private TextView mTitle;
    private String mUrl;

    private static final int LOADING_FINISH = 100;
    private String imgurl;
    /**
     * The what value that mHandler treats as a title update.
     */
    static final int CODE_SET_TITLE = 201;

    /**
     * Created on the main thread, so its messages run there. setTitle, called from a bridge
     * thread, uses it to update mTitle, and a null obj leaves the title unchanged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_SET_TITLE:
                    if (msg.obj != null) {
                        mTitle.setText(msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_webview, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    protected void findWidgets() {
        mSdkWebViewActivity = findView(R.id.xy_webview_activity);
        mShareActive = findView(R.id.share_active);
        mTitle = findView(R.id.title);
        mProgressBar = findView(R.id.probar_common_webview);
    }

    protected void initListener() {
        mShareActive.setOnClickListener(this);
        // Unknown hit types return false so the default handling continues. Images start a
        // SaveImage task, and other types are consumed.
        mSdkWebViewActivity.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                switch (type) {
                    case WebView.HitTestResult.UNKNOWN_TYPE:
                        return false;
                    case WebView.HitTestResult.IMAGE_TYPE:
                        imgurl = result.getExtra();
                        new SaveImage().execute();
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    protected void initComponent() {
        super.initComponent();
        // Sets the initial title from the "title" extra; a page can replace it later through the
        // bridge's setTitle.
        mTitle.setText(getIntent().getStringExtra("title"));
        initWebView();
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void setNewProgress(int newProgress) {
        mProgressBar.setProgress(newProgress);
    }

    protected void excuteOther() {
        if ("active".equals(getIntent().getStringExtra("type"))) {
            ProxyUtils.getHttpProxy().getActivetyShareInfo(this, "api/game/getActivityShareInfo/ntoken", getIntent().getStringExtra("url"));
            mShareActive.setVisibility(View.VISIBLE);
        } else {
            mUrl = getIntent().getStringExtra("url");
            if (SessionUtils.isLogin()) {
                if (mUrl != null && mUrl.startsWith("http") && mUrl.contains("?")) {
                    mSdkWebViewActivity.loadUrl(mUrl + "&token=" + SessionUtils.getSession());
                } else if (mUrl != null && mUrl.startsWith("http")) {
                    mSdkWebViewActivity.loadUrl(mUrl + "?token=" + SessionUtils.getSession());
                }
            } else {
                mSdkWebViewActivity.loadUrl(mUrl);
            }
            mShareActive.setVisibility(View.GONE);
        }
        // Copies the button's visibility to the share label so both show or hide together.
        findView(R.id.share_active_word).setVisibility(mShareActive.getVisibility());
    }


    private void refreshGetActivetyShareInfo(InviteBean inviteBean) {
        if ("1".equals(inviteBean.getCode())) {
            mInviteBean = inviteBean.getData().getShareInfo();
            mUrl = inviteBean.getData().getH5Url() + "&inApp=1";
            mSdkWebViewActivity.loadUrl(mUrl + "&token=" + SessionUtils.getSession());
        }
    }

    /**
     * JavaScript and DOM storage are on for the bridge and the page scripts. LOAD_NO_CACHE fetches
     * each load from the network instead of the HTTP cache.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSetting = mSdkWebViewActivity.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setNeedInitialFocus(false);
        webSetting.setSavePassword(false);
        webSetting.setSupportZoom(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSdkWebViewActivity.addJavascriptInterface(
                new WebOperation(), "egame");
        mSdkWebViewActivity.setWebViewClient(new XWebViewClient());
        mSdkWebViewActivity.setWebChromeClient(new XWebChromClient());
    }

    /**
     * Only the share button is given this listener. The click is ignored until share info has
     * loaded; after that it opens a bottom sheet with the title, text, link and icon from
     * mInviteBean.
     */
    @Override
    public void onClick(View v) {
        if (mInviteBean == null) {
            return;
        }
        ShareBottomPopView share = new ShareBottomPopView(this, mInviteBean.getShareTitle()
                , mInviteBean.getShareContent(),
                mInviteBean.getShareUrl(), mInviteBean.getShareIcon());
        share.showBottomView(true);
    }

    /**
     * WebView calls these methods on a background thread, which is why setTitle posts to mHandler
     * instead of touching the TextView.
     */
    class WebOperation {// 和h5交互接口
        @JavascriptInterface
        public void closeActivity() {
            WebviewActivity.this.finish();
        }


        /**
         * Starts the login screen for a result with request code 123 and "from" set to this class
         * name. onActivityResult reloads the page when that screen returns result code 124 with a
         * "token" extra.
         */
        @JavascriptInterface
        public void toLoginAndBack() {
            IntentUtils.startAtyForResult(WebviewActivity.this, LoginActivity.class, "from", "WebviewActivity", 123);
        }

        @JavascriptInterface
        public void copyText(String t) {
            SystemUtils.copyToClipboard(WebviewActivity.this, t);
        }

        /**
         * Shows a toast only when info is not empty, then closes the page in every case.
         */
        @JavascriptInterface
        public void showMessageAndClose(String info) {
            if (!StringUtils.isEmpty(info)) {
                ToastUtils.custom(info);
            }
            WebviewActivity.this.finish();
        }

        @JavascriptInterface
        public void qqKf() {
            AddQqAndQqgroup.addQQ(WebviewActivity.this, SessionUtils.getCustomQq());
        }

        @JavascriptInterface
        public void toFeedback() {
            IntentUtils.startAty(WebviewActivity.this, FeedbackActivity.class);
        }

        @JavascriptInterface
        public void addQQGroup() {
            DialogUtils.showPlusGroupTip(WebviewActivity.this, SessionUtils.getCustomQqGroup(), SessionUtils.getCustomQqGroupKey());
        }

        @JavascriptInterface
        public void toPtbRecharge() {
            IntentUtils.startAty(WebviewActivity.this, PtbRechargeActivity.class);
        }

        @JavascriptInterface
        public void toRealNameActivity() {
            IntentUtils.startAty(WebviewActivity.this, RealNameActivity.class);
        }

        @JavascriptInterface
        public void toGameDetailActivity(String gameId) {
            IntentUtils.startAty(WebviewActivity.this, GameDetailActivity.class, "gameId", gameId);
        }

        @JavascriptInterface
        public void toIntegralExchangeActivity() {

            IntentUtils.startAty(WebviewActivity.this, IntegralExchangeActivity2.class);
        }

        /**
         * Empty titles are dropped; any other title is sent to mHandler in a CODE_SET_TITLE
         * message.
         */
        @JavascriptInterface
        public void setTitle(String title) {
            if (!StringUtils.isEmpty(title)) {
                Message message = Message.obtain();
                message.what = CODE_SET_TITLE;
                message.obj = title;
                mHandler.sendMessage(message);
            }
        }


    }

    private class XWebViewClient extends WebViewClient {
        /**
         * Returning true means the WebView does not load the address on its own. http and https
         * addresses go to RuleUtils.bindBridge with the current mUrl and a fresh bridge under
         * "egame", then load in this view. Other schemes open an external app through ACTION_VIEW,
         * and a missing handler app is ignored.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                RuleUtils.bindBridge(view, url, mUrl, new WebOperation(), "egame");
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no app on the device handles the link
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


    private class XWebChromClient extends WebChromeClient {
        /**
         * The bar hides when progress reaches 100, and nothing in this class shows it again.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            setNewProgress(newProgress);
            if (newProgress == LOADING_FINISH) {
                hideProgressBar();
            }
        }
    }

    /**
     * Hardware back steps back through the page history while there is any. Only when there is
     * none does it fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mSdkWebViewActivity.canGoBack()) {
            mSdkWebViewActivity.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Toolbar back follows the same history rule. With no history left, a page opened with "from"
     * set to "splasAdver" starts MainActivity before finishing.
     */
    @Override
    public void onBackClick(View view) {
        if (mSdkWebViewActivity.canGoBack()) {
            mSdkWebViewActivity.goBack();
        } else if ("splasAdver".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        } else {
            super.onBackClick(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == 124 && data != null) {
            String token = data.getStringExtra("token");
            if (mUrl.contains("?") && mUrl.startsWith("http")) {
                mSdkWebViewActivity.loadUrl(mUrl + "&token=" + token);
            } else {
                mSdkWebViewActivity.loadUrl(mUrl + "?token=" + token);
            }
        }
    }

    /**
     * 保存图片的异步任务 SaveImage
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result;
            try {
                String sdcard = Environment.getExternalStorageDirectory().toString();
                File file = new File(sdcard + "/Download");
                if (!file.exists()) {
                    file.mkdirs();
                }
                int idx = imgurl.lastIndexOf(".");
                String ext = idx > imgurl.lastIndexOf("/") ? imgurl.substring(idx) : "";
                file = new File(sdcard + "/Download/" + new Date().getTime() + ext);
                InputStream inputStream = null;
                URL url = new URL(imgurl);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                } else {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                byte[] buffer = new byte[4096];
                int len = 0;
                FileOutputStream outStream = new FileOutputStream(file);
                while ((len = inputStream.read(buffer)) != -1) {
                    // Copies the data in 4096-byte chunks until read returns -1 at the end of the
                    // stream.
                    outStream.write(buffer, 0, len);
                }
                outStream.close();
                result = "图片已保存至：" + file.getAbsolutePath();
                ToastUtils.custom(result);
            } catch (Exception e) {
                result = "保存失败！" + e.getLocalizedMessage();
                ToastUtils.custom(result);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            ToastUtils.custom(result);
        }
    }

}
