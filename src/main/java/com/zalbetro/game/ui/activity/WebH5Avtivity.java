/*
 * Shows an H5 page in a WebView and adds the session token to the start URL when the user is
 * logged in. Two JavaScript bridges, "egame" and "sdk", let the page close the screen, copy text,
 * open other screens, show a share sheet and pass in a payment URL. A payment URL is stored in
 * mUrl and loaded later on the main thread by the handler with an extra Referer header.
 * onActivityResult and refreshShareSuccess reload mUrl with a fresh token. XWebViewClient keeps
 * http and https links in the WebView and sends other schemes to external apps, and a long press
 * on an image saves it to external storage.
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
import android.widget.RelativeLayout;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.ShareSuccessBean;
import com.zalbetro.game.service.utils.AddQqAndQqgroup;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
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
import java.util.HashMap;
import java.util.Map;

public class WebH5Avtivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WebActiveAvtivity";
    private WebView mSdkWebViewActivity;
    private ProgressBar mProgressBar;
    private static final int LOADING_FINISH = 100;
    int position = 0;
    private String imgurl;
    /**
     * Stays empty unless excuteOther finds "activityNo" in the start URL, and onResume reports a
     * share only when it is non-empty.
     */
    String mActivityNo = "";
    /**
     * Stays null until the page calls toShare, which is why onResume checks it before asking
     * whether the sheet is still shown.
     */
    private ShareBottomPopView mShare;
    /**
     * Holds the start URL at first, but wxPay from either bridge overwrites it, so later token
     * reloads use the last payment URL.
     */
    private String mUrl;
    private Map<String, String> mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_webh5, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        View topLayout = findView(R.id.top_layout);
        if (topLayout != null) {
            // Pushes the top bar down by the status bar height, because onCreate makes the status
            // bar translucent and the bar would otherwise sit under it.
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            l.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            topLayout.setLayoutParams(l);
        }
        mSdkWebViewActivity = findView(R.id.xy_webview_activity);
        mProgressBar = findView(R.id.probar_common_webview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent causes a reload, whether it comes from the login screen (request
        // 123) or the plus screen (125); neither requestCode nor resultCode is checked.
        if (data != null) {
            String token = data.getStringExtra("token");
            if (!RuleUtils.isTrustedPage(mUrl, getIntent().getStringExtra("url"))) {
                mSdkWebViewActivity.loadUrl(mUrl);
            } else if (mUrl.contains("?") && mUrl.startsWith("http")) {
                mSdkWebViewActivity.loadUrl(mUrl + "&token=" + SessionUtils.getSession());
            } else
                mSdkWebViewActivity.loadUrl(mUrl + "?token=" + SessionUtils.getSession());
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        initWebView();
    }

    @Override
    public void onBackClick(View v) {
        // When the screen was opened from a push, back starts MainActivity and then finishes,
        // instead of using the base back handling.
        if ("push".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        } else
            super.onBackClick(v);

    }

    @Override
    protected void excuteOther() {
        super.excuteOther();

        mUrl = getIntent().getStringExtra("url");
        if (mUrl != null) {
            if (mUrl.contains("activityNo")) {
                mActivityNo = mUrl.split("activityNo=")[1].split("&")[0];
            }
            // A logged-in user gets the token added with "&" if the URL already has a query string
            // and with "?" if it does not; a guest gets the plain URL.
            if (SessionUtils.isLogin())
                if (mUrl.contains("?"))
                    mSdkWebViewActivity.loadUrl(mUrl + "&token=" + SessionUtils.getSession());
                else
                    mSdkWebViewActivity.loadUrl(mUrl + "?token=" + SessionUtils.getSession());
            else
                mSdkWebViewActivity.loadUrl(mUrl);
        } else {
            // With no "url" extra, the "wxUrl" extra is used, and "&appType=android" is added on
            // the assumption that it already carries a query string.
            mUrl = getIntent().getStringExtra("wxUrl");
            mSdkWebViewActivity.loadUrl(getIntent().getStringExtra("wxUrl") + "&appType=android");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user comes back while the share sheet is still showing and an activity number
        // is known, the share is reported to the server with the session.
        if (mShare != null && mShare.isShow() && !StringUtils.isEmpty(mActivityNo)) {

            ProxyUtils.getHttpProxy().shareSuccess(this,
                    "api/prize/activity/shareSuccess",
                    mActivityNo, SessionUtils.getSession());
        }
    }

    private void refreshShareSuccess(ShareSuccessBean bean) {
        // Always joins with "&", so this assumes mUrl already has a query string.
        mSdkWebViewActivity.loadUrl(mUrl + "&token=" + SessionUtils.getSession());

        mShare.dismissBottomView();
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSetting = mSdkWebViewActivity.getSettings();
        // 启用javascript
        webSetting.setJavaScriptEnabled(true);
        webSetting.setNeedInitialFocus(false);
        // Settings are applied here, before excuteOther loads the first URL.
        webSetting.setSavePassword(false);
        //  启用支持zoom
        webSetting.setSupportZoom(true);

        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        //  H5的缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Both bridges are added for every page at startup; XWebViewClient also calls
        // RuleUtils.bindBridge again for each link it handles.
        mSdkWebViewActivity.addJavascriptInterface(new WebOperation(), "egame");
        mSdkWebViewActivity.addJavascriptInterface(new WebOperationForSDK(), "sdk");
        mSdkWebViewActivity.setWebViewClient(new XWebViewClient());
        mSdkWebViewActivity.setWebChromeClient(new XWebChromClient());
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void setNewProgress(int newProgress) {
        // Receives 0 to 100 from XWebChromClient.onProgressChanged.
        mProgressBar.setProgress(newProgress);
    }

    /*实现JS调取支付的接口*/

    private class WebOperationForSDK {
        /**
         * 关闭WebView
         */
        @JavascriptInterface
        public void closeActivity() {
            finish();
        }

        /**
         * 复制
         */
        @JavascriptInterface
        public void copyText(String text) {
            SystemUtils.copyToClipboard(WebH5Avtivity.this, text);
        }

        /**
         * 微信支付
         *
         * @param url
         */
        @JavascriptInterface
        public void wxPay(String url) {
            // Methods marked with @JavascriptInterface run on a WebView background thread, so the
            // URL is loaded through the main-thread handler 10 ms later instead of by calling
            // loadUrl here.
            mUrl = url;
            handler.sendEmptyMessageDelayed(0, 10);


        }

        /**
         * @param orderId
         * @param gameRole
         * @param gameArea
         * @param productName
         * @param productDesc
         * @param remark
         */
        @JavascriptInterface
        public void wxpaySuccess(String orderId, String gameRole, String gameArea
                , String productName, String productDesc, String remark) {
            // Only logs; this bridge sets no activity result and does not close the screen.
            Log.i("wxpaySuccess", "支付订单成功");
        }

        /**
         * @param orderId
         * @param gameRole
         * @param gameArea
         * @param productName
         * @param productDesc
         * @param remark
         */
        @JavascriptInterface
        public void creatOrderSuccess(String orderId, String gameRole, String gameArea
                , String productName, String productDesc, String remark) {
            Log.i("creatOrderSuccess", "创建订单成功");
        }


        @JavascriptInterface
        public void wxPayFaild() {
            // Unlike wxPayFaild on the egame bridge, this leaves the activity result unchanged and
            // keeps the screen open.
            Log.i("wxPayFaild", "订单支付失败");
        }

    }

    /*实现JS调取支付的接口*/

    private class WebOperation {
        /**
         * 关闭WebView
         */
        @JavascriptInterface
        public void closeActivity() {
            finish();
        }

        /**
         * 跳转Plus会员页面
         */
        @JavascriptInterface
        public void toPlus() {
            // Request code 125; when the plus screen returns an Intent, onActivityResult reloads
            // the page with the token.
            IntentUtils.startAtyForResult(WebH5Avtivity.this, PlusMemberActivity.class, "from", "WebviewActivity", 125);
        }

        /**
         * 跳转登录页面
         */
        @JavascriptInterface
        public void toLoginAndBack() {
            // Request code 123; a login that returns an Intent makes onActivityResult reload mUrl,
            // so the page gets the new session token.
            IntentUtils.startAtyForResult(WebH5Avtivity.this, LoginActivity.class, "from", "WebviewActivity", 123);
        }

        /**
         * 复制
         */
        @JavascriptInterface
        public void copyText(String text) {
            SystemUtils.copyToClipboard(WebH5Avtivity.this, text);
        }

        @JavascriptInterface
        public void toShare(String shareTitle, String shareContent, String shareUrl, String shareIcon) {
            // 执行分享的操作
            try {
                // Any exception from the login check or from building the pop view is shown as a
                // toast with its message, and no share sheet opens.
                RuleUtils.checkLogin(WebH5Avtivity.this);

                // Stored in the field so that onResume can later tell whether the sheet is still
                // showing.
                mShare = new ShareBottomPopView(WebH5Avtivity.this, shareTitle, shareContent, shareUrl, shareIcon);
                mShare.showBottomView(true);

            } catch (Exception e) {
                ToastUtils.custom(e.getMessage());
            }

        }

        /**
         * 微信支付
         *
         * @param url
         */
        @JavascriptInterface
        public void wxPay(String url) {
            // Same main-thread hand-off as the sdk bridge's wxPay; both write the shared mUrl
            // field.
            mUrl = url;
            handler.sendEmptyMessageDelayed(0, 10);


        }

        @JavascriptInterface
        public void showMessageAndClose(String msg) {
            // An empty message skips the toast, but the screen still closes.
            if (!StringUtils.isEmpty(msg))
                ToastUtils.custom(msg);
            finish();
        }
        @JavascriptInterface
        public void qqKf() {
            // The number comes from the session, not from the page.
            AddQqAndQqgroup.addQQ(WebH5Avtivity.this, SessionUtils.getCustomQq());
        }

        @JavascriptInterface
        public void addQQGroup() {
            // Group number and key are both read from the session.
            DialogUtils.showPlusGroupTip(WebH5Avtivity.this, SessionUtils.getCustomQqGroup(), SessionUtils.getCustomQqGroupKey());
        }
        @JavascriptInterface
        public void toFeedback() {
            IntentUtils.startAty(WebH5Avtivity.this, FeedbackActivity.class);
        }

        @JavascriptInterface
        public void wxpaySuccess(String orderId) {
            // Finishes with result code 300 and the order id as the "orderId" extra, so whoever
            // started this screen for a result can read the paid order.
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);

            // 有回调，说明是支付
            WebH5Avtivity.this.setResult(300, intent);
            finish();

        }


        @JavascriptInterface
        public void wxPayFaild() {
            // Failure returns result code 400 with no data Intent.
            WebH5Avtivity.this.setResult(400);
            finish();
        }

        /**
         * 跳转充值页面
         */
        @JavascriptInterface
        public void toPtbRecharge() {
            IntentUtils.startAty(WebH5Avtivity.this, PtbRechargeActivity.class);
        }

        /**
         * 跳转游戏详情页面
         */
        @JavascriptInterface
        public void toGameDetailActivity(String gameId) {
            IntentUtils.startAty(WebH5Avtivity.this, GameDetailActivity.class, "gameId", gameId);
        }

        /**
         * 跳转积分兑换页面
         */
        @JavascriptInterface
        public void toIntegralExchangeActivity() {
            IntentUtils.startAty(WebH5Avtivity.this, IntegralExchangeActivity2.class);
        }

        /**
         * 跳转实名认证页面
         */
        @JavascriptInterface
        public void toRealNameActivity() {
            IntentUtils.startAty(WebH5Avtivity.this, RealNameActivity.class);
        }
        /**
         * 构建标题消息（未发送）
         */
        @JavascriptInterface
        public void setTitle(String title) {
            if (!StringUtils.isEmpty(title)) {
                Message message = Message.obtain();
                message.what = WebviewActivity.CODE_SET_TITLE;
                message.obj = title;
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * http/https 链接在 WebView 内加载，只有本服务器和打开时页面的主机可用 app 的接口；其它协议（如微信支付）交给外部应用打开
     */
    private class XWebViewClient extends WebViewClient {

        /**
         * Returning true means the WebView never follows a link by itself; http and https links
         * are loaded again with loadUrl after the bridges are rebound.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            //  拦截 URL链接
            view.stopLoading();

            try {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // bindBridge receives both the new link and the start URL from the Intent, so
                    // access to the bridge can be decided per link.
                    RuleUtils.bindBridge(view, url, getIntent().getStringExtra("url"), new WebOperation(), "egame");
                    RuleUtils.bindBridge(view, url, getIntent().getStringExtra("url"), new WebOperationForSDK(), "sdk");
                    view.loadUrl(url);
                } else if (url.startsWith("weixin://wap/pay")) {

                    //  跳转到微信
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(viewIntent);
                } else {

                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(viewIntent);
                }
            } catch (ActivityNotFoundException e) {
                // no app on the device handles the link, such as a pay app that is not installed
            }

            // Also reached after an ActivityNotFoundException, so a link with no handler is
            // silently dropped.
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
            setNewProgress(newProgress);

            // LOADING_FINISH is 100, which is the value WebChromeClient reports when a page has
            // finished loading.
            if (newProgress == LOADING_FINISH) {


                hideProgressBar();


            }

        }
    }


    /**
     * Created during construction on the main thread, so it uses the main looper; it ignores
     * msg.what, and every message loads mUrl with a Referer header.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A new header map is built for each message, and it carries only the Referer entry.
            mMap = new HashMap<String, String>();
            mMap.put("Referer", "http://www.h5game.example");
            mSdkWebViewActivity.loadUrl(mUrl, mMap);
        }

    };

    @Override
    public void onBackPressed() {
        if ("push".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only image hits start a download; any known hit type, image or not, returns true and
        // uses up the press, while UNKNOWN_TYPE or a null result lets it pass.
        mSdkWebViewActivity.setOnLongClickListener(new View.OnLongClickListener() {//添加长按监听
            @Override
            public boolean onLongClick(View v) {
                boolean flag = false;
                WebView webView = (WebView) v;
                WebView.HitTestResult thr = webView.getHitTestResult();
                if (thr != null) {
                    int nType = thr.getType();
                    if (nType != WebView.HitTestResult.UNKNOWN_TYPE) {
                        switch (nType) {
                            case WebView.HitTestResult.IMAGE_TYPE:
                                // The URL is passed through the imgurl field because execute() is
                                // called without arguments.
                                imgurl = thr.getExtra();//获取图片url地址
                                new SaveImage().execute();//后台线程加载下载图片
                                break;
                        }
                        flag = true;//已知类型时消费长按事件
                    }
                }
                return flag;
            }
        });
    }

    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                String sdCard = Environment.getExternalStorageDirectory().toString();//获取sd卡根目录
                File file = new File(sdCard + "/Download");//在根目录中创建自己设置的文件夹

                if (!file.exists()) {//判断这个文件是否存在
                    file.mkdirs();//创建目录
                }
                //判断图片格式
                int start = imgurl.lastIndexOf(".");//获取图片后綴的.的坐标
                String endname = start > imgurl.lastIndexOf("/") ? imgurl.substring(start) : "";//获取图片后缀名
                //用时间戳来给图片命名
                Date date = new Date();
                long time = date.getTime();
                //创建文件 设置文件名和文件类型
                File newfile = new File(sdCard + "/Download/" + time + endname);
                InputStream inputStream = null;
                URL url = new URL(imgurl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                // Only a 20 second connect timeout is set; no read timeout is set.
                httpURLConnection.setConnectTimeout(20000);
                // Any status other than 200 throws an exception, which the catch below turns into
                // a failure message.
                if (httpURLConnection.getResponseCode() == 200) {
                    inputStream = httpURLConnection.getInputStream();

                } else {
                    throw new IOException("HTTP " + httpURLConnection.getResponseCode());
                }
                // Copies the body in 4096-byte chunks until read returns -1.
                byte[] buffer = new byte[4096];
                int len = 0;
                FileOutputStream outStream = new FileOutputStream(newfile);
                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);

                }
                outStream.close();
                // The message is returned as well as shown, and onPostExecute shows it again on
                // the main thread.
                result = "图片已保存至：" +
                        newfile.getAbsolutePath();
                ToastUtils.custom(result);
                return result;
            } catch (Exception e) {
                // On failure the message ends with the exception's localized text, and that
                // message is returned through the final return.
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
