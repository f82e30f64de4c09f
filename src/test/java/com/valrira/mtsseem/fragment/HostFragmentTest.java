/*
 * Robolectric tests of the home tab of MainActivity, with endpoints answered by the ApiServer
 * rule's canned JSON. Tests stub any non-default reply with api.on before calling start, which
 * rebuilds the activity, lets pending requests answer and keeps the current fragment in f. Helpers
 * check and pop started intents (next), count shown dialogs by their day text (taskDialogs), build
 * home payloads (home), and tap the first free-course row under a chosen network state (network,
 * tap). The fields c, a and f always hold the latest controller, activity and fragment, and end
 * destroys the last one.
 */
package com.valrira.mtsseem.fragment;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.net.*;
import android.os.SystemClock;
import android.view.*;
import android.widget.TextView;

import com.valrira.mtsseem.ApiServer;
import com.valrira.mtsseem.R;
import com.valrira.mtsseem.activity.*;
import com.valrira.mtsseem.bean.PersonalBean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import config.Constants;
import prefs.PrefsHelper;
import utils.DateUtils;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostFragmentTest {
    @Rule
    public ApiServer api = new ApiServer();
    /**
     * Replaced on every start() call, so a test that calls start twice works on the second
     * activity only.
     */
    ActivityController<MainActivity> c;
    MainActivity a;
    HostFragment f;

    void start() {
        // Tears down the previous activity so only one MainActivity is live. On the first call c
        // is still null.
        if (c != null) c.pause().stop().destroy();
        c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        a = c.get();
        // Lets the requests fired during setup answer before the fragment's state is read.
        ApiServer.settle();
        f = a.tabManager.getCurrentFragment();
    }

    @After
    public void end() {
        // Every test calls start, so c is set here.
        c.pause().stop().destroy();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The next started activity, of kind; built with its intent when open. */
    Intent next(Class<? extends Activity> kind, boolean open) {
        // Pops the intent from the shadow's queue, so each call consumes one start and a second
        // call sees the next one.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(kind.getName(), intent.getComponent().getClassName());
        // With open, the target screen is set up from that intent and then destroyed. This checks
        // that the intent is enough to start it.
        if (open) Robolectric.buildActivity(kind, intent).setup().pause().stop().destroy();
        return intent;
    }

    int taskDialogs(String days) {
        int n = 0;
        // getShownDialogs covers every dialog shown so far in the test, so the count is
        // cumulative, not just the visible ones.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.findViewById(R.id.tv_days);
            if (v != null && text(v).equals(days)) n++;
        }
        return n;
    }

    String home(String frees) {
        // Two ads and one hot course with id 9 are fixed, and only the free list varies. The first
        // ad's linkurl is what the fragment keeps as packageUrl.
        return "{\"code\":0,\"data\":{\"ads\":[{\"linkurl\":\"http://pkg/1\"},{\"linkurl\":\"http://pkg/2\"}],\"frees\":["
                + frees + "],\"hots\":[{\"id\":\"9\"}]}}";
    }

    @Test
    public void showLoadsProfileHomeAndLastVideoAndRefreshesReloadThem() {
        api.on("home", home("{\"id\":\"7\"},{\"id\":\"8\"}"));
        start();
        assertEquals(0, taskDialogs("1"));
        assertEquals("http://pkg/1", f.packageUrl);
        assertEquals("http://pkg/1", PrefsHelper.getString(a, "PACKAGE_URL"));
        assertEquals(2, f.tasteCourseAdapter.getItemCount());
        assertEquals("9", f.hotCourseAdapter.getItem(0).getId());
        assertEquals(1, api.requests("video/last").size());

        // After start and this refresh, personal has been requested once in total and the free
        // list shrinks from 2 rows to 1.
        api.on("home", home("{\"id\":\"7\"}"));
        f.onRefresh();
        ApiServer.settle();
        assertEquals(1, f.tasteCourseAdapter.getItemCount());
        assertEquals(1, api.requests("personal").size());

        api.on("personal", "{\"code\":0,\"data\":{\"task\":{\"count\":\"3\",\"credits\":\"15\"}}}");
        // Each onRefreshData(true) adds one personal and one home request: personal 1→3 and home
        // 2→4. video/last stays at 1, so the last video is fetched only on the first show.
        for (int i = 0; i < 2; i++) {
            f.onRefreshData(true);
            ApiServer.settle();
        }
        assertEquals(3, api.requests("personal").size());
        assertEquals(4, api.requests("home").size());
        assertEquals(1, api.requests("video/last").size());
        assertEquals("3", ((PersonalBean) PrefsHelper.get(a, "USER_DATA")).getTask().getCount());
        // Two refreshes with count 3 show the task dialog once, and the day it was shown is stored
        // as today.
        assertEquals(1, taskDialogs("3"));
        assertEquals(DateUtils.getToday(), PrefsHelper.getInt(a, "SHOW_TASKSUC_DIALOG_LASTDAY"));
    }

    @Test
    public void lastVideoWithPositionOffersContinueOpeningIt() {
        // A last video at position 0 gives no snackbar action. Position 120 with chapter_id 4 and
        // video_id 8 gives a "继续" action whose intent carries cid 4 and vid 8.
        api.on("video/last", "{\"code\":0,\"data\":{\"have\":1,\"position\":0}}");
        start();
        assertNull(f.clSnackbar.findViewById(R.id.snackbar_action));
        api.on("video/last", "{\"code\":0,\"data\":{\"have\":1,\"position\":120,\"chapter_id\":4,\"video_id\":8}}");
        start();
        TextView action = f.clSnackbar.findViewById(R.id.snackbar_action);
        assertEquals("继续", action.getText().toString());
        action.performClick();
        Intent intent = next(VideoDetailActivity.class, true);
        assertEquals("4", intent.getStringExtra("cid"));
        assertEquals("8", intent.getStringExtra("vid"));
    }

    /**
     * Reopens the service dialog before each row click, because clicking a row dismisses it.
     */
    void row(int id) {
        f.ivCustomerService.performClick();
        f.serviceDialog.findViewById(id).performClick();
    }

    @Test
    public void serviceDialogShowsWechatIdCopiesItAndOpensInstalledApps() {
        start();
        f.ivCustomerService.performClick();
        // The default contact reply supplies wx_test, and opening the dialog already puts it on
        // the clipboard.
        assertEquals("微信号 wx_test 已复制", text(f.serviceDialog.findViewById(R.id.tv_wechat_id)));
        assertEquals("wx_test", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        f.serviceDialog.findViewById(R.id.ll_jump_wechat).performClick();
        assertEquals("未检测到微信，请先安装微信~", ShadowToast.getTextOfLatestToast());
        assertFalse(f.serviceDialog.isShowing());
        row(R.id.ll_jump_qq);
        assertEquals("未检测到QQ，请先安装QQ~", ShadowToast.getTextOfLatestToast());
        // With neither app installed, both rows only toast and start nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Installing both packages in the shadow package manager lets the launch paths run.
        for (String name : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(a.getPackageManager()).installPackage(info);
        }
        row(R.id.ll_jump_wechat);
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        row(R.id.ll_jump_qq);
        assertEquals("mqqwpa", shadowOf(a).getNextStartedActivity().getData().getScheme());

        // A contact reply with wx "0" makes the dialog fall back to Constants.WECHAT_ID. start is
        // needed so a new fragment fetches it.
        api.on("contact", "{\"code\":0,\"data\":{\"wx\":\"0\"}}");
        start();
        f.ivCustomerService.performClick();
        assertEquals("微信号 " + Constants.WECHAT_ID + " 已复制", text(f.serviceDialog.findViewById(R.id.tv_wechat_id)));
    }

    @Test
    public void bannerPracticeAndHotCourseOpenTheirScreens() {
        api.on("home", home(""));
        start();
        f.rivPackageWeb.performClick();
        assertEquals("http://pkg/1", next(PackageWebActivity.class, true).getStringExtra("jump_url"));
        f.ivPractice.performClick();
        next(ExerciseOnceDayActivity.class, true);
        f.mlvHotCourse.performItemClick(f.mlvHotCourse.getChildAt(0), 0, 0);
        // Not opened, only checked: row 0 of the hot list is the course with id 9.
        assertEquals("9", next(VideoDetailActivity.class, false).getStringExtra("cid"));
    }

    void tap() {
        // Advances the main looper by 400 ms so queued and delayed main-thread work runs before
        // row 0 is read.
        ShadowLooper.idleMainLooper(400, MILLISECONDS);
        View row = f.rvTasteCourse.getChildAt(0);
        // A point 2 px inside row 0's top-left corner, so the touch lands on that row.
        float x = row.getLeft() + 2, y = row.getTop() + 2;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap on the row.
        f.rvTasteCourse.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        f.rvTasteCourse.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ApiServer.settle();
    }

    void network(int type) {
        // A negative type means no active network (null). Any other value is a connected
        // NetworkInfo of that ConnectivityManager type.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void freeCourseTapPlaysByNetworkKindAndCardSwitch() {
        api.on("home", home("{\"id\":\"7\",\"pl_id\":\"p7\",\"title\":\"Free A\",\"img\":\"x.png\"}"));
        start();
        network(-1);
        tap();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // On wifi the row plays at once: the intent carries pl_id, the course id as shareId, the
        // title, and img as picUrl.
        network(ConnectivityManager.TYPE_WIFI);
        tap();
        Intent play = next(VideoFullActivity.class, true);
        assertEquals("p7", play.getStringExtra("pl_id"));
        assertEquals("7", play.getStringExtra("shareId"));
        assertEquals("Free A", play.getStringExtra("title"));
        assertEquals("x.png", play.getStringExtra("picUrl"));

        // On mobile data with the card switch off, nothing plays. An alert offers "前往设置", which
        // opens SettingActivity, where swCardNet stores CARD_NET_SWITCH true.
        network(ConnectivityManager.TYPE_MOBILE);
        tap();
        assertNull(shadowOf(a).getNextStartedActivity());
        TextView go = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("前往设置", text(go));
        go.performClick();
        ApiServer.settle();
        ActivityController<SettingActivity> setting =
                Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class, false)).setup();
        setting.get().swCardNet.performClick();
        assertTrue(PrefsHelper.getBoolean(a, "CARD_NET_SWITCH"));
        setting.pause().stop().destroy();

        // With the switch on, mobile data plays and warns with a toast.
        tap();
        next(VideoFullActivity.class, false);
        assertEquals("您正在使用流量观看", ShadowToast.getTextOfLatestToast());

        // A home reply with empty data leaves the earlier free list in place, so the tap still
        // plays p7.
        api.on("home", "{\"code\":0,\"data\":{}}");
        f.onRefresh();
        ApiServer.settle();
        tap();
        assertEquals("p7", next(VideoFullActivity.class, false).getStringExtra("pl_id"));
    }
}
