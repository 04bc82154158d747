/*
 * Shows a payment web page in a WebView and lets its scripts call into the app through a bridge
 * registered as "sdk". findWidgets must fill the view fields before initComponent configures the
 * WebView, and excuteOther then loads the "url" intent extra, which becomes mUrl. mUrl can later
 * be replaced by wxPay, and onActivityResult and refreshShareSuccess reuse it to reload the page
 * with a token. The WebViewClient keeps http and https navigation inside the view and hands other
 * schemes to external apps, while a long press on an image downloads it on a background task.
 */
package com.zalbetro.game.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.ShareSuccessBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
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
import java.util.HashMap;
import java.util.Map;

public class WebPayAvtivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WebActiveAvtivity";
    private WebView mSdkWebViewActivity;
    private ShareBottomPopView mShare;
    private ProgressBar mProgressBar;
    private String mUrl;
    private Map<String, String> mMap;
    /**
     * Written by the long-press listener and read by SaveImage on its worker thread, so a save
     * uses whatever image was pressed last before the task reads it.
     */
    private String imgurl;

    private static final int LOADING_FINISH = 100;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_webh5, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    protected void findWidgets() {
        mSdkWebViewActivity = findView(R.id.xy_webview_activity);
        mProgressBar = findView(R.id.probar_common_webview);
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
    protected void initComponent() {
        super.initComponent();
        initWebView();

    }

    /**
     * Sets mUrl from the "url" extra and starts the first load, which relies on initWebView having
     * already installed the clients and the bridge.
     */
    protected void excuteOther() {
        super.excuteOther();
        mUrl = getIntent().getStringExtra("url");
        mSdkWebViewActivity.loadUrl(mUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Appends the session token after "&", so mUrl is expected to already carry a query string.
     */
    private void refreshShareSuccess(ShareSuccessBean shareSuccessBean) {
        mSdkWebViewActivity.loadUrl(mUrl + "&token=" + SessionUtils.getSession());
        mShare.dismissBottomView();
    }

    protected void asyncRetrive() {
        super.asyncRetrive();


    }

    /**
     * JavaScript and DOM storage are on for the bridge and the page scripts. LOAD_NO_CACHE makes
     * each load fetch from the network rather than the HTTP cache.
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
        // Page scripts see only the @JavascriptInterface methods of this object, under the name
        // "sdk". XWebViewClient also passes a fresh instance and the same name to
        // RuleUtils.bindBridge on each http or https navigation.
        mSdkWebViewActivity.addJavascriptInterface(
                new WebOperationForSDK(), "sdk");
        mSdkWebViewActivity.setWebViewClient(new XWebViewClient());
        mSdkWebViewActivity.setWebChromeClient(new XWebChromClient());
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void setNewProgress(int newProgress) {
        mProgressBar.setProgress(newProgress);
    }

    protected void initListener() {
        super.initListener();
        // Returning false for UNKNOWN_TYPE lets the default long-press handling run. An image
        // starts a SaveImage task, and every other known hit type is consumed.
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

    @Override
    public void onClick(View v) {

    }

    /**
     * WebView calls these methods on a background thread rather than the main thread, so wxPay
     * passes its work to handler instead of touching the WebView directly.
     */
    class WebOperationForSDK {// 供sdk 使用的和h5交互接口
        @JavascriptInterface
        public void closeActivity() {
            WebPayAvtivity.this.finish();
        }

        @JavascriptInterface
        public void copyText(String t) {
            SystemUtils.copyToClipboard(WebPayAvtivity.this, t);
        }

        /**
         * handler was created on the main thread, where loadUrl must run, and it reads mUrl only
         * when the message fires 10 ms later. If wxPay is called twice before then, both loads use
         * the later address.
         */
        @JavascriptInterface
        public void wxPay(String wxUrl){
                mUrl = wxUrl;
            handler.sendEmptyMessageDelayed(0,10);
        }

        @JavascriptInterface
        public void toPtbRecharge() {
            IntentUtils.startAty(WebPayAvtivity.this, PtbRechargeActivity.class);
        }


        @JavascriptInterface
        public void toGameDetailActivity(String gameId) {
            IntentUtils.startAty(WebPayAvtivity.this, GameDetailActivity.class, "gameId", gameId);
        }

        @JavascriptInterface
        public void toIntegralExchangeActivity() {

            IntentUtils.startAty(WebPayAvtivity.this, IntegralExchangeActivity2.class);
        }

        @JavascriptInterface
        public void toRealNameActivity() {

            IntentUtils.startAty(WebPayAvtivity.this, RealNameActivity.class);
        }

        /**
         * These order and payment callbacks only write a log line, and their arguments are not
         * used.
         */
        @JavascriptInterface
        public void wxpaySuccess(String orderId, String gameRole, String gameArea, String productName, String productDesc, String remark) {
            Log.i("wxpaySuccess", "支付订单成功");
        }


        @JavascriptInterface
        public void creatOrderSuccess(String orderId, String gameRole, String gameArea, String productName, String productDesc, String remark) {
            Log.i("creatOrderSuccess", "创建订单成功");
        }

        @JavascriptInterface
        public void wxPayFaild() {
            Log.i("wxPayFaild", "订单支付失败");
        }

    }

    private class XWebViewClient extends WebViewClient {
        /**
         * Returning true tells the WebView the app handled the navigation itself. The current load
         * is stopped first. http and https addresses go to RuleUtils.bindBridge along with the
         * original intent url and a new bridge, then load in this same view. Any other scheme,
         * such as a weixin pay link, opens through an ACTION_VIEW intent.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.stopLoading();
            if (url.startsWith("http:") || url.startsWith("https:")) {
                RuleUtils.bindBridge(view, url, getIntent().getStringExtra("url"), new WebOperationForSDK(), "sdk");
                view.loadUrl(url);
            } else {
                try {
                    if (url.startsWith("weixin://wap/pay")){
                        Intent parentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(parentIntent);
                    }else{
                        Intent parentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(parentIntent);
                    }
                } catch (ActivityNotFoundException e) {
                    // no app on the device handles the link, such as a pay app that is not installed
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
         * Progress runs from 0 to 100. The bar is hidden once a load reaches LOADING_FINISH, and
         * nothing in this class shows it again for later loads.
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
     * Downloads imgurl into the external Download folder and returns a message with either the
     * saved file path or the failure text. The same text is also passed to ToastUtils.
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
                // Any status other than 200 is thrown as an IOException, so the catch reports it
                // as "HTTP " plus the code.
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                } else {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                byte[] buffer = new byte[4096];
                int len = 0;
                FileOutputStream outStream = new FileOutputStream(file);
                while ((len = inputStream.read(buffer)) != -1) {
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
    // Loads the pay url with a Referer header
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The header map is rebuilt for each message and passed only with this loadUrl call.
            // The message's what value is not checked.
            mMap = new HashMap<>();
            mMap.put("Referer","http://www.shop.example");
            mSdkWebViewActivity.loadUrl(mUrl,mMap);
        }
    };
    int position = 0;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
