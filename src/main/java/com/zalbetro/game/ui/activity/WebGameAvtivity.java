/*
 * Shows a web game page in a WebView and adds the session token to the start URL when the user is
 * logged in. findWidgets must run before initComponent and excuteOther, because both use the
 * WebView it finds. The WebViewClient handles every navigation itself. Order-creation URLs open
 * the payment activity, http and https links reload in place after both JavaScript bridges are
 * bound again, and any other scheme goes to the system. Pages call back through the "sdk" and
 * "egame" bridges to close the screen, copy text, load a new URL or open other screens. A long
 * press on an image downloads it to the Downloads folder in a background task.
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
import android.widget.Toast;

import com.zalbetro.game.R;
import com.zalbetro.game.constant.Constant;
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

public class WebGameAvtivity extends BaseActivity implements
        View.OnClickListener {

    private WebView mSdkWebViewActivity;
    private ProgressBar mProgressBar;
    /**
     * Progress value at which the loading bar is hidden; WebChromeClient reports 100 when a page
     * has finished loading.
     */
    private static final int LOADING_FINISH = 100;
    private static final String TAG = "WebActiveAvtivity";
    /**
     * Current page URL without a token. excuteOther sets it from the "url" extra and the wxPay
     * bridge methods replace it. The handler and onActivityResult reload from it.
     */
    private String mUrl;
    /**
     * Address of the image last long-pressed. SaveImage reads this field and does not use execute
     * arguments.
     */
    private String imgurl;
    private Map<String, String> mMap;
    /**
     * Time of the last back press that showed the exit toast. It starts at zero, so the first
     * press on a game page always shows the toast.
     */
    private long firstPressedTime;


    private ShareBottomPopView mShare;

    int position = 0;

    /**
     * Bridge methods run off the main thread, so wxPay posts here. This Handler is created with
     * the activity and runs handleMessage on the main thread, which is where WebView calls belong.
     * The message content is ignored: it just loads mUrl with a fixed Referer header.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mMap = new HashMap<String, String>();
            mMap.put("Referer", "http://www.gamesite.example");
            mSdkWebViewActivity.loadUrl(mUrl, mMap);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_webh5, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        mSdkWebViewActivity = (WebView) findView(R.id.xy_webview_activity);
        mProgressBar = (ProgressBar) findView(R.id.probar_common_webview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 123 is the one toLoginAndBack passes when it opens the login screen, so
        // only that screen's result reloads the page here.
        if (requestCode == 123 && resultCode == 124) {
            if (data != null) {
                String token = data.getStringExtra("token");
                if (!RuleUtils.isTrustedPage(mUrl, getIntent().getStringExtra("url"))) {
                    mSdkWebViewActivity.loadUrl(mUrl);
                } else if (mUrl.contains("?") && mUrl.startsWith("http")) {
                    mSdkWebViewActivity.loadUrl(mUrl + "&token=" + token);
                } else {
                    mSdkWebViewActivity.loadUrl(mUrl + "?token=" + token);
                }
            }
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        initWebView();
    }

    @Override
    protected void excuteOther() {
        super.excuteOther();

        // First load of the page. A missing "url" extra loads nothing. The token is added only
        // when SessionUtils reports a login, with "&" or "?" chosen by whether the URL already
        // contains "?".
        mUrl = getIntent().getStringExtra("url");
        if (mUrl != null) {
            if (SessionUtils.isLogin()) {
                if (mUrl.contains("?")) {
                    mSdkWebViewActivity.loadUrl(mUrl + "&token="
                            + SessionUtils.getSession());
                } else {
                    mSdkWebViewActivity.loadUrl(mUrl + "?token="
                            + SessionUtils.getSession());
                }
            } else {
                mSdkWebViewActivity.loadUrl(mUrl);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads mUrl with the session token added after "&", then dismisses the share popup; the
     * bean argument is not read.
     */
    private void refreshShareSuccess(ShareSuccessBean bean) {
        mSdkWebViewActivity.loadUrl(mUrl + "&token=" + SessionUtils.getSession());
        mShare.dismissBottomView();

    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript and DOM storage are on for the game page, and LOAD_NO_CACHE sends every load
        // to the network. The two bridge objects become window.sdk and window.egame in page
        // scripts.
        WebSettings webSetting = mSdkWebViewActivity.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setNeedInitialFocus(false);
        webSetting.setSavePassword(false);
        webSetting.setSupportZoom(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSdkWebViewActivity.addJavascriptInterface(new WebOperationForSDK(), "sdk");
        mSdkWebViewActivity.addJavascriptInterface(new WebOperation(), "egame");
        mSdkWebViewActivity.setWebViewClient(new XWebViewClient());
        mSdkWebViewActivity.setWebChromeClient(new XWebChromClient());
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void setNewProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A long press is consumed for any hit type the WebView recognises, and only an image
        // starts a download.
        mSdkWebViewActivity.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                boolean result = false;
                WebView webview = (WebView) v;
                WebView.HitTestResult hitTestResult = webview.getHitTestResult();
                if (hitTestResult == null) {
                    return false;
                }

                int type = hitTestResult.getType();
                // Any known hit type consumes the long click; only images are saved
                if (type != WebView.HitTestResult.UNKNOWN_TYPE) {
                    switch (type) {
                        case WebView.HitTestResult.IMAGE_TYPE:
                            imgurl = hitTestResult.getExtra();
                            // Runs with no arguments; the task reads the address from imgurl.
                            SaveImage saveTask = new SaveImage();
                            saveTask.execute();
                            break;
                    }
                    result = true;
                }
                return result;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private class XWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading stops before the URL is inspected. Because this method always returns true,
            // the WebView never follows the link itself, and each branch decides what to load or
            // launch.
            view.stopLoading();
            try {
                // Order URLs must start with BASE_SERVICE_URL and contain "createOrder". The "/h5"
                // variant checks SystemUtils.isAliPayInstalled and every other variant checks
                // RuleUtils.isWeixinAvilible. Both open WebPayAvtivity with "&appType=android"
                // added, or show a toast when the app is missing.
                if (url.startsWith(Constant.BASE_SERVICE_URL) && url.contains("createOrder")) {

                    if (url.contains("api/finance/createOrder/h5")) {
                        //支付宝支付判断
                        if (!SystemUtils.isAliPayInstalled(WebGameAvtivity.this)) {
                            ToastUtils.custom("请安装支付宝");
                        } else {
                            IntentUtils.startAty(WebGameAvtivity.this, WebPayAvtivity.class, "url", url + "&appType=android");
                        }
                    } else {
                        //微信支付判断
                        if (RuleUtils.isWeixinAvilible(WebGameAvtivity.this)) {
                            IntentUtils.startAty(WebGameAvtivity.this, WebPayAvtivity.class, "url", url + "&appType=android");
                        } else {
                            ToastUtils.custom("请安装微信");
                        }
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // RuleUtils.bindBridge is given the target URL and the launch URL for each
                    // bridge name before the page loads in this WebView.
                    RuleUtils.bindBridge(view, url, getIntent().getStringExtra("url"), new WebOperationForSDK(), "sdk");
                    RuleUtils.bindBridge(view, url, getIntent().getStringExtra("url"), new WebOperation(), "egame");
                    view.loadUrl(url);
                } else if (url.startsWith("weixin://wap/pay")) {
                    // The wap pay scheme and any other non-http scheme are handed to the system
                    // with ACTION_VIEW. If no app takes them, the catch below keeps the current
                    // page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                // no app on the device handles the link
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
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Moves the bar on every progress report and hides it once the value reaches
            // LOADING_FINISH.
            WebGameAvtivity.this.setNewProgress(newProgress);
            if (newProgress == LOADING_FINISH) {
                WebGameAvtivity.this.hideProgressBar();
            }
        }
    }

    /**
     * Bridge exposed as "egame". It has every method of WebOperationForSDK, plus calls that open
     * the recharge, game detail, integral exchange and real-name screens.
     */
    private class WebOperation {

        @JavascriptInterface
        public void closeActivity() {
            finish();
        }

        @JavascriptInterface
        public void copyText(String text) {
            SystemUtils.copyToClipboard(WebGameAvtivity.this, text);
        }

        @JavascriptInterface
        public void wxPay(String url) {
            // Stores the URL and lets the handler load it about 10 ms later on the main thread,
            // because this method runs on a bridge thread.
            mUrl = url;
            handler.sendEmptyMessageDelayed(0, 10);
        }

        /**
         * Payment and order callbacks from the page only write a log line and change no state.
         */
        @JavascriptInterface
        public void wxpaySuccess(String orderId, String gameRole, String gameArea,
                                 String productName, String productDesc, String remark) {
            Log.i("wxpaySuccess", "支付订单成功");

        }

        @JavascriptInterface
        public void creatOrderSuccess(String orderId,String  gameRole,String  gameArea,String  productName,String  productDesc,String  remark) {
            Log.i("creatOrderSuccess", "创建订单成功");
        }

        @JavascriptInterface
        public void wxPayFaild() {
            Log.i("wxPayFaild", "订单支付失败");
        }

        @JavascriptInterface
        public void toPtbRecharge() {
            IntentUtils.startAty(WebGameAvtivity.this, PtbRechargeActivity.class);
        }

        @JavascriptInterface
        public void toGameDetailActivity(String gameId) {
            IntentUtils.startAty(WebGameAvtivity.this, GameDetailActivity.class, "gameId", gameId);
        }

        @JavascriptInterface
        public void toIntegralExchangeActivity() {
            IntentUtils.startAty(WebGameAvtivity.this, IntegralExchangeActivity2.class);
        }

        @JavascriptInterface
        public void toRealNameActivity() {
            IntentUtils.startAty(WebGameAvtivity.this, RealNameActivity.class);
        }

        @JavascriptInterface
        public void toLoginAndBack() {
            // Uses request code 123, which onActivityResult matches so it can reload with the
            // returned token.
            IntentUtils.startAtyForResult(WebGameAvtivity.this, LoginActivity.class,
                    "from", "WebviewActivity", 123);
        }
    }

    /**
     * Bridge exposed as "sdk": the close, copy, load-URL, payment-log and login calls, without the
     * navigation to other screens.
     */
    private class WebOperationForSDK {

        @JavascriptInterface
        public void closeActivity() {
            WebGameAvtivity.this.finish();
        }

        @JavascriptInterface
        public void copyText(String text) {
            SystemUtils.copyToClipboard(WebGameAvtivity.this, text);
        }

        @JavascriptInterface
        public void wxPay(String url) {
            mUrl = url;
            handler.sendEmptyMessageDelayed(0, 10);
        }

        @JavascriptInterface
        public void wxpaySuccess(String orderId, String gameRole, String gameArea,
                                 String productName, String productDesc, String remark) {
            Log.i("wxpaySuccess", "支付订单成功");

        }

        @JavascriptInterface
        public void creatOrderSuccess(String orderId,String  gameRole,String  gameArea,String  productName,String  productDesc,String  remark) {
            Log.i("creatOrderSuccess", "创建订单成功");
        }

        @JavascriptInterface
        public void wxPayFaild() {
            Log.i("wxPayFaild", "订单支付失败");
        }

        @JavascriptInterface
        public void toLoginAndBack() {
            IntentUtils.startAtyForResult(WebGameAvtivity.this, LoginActivity.class,
                    "from", "WebviewActivity", 123);
        }
    }


    /**
     * Downloads imgurl over HTTP into the public Downloads folder and hands a status message to
     * onPostExecute.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String result = "";
            try {
                String sdCard = Environment.getExternalStorageDirectory().toString();
                File folder = new File(sdCard + "/" + Environment.DIRECTORY_DOWNLOADS);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                int end = imgurl.lastIndexOf(".");
                String ext = end > imgurl.lastIndexOf("/") ? imgurl.substring(end) : "";
                File file = new File(sdCard + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + new Date().getTime() + ext);

                InputStream inputStream = null;
                URL url = new URL(imgurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // The connection waits at most 20 seconds. Any status other than 200 throws, so
                // the catch reports it as a failed save.
                conn.setConnectTimeout(20 * 1000);

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                } else {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                byte[] buffer = new byte[4096];
                int len = 0;
                FileOutputStream outStream = new FileOutputStream(file);
                // Copies the body in 4096-byte chunks until read returns -1.
                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                outStream.close();
                result = "图片已保存至：" + file.getAbsolutePath();
                ToastUtils.custom(result);
            } catch (Exception e) {
                // Any failure, such as a malformed URL, a network error or a storage error,
                // becomes a failure message that includes the exception text.
                result = "保存失败！" + e.getLocalizedMessage();
                ToastUtils.custom(result);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread with the message returned by doInBackground.
            ToastUtils.custom(result);
        }

    }

    @Override
    public void onBackPressed() {
        String url = mSdkWebViewActivity.getUrl();
        // On pages whose URL contains "H5_game.html", leaving takes two presses within 2000 ms.
        // The first press shows a toast and records the time, and the second goes back in history
        // or closes the screen. On other pages, each press goes back in history, or closes the
        // screen when there is no history.
        if (url != null && url.contains("H5_game.html")) {
            if (System.currentTimeMillis() - firstPressedTime < 2000) {
                if (mSdkWebViewActivity.canGoBack()) {
                    mSdkWebViewActivity.goBack();
                } else {
                    super.onBackPressed();
                }
            } else {
                Toast.makeText(WebGameAvtivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                firstPressedTime = System.currentTimeMillis();
            }
        } else if (mSdkWebViewActivity.canGoBack()) {
            mSdkWebViewActivity.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
