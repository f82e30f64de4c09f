/*
 * Shows a web page in a WebView, passes login data only to pages on the learning host, and lets
 * those pages call back into the app. initView reads the jump_url and packageId extras, configures
 * the WebView, adds a token query parameter when the URL's host is a learning host, and loads it.
 * PackageWebClient updates the volatile learningPage flag at each page start, pushes stored user
 * data into finished pages, and decides which navigations stay inside the WebView. JsBridge is
 * exposed to scripts as "android". Four of its five methods return early unless learningPage is
 * set; the others forward through static helpers to private instance methods.
 */
package com.valrira.mtsseem.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.baseclass.BaseActivity;
import com.valrira.mtsseem.baseclass.BaseResponse;
import com.valrira.mtsseem.bean.PersonalBean;
import com.valrira.mtsseem.bean.SubmitOrderBean;
import com.valrira.mtsseem.callback.HttpCallback;
import com.valrira.mtsseem.net.TokenStore;
import com.valrira.mtsseem.view.TopBar;

import bridge.JsBridgeBase;

import java.util.Locale;

import json.JsonUtils;

import utils.DeviceUtils;
import utils.NetworkUtils;
import utils.RandomUtils;
import utils.AppInstallUtils;

import prefs.PrefsHelper;

import retrofit2.Call;

public class PackageWebActivity extends BaseActivity {

    @BindView(R.id.wv)
    public WebView webView;
    @BindView(R.id.tb)
    public TopBar topbar;
    public String jumpUrl;
    public String packageId;
    /**
     * Created in initView and registered with the WebView under the name android.
     */
    public JsBridge jsBridge;
    /** Whether the page now loading is on the learning site; only such pages may use the bridge. */
    public volatile boolean learningPage;


    @Override
    public int getLayoutId() {
        return R.layout.activity_package_web;
    }

    @Override
    public void initData() {

    }


    @Override
    public void setListeners() {
        // The top bar's back arrow steps back through the WebView history first. It closes the
        // activity only when there is no earlier page, matching onBackPressed below.
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else finish();

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // The loading indicator stays visible until PackageWebClient.onPageFinished hides it.
        showLoading("正在加载...");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Both extras fall back to an empty string when the bundle lacks the key.
                jumpUrl = bundle.getString("jump_url", "");
                packageId = bundle.getString("packageId", "");
            }
        }

        // The bridge is built before the settings below so it is ready to be passed to
        // addJavascriptInterface.
        jsBridge = new JsBridge(mContext, webView);

        final String ua = webView.getSettings().getUserAgentString();
        // Appends the result of RandomUtils.randomString(500) to the WebView's default user agent,
        // and every request from this WebView carries the longer string.
        webView.getSettings().setUserAgentString(ua + RandomUtils.randomString(500));

        webView.setWebViewClient(new PackageWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webView.getSettings().setLoadWithOverviewMode(true);
        // Page scripts see this object as window.android, and only its methods annotated with
        // @JavascriptInterface can be called from script.
        webView.addJavascriptInterface(jsBridge, "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The top bar title follows the document title of each page as it loads.
                topbar.setTitle(title);
            }
        });
        webView.getSettings().setDomStorageEnabled(true);
        //开启 Application Caches 功能

        webView.getSettings().setAppCacheMaxSize(8388608L);
        String cacheDirPath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = webView.getSettings();
            // On Lollipop and later, http subresources on https pages are blocked; older versions
            // keep the WebView default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //无网络时只读缓存
        if (NetworkUtils.getNetworkType(mContext) != -1) {
            // Any result other than -1 from getNetworkType counts as online and uses normal cache
            // rules. Otherwise pages are served only from the cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        if (isLearningHost(Uri.parse(jumpUrl).getHost())) {
            if (jumpUrl.contains("?")) {
                jumpUrl += "&&apptoken=" + TokenStore.getTokenStore().getToken();

            } else {
                jumpUrl += "?apptoken=" + TokenStore.getTokenStore().getToken();

            }
        }
        webView.loadUrl(jumpUrl);
    }


    /**
     * Handles page lifecycle and navigation for the WebView. It reads and writes the outer
     * activity's learningPage flag and uses its views.
     */
    public class PackageWebClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // USER_DATA is read from preferences on every finished page, so a changed login is
            // picked up on the next load.
            PersonalBean userData = (PersonalBean) PrefsHelper.get(mContext, "USER_DATA");
            JsonUtils jsUtils = new JsonUtils();
            String userInfo = jsUtils.toJson(userData);
            //转义后放入 JS 单引号字符串；学习站以外的页面不给用户数据
            String jsArg = userInfo == null || !isLearningHost(Uri.parse(url).getHost()) ? null : userInfo.replace("\\", "\\\\").replace("'", "\\'");
            // jsArg is placed between single quotes in the script. Backslashes are doubled before
            // quotes are escaped, so a\ becomes a\\ and a'b becomes a\'b. When jsArg is null,
            // string concatenation puts the text null between the quotes. evaluateJavascript
            // exists from KitKat; older versions fall back to a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript:userInfo('" + jsArg + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });
                // test() is called only on KitKat and later; the fallback branch calls userInfo
                // alone.
                webView.evaluateJavascript("javascript:test()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });
            } else {
                webView.loadUrl("javascript:userInfo('" + jsArg + "')");
            }
            // hideLoading runs inside the try, so if it throws, tooltip_bar_close is skipped as
            // well. The exception is printed rather than breaking the page callback.
            try {
                hideLoading();
                view.loadUrl("javascript:tooltip_bar_close()");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Set at each page start from the URL about to load, so the bridge checks below apply
            // to the page currently loading.
            learningPage = isLearningHost(Uri.parse(url).getHost());


        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so no page with an SSL error is shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();

            if (TextUtils.isEmpty(scheme))
                return true;

            if (scheme.equals("learnapp"))
                return true;

            if (isLearningHost(host))
                return false;


            if (DeviceUtils.shouldOpenExternal(mContext)) {
                if (scheme.equals("http") || scheme.equals("https"))
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }
            return false;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // The API 24 and later variant forwards to the string version, so both paths share one
            // decision.
            return shouldOverrideUrlLoading(view, url);

        }


    }


    /**
     * WebView calls these methods on a background thread. learningPage is volatile so these reads
     * see the value written by onPageStarted on the UI thread.
     */
    public class JsBridge extends JsBridgeBase {

        public JsBridge(Context context, WebView wv) {
            super(context, wv);
        }

        @JavascriptInterface
        public void goToCourseDetail(String cid) {
            // Ignored unless the current page is on a learning host.
            if (!learningPage) return;
            Intent intent = new Intent(context, VideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cid", cid);
            intent.putExtras(bundle);
            startActivity(intent);

        }

        @JavascriptInterface//必须添加
        public void toPayOrder(String orderId) {
            if (!learningPage) return;
            confirmOrder(PackageWebActivity.this, orderId);

        }


        @JavascriptInterface//必须添加
        public void goBuy(String packageId) {
            if (!learningPage) return;
            startBuy(PackageWebActivity.this, packageId);
        }


        @JavascriptInterface//必须添加
        public void toWechatService(String wechat) {
            if (!learningPage) return;

            copyWechat(PackageWebActivity.this, wechat);
        }

        @JavascriptInterface//必须添加
        public void testShowUserInfo(String userInfo) {
            // This method has no learningPage check, so any loaded page can call it. It forwards
            // to logUserInfo.
            showUserInfo(PackageWebActivity.this, userInfo);

        }


    }

    /**
     * Matches the host case-insensitively: learning.example itself or any subdomain such as
     * m.learning.example. A host like xlearning.example fails because the suffix includes the
     * leading dot, and a URL with no host returns false.
     */
    private static boolean isLearningHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("learning.example") || h.endsWith(".learning.example");
    }

    private void openConfirmOrder(String orderId) {
        // Pages may pass the literal string undefined; that value opens nothing.
        if(!orderId.equals("undefined")) {
            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", orderId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void logUserInfo(String userInfo){
        String logMessage = "userInfo: " + userInfo;
    }

    private void copyWechatAndOpen(String wechat) {

        // The id is copied before the WeChat check, so it is on the clipboard in both branches.
        ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", wechat));
        Toast.makeText(mContext, "微信号已复制！", Toast.LENGTH_SHORT).show();
        if (AppInstallUtils.isWeChatInstalled(mContext)) {
            Intent intent = new Intent();
            // Starts WeChat's launcher activity directly by component name. FLAG_ACTIVITY_NEW_TASK
            // makes it open in its own task.
            ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(component);
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "未检测到微信，请先安装微信~", Toast.LENGTH_SHORT).show();
        }
    }
    private void submitOrder(String packageId) {
        Call<BaseResponse<SubmitOrderBean>> call = apiService.postSubmitOrder("", packageId, "", 467);

        // The request is asynchronous. On success, the server's order id becomes the id extra for
        // ConfirmOrderActivity, the same key openConfirmOrder uses.
        call.enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {

                //跳转到确认订单页面
                String orderId =String.valueOf(response.getData().getId());
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onError(int code, String msg) {
                // Errors appear only as a toast with the server message, and the user stays on the
                // page.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Each static helper below forwards to one private instance method of the given activity.
     */
    public static void confirmOrder(PackageWebActivity activity, String orderId){
        activity.openConfirmOrder(orderId);
    }

    public static void showUserInfo(PackageWebActivity activity, String userInfo){
        activity.logUserInfo(userInfo);
    }
    public static void copyWechat(PackageWebActivity activity, String wechat){
        activity.copyWechatAndOpen(wechat);

    }

    public static void startBuy(PackageWebActivity activity, String packageId){
        activity.submitOrder(packageId);
    }




}
