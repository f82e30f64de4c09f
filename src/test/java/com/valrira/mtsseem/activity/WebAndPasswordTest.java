package com.valrira.mtsseem.activity;

import android.content.*;
import android.content.pm.*;
import android.net.*;
import android.webkit.*;
import android.widget.TextView;

import com.valrira.mtsseem.ApiServer;
import com.valrira.mtsseem.R;
import com.valrira.mtsseem.bean.PersonalBean;
import com.valrira.mtsseem.net.TokenStore;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import prefs.PrefsHelper;

import static com.valrira.mtsseem.ApiServer.settle;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebAndPasswordTest {
    @Rule public ApiServer api = new ApiServer();

    private static PackageWebActivity web(String url) {
        Intent intent = new Intent(getApplication(), PackageWebActivity.class).putExtra("jump_url", url);
        return Robolectric.buildActivity(PackageWebActivity.class, intent).setup().get();
    }

    private static String loaded(PackageWebActivity screen) {
        return shadowOf(screen.webView).getLastLoadedUrl();
    }

    private static String started(PackageWebActivity screen, String key) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra(key);
    }

    private static PassWordSetting form(String old, String fresh, String again) {
        PassWordSetting screen = Robolectric.buildActivity(PassWordSetting.class).setup().get();
        screen.editOldpassword.setText(old);
        screen.editNewpassword.setText(fresh);
        screen.editSurepassword.setText(again);
        screen.btnSure.performClick();
        return screen;
    }

    @Test
    public void learningUrlsGetTheTokenAndCacheFollowsTheNetwork() {
        String token = TokenStore.getTokenStore().getToken();
        PackageWebActivity screen = web("http://www.learning.example/p");
        assertEquals("http://www.learning.example/p?apptoken=" + token, loaded(screen));
        assertEquals(WebSettings.LOAD_DEFAULT, screen.webView.getSettings().getCacheMode());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, screen.webView.getSettings().getMixedContentMode());
        assertEquals("http://learning.example.other.example/p", loaded(web("http://learning.example.other.example/p")));

        shadowOf((ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen = web("http://learning.example/p?a=1");
        assertEquals("http://learning.example/p?a=1&&apptoken=" + token, loaded(screen));
        assertEquals(WebSettings.LOAD_CACHE_ONLY, screen.webView.getSettings().getCacheMode());
    }

    @Test
    public void pageTitleUserInfoSslLinksAndBack() {
        PackageWebActivity screen = web("http://www.learning.example/p");
        WebView view = screen.webView;
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "套餐");
        assertEquals("套餐", ((TextView) screen.topbar.getChildAt(1)).getText().toString());

        PersonalBean profile = new PersonalBean();
        profile.task = new PersonalBean.TaskBean();
        profile.task.count = "it's";
        profile.task.credits = "a\\b";
        PrefsHelper.putObject(screen, "USER_DATA", profile);
        final ArrayList<String> scripts = new ArrayList<>();
        WebViewClient client = shadowOf(view).getWebViewClient();
        screen.webView = new WebView(screen) {
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                scripts.add(script);
            }
        };
        client.onPageFinished(screen.webView, "http://www.learning.example/p");
        assertEquals("javascript:userInfo('{\"unread\":0,\"task\":{\"count\":\"it\\\\u0027s\",\"credits\":\"a\\\\\\\\b\"}}')", scripts.get(0));
        client.onPageFinished(screen.webView, "https://other.example/p");
        assertEquals("javascript:userInfo('null')", scripts.get(2));

        final boolean[] cancelled = {false};
        client.onReceivedSslError(view, new SslErrorHandler() {
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);

        assertTrue(client.shouldOverrideUrlLoading(view, "page.html"));
        assertTrue(client.shouldOverrideUrlLoading(view, "learnapp://course/1"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://m.learning.example/a"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://other.example/a"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "b";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        assertTrue(client.shouldOverrideUrlLoading(view, "https://other.example/a"));

        screen = web("http://www.learning.example/p");
        shadowOf(screen.webView).setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, shadowOf(screen.webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(screen.webView).setCanGoBack(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void jsBridgeOpensCoursesAndOrdersAndCopiesTheWechatId() {
        PackageWebActivity screen = web("http://www.learning.example/p");
        PackageWebActivity.JsBridge bridge = (PackageWebActivity.JsBridge) shadowOf(screen.webView).getJavascriptInterface("android");
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();
        client.onPageStarted(screen.webView, "https://other.example/p", null);
        bridge.goToCourseDetail("12");
        assertNull(shadowOf(screen).getNextStartedActivity());
        client.onPageStarted(screen.webView, "http://www.learning.example/p", null);
        bridge.goToCourseDetail("12");
        assertEquals(".activity.VideoDetailActivity 12", started(screen, "cid"));
        bridge.toPayOrder("undefined");
        assertNull(shadowOf(screen).getNextStartedActivity());
        bridge.toPayOrder("5");
        assertEquals(".activity.ConfirmOrderActivity 5", started(screen, "id"));

        api.on("order/submit", "{\"code\":0,\"data\":{\"id\":77}}");
        bridge.goBuy("8");
        settle();
        assertTrue(api.requests("order/submit").get(0).getBody().readUtf8().contains("package_id=8"));
        assertEquals(".activity.ConfirmOrderActivity 77", started(screen, "id"));
        api.once.put("order/submit", "{\"code\":3,\"msg\":\"已售罄\"}");
        bridge.goBuy("8");
        settle();
        assertEquals("已售罄", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        bridge.toWechatService("wx_a");
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx_a", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("未检测到微信，请先安装微信~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(getApplication().getPackageManager()).installPackage(wechat);
        bridge.toWechatService("wx_b");
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordFormRefusesEmptyAndDifferentPasswords() {
        form("", "new1", "new1");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        form("old1", "", "new1");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        form("old1", "new1", "new2");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(api.requests("password/reset").isEmpty());
    }

    @Test
    public void passwordResetSendsTheFormThenRestoresTheButtonOnErrorAndFinishesOnSuccess() {
        api.on("password/reset", "{\"code\":0,\"msg\":\"ok\"}");
        api.once.put("password/reset", "{\"code\":2,\"msg\":\"原密码错误\"}");
        PassWordSetting screen = form("old1", "new1", "new1");
        assertEquals("正在修改…", screen.btnSure.getText().toString());
        settle();
        assertEquals("old_password=old1&new_password=new1&re_password=new1",
                api.requests("password/reset").get(0).getBody().readUtf8());
        assertEquals(screen.getString(R.string.sure_reset), screen.btnSure.getText().toString());
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.btnSure.performClick();
        settle();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
