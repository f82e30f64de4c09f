/*
 * Robolectric tests of MainActivity's tabs, launch dialogs, coupon exchange, back handling and new
 * intents, each run against the local API server. start() replaces any running activity with a
 * fresh one built from the given intent and waits for its network callbacks. end() destroys
 * whichever activity is left, so every test must call start() at least once. Preferences persist
 * across start() calls within a test, which the daily dialog checks rely on.
 */
package com.valrira.mtsseem.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valrira.mtsseem.ApiServer;
import com.valrira.mtsseem.R;
import com.valrira.mtsseem.fragment.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import prefs.PrefsHelper;
import utils.DateUtils;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ApiServer api = new ApiServer();
    ActivityController<MainActivity> c;
    MainActivity a;

    void start(Intent intent) {
        // Destroys the previous activity first, so only one MainActivity is alive at a time.
        if (c != null) c.pause().stop().destroy();
        c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        a = c.get();
        ApiServer.settle();
    }

    @After
    public void end() {
        c.pause().stop().destroy();
    }

    /**
     * Assumes the view is a TextView.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void tabViewsShowTheirFragmentsAndOrbitIsNoTab() {
        start(new Intent());
        View[] tabs = {a.llHost, a.llArticle, a.llMyCourse, a.llMine};
        Class<?>[] kinds = {HostFragment.class, ArticleFragment.class, MyCourseFragment.class, MineFragment.class};
        // The home tab goes last, so every tab, home included, is entered from a different tab and
        // hides the one before.
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs[i].performClick();
            ApiServer.settle();
            Fragment f = a.tabManager.getCurrentFragment();
            assertTrue(kinds[i].isInstance(f) && f.isVisible());
            assertSame(a.flContainer, f.getView().getParent());
            for (View t : tabs) assertEquals(t == tabs[i], t.isSelected());
        }
        // The orbit entry is not a tab: the home fragment stays current and home stays selected.
        a.selectOrbitTab();
        ApiServer.settle();
        assertTrue(a.tabManager.getCurrentFragment() instanceof HostFragment);
        assertTrue(a.llHost.isSelected() && !a.llOrbit.isSelected());
    }

    @Test
    public void newUserLaunchShowsCouponDialog() {
        start(new Intent().putExtra("newUser", true));
        // A newUser extra alone is enough to show the coupon dialog at launch.
        assertTrue(a.couponDialog.isShowing());
    }

    @Test
    public void streakDialogShowsDaysAndCreditsOnceADayAndClosesAfter3500ms() {
        // These extras imitate the splash screen handing over the login result.
        Intent splash = new Intent().putExtra("from", "SplashActivity").putExtra("loginCode", 0)
                .putExtra("days", 3).putExtra("credits", 20);
        start(splash);
        assertTrue(a.loginTipDialog.isShowing());
        assertEquals("3", text(a.loginTipDialog.findViewById(R.id.tv_days)));
        assertEquals("20", text(a.loginTipDialog.findViewById(R.id.tv_cridits)));
        // The day of showing is stored as yyyyMMdd, the form that DateUtils.getToday() returns.
        assertEquals(DateUtils.getToday(), PrefsHelper.getInt(a, "LAST_TIPS_SHOW_TIME"));
        // After 3400 ms the dialog is still open; 100 ms more reaches 3500 ms and closes it.
        ShadowLooper.idleMainLooper(3400, MILLISECONDS);
        assertTrue(a.loginTipDialog.isShowing());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertFalse(a.loginTipDialog.isShowing());

        start(splash);
        // A second launch on the same day shows no dialog.
        assertNull(a.loginTipDialog);
        // An earlier stored day makes the dialog show again.
        PrefsHelper.putInt(a, "LAST_TIPS_SHOW_TIME", 20000101);
        start(splash);
        assertTrue(a.loginTipDialog.isShowing());
        PrefsHelper.putInt(a, "LAST_TIPS_SHOW_TIME", 0);
        // With a count of 1 day, the dialog stays hidden even though no day is stored.
        start(splash.putExtra("days", 1));
        assertNull(a.loginTipDialog);
    }

    @Test
    public void couponExchangeShowsItsDaysSelectsMyCoursesAndRefreshesListeners() {
        // Visiting my courses and then returning home first creates both fragments, so the request
        // counts below start from a known base.
        start(new Intent().putExtra("newUser", true));
        a.llMyCourse.performClick();
        ApiServer.settle();
        a.llHost.performClick();
        ApiServer.settle();
        // Request counts taken before exchanging; each exchange below should add one personal
        // request and one home request.
        int personal = api.requests("personal").size(), home = api.requests("home").size();
        int chapters = api.requests("chapter/mine").size();
        View enter = a.couponDialog.findViewById(R.id.iv_coupon_dialog_enter);
        for (String days : new String[]{"7", "30"}) {
            // Each click gets its own one-time answer: 7 days, then 30.
            api.once.put("coupon/exchange", "{\"code\":0,\"data\":{\"days\":\"" + days + "\"}}");
            enter.performClick();
            ApiServer.settle();
            assertTrue(a.couponSuccessDialog.isShowing() && !a.couponDialog.isShowing());
            assertEquals(days + "天", text(a.couponSuccessDialog.findViewById(R.id.tv_coupon_dialog_success_time)));
        }
        // Only the first recorded exchange request is checked for its method.
        assertEquals("POST", api.requests("coupon/exchange").get(0).getMethod());
        assertTrue(a.llMyCourse.isSelected() && a.tabManager.getCurrentFragment() instanceof MyCourseFragment);
        assertEquals(personal + 2, api.requests("personal").size());
        assertEquals(home + 2, api.requests("home").size());
        assertTrue(api.requests("chapter/mine").size() > chapters);

        // A non-zero code makes the exchange fail and show a toast.
        api.once.put("coupon/exchange", "{\"code\":1,\"msg\":\"no\"}");
        enter.performClick();
        ApiServer.settle();
        assertEquals("兑换失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startSendsDeviceReportAndStoresWechatId() {
        start(new Intent());
        // The device report goes out as a POST at launch.
        assertEquals("POST", api.requests("device/commit").get(0).getMethod());
        assertEquals("wx_test", PrefsHelper.getString(a, "wx_id"));
    }

    @Test
    public void backTwiceWithin2sExitsAndSlowBackOnlyWarns() {
        start(new Intent());
        // A second activity is opened so the test can see that exiting finishes it too.
        ActivityController<SettingActivity> other = Robolectric.buildActivity(SettingActivity.class).setup();
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // pressed > 2 s ago (the app reads System.currentTimeMillis(), which Robolectric does not move)
        a.lastBackPressTime -= 2100;
        a.onBackPressed();
        // The slow second press only warns again, which makes two toasts.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        // This press comes right after the previous one, so it exits.
        a.onBackPressed();
        assertTrue(a.isFinishing() && other.get().isFinishing());
        other.destroy();
    }

    @Test
    public void newIntentSelectsMyCoursesWithSubjectOrShowsCouponDialog() {
        start(new Intent());
        // Subject 3 lands on pager page 2, and subject 2 later lands on page 1, one below the
        // subject.
        c.newIntent(new Intent().putExtra("TabFragment", 2).putExtra("subject", 3).putExtra("needSelect", true));
        ApiServer.settle();
        MyCourseFragment f = a.tabManager.getCurrentFragment();
        assertTrue(a.llMyCourse.isSelected());
        assertEquals(3, f.getArguments().getInt("subject"));
        assertEquals(2, f.viewPager.getCurrentItem());
        a.llHost.performClick();
        c.newIntent(new Intent().putExtra("TabFragment", 2).putExtra("subject", 2).putExtra("needSelect", true));
        ApiServer.settle();
        // The same fragment instance is reused and receives the new arguments.
        assertSame(f, a.tabManager.getCurrentFragment());
        assertEquals(2, f.getArguments().getInt("subject"));
        assertEquals(1, f.viewPager.getCurrentItem());
        // my courses already showing: the pager still turns, and needSelect false leaves it
        c.newIntent(new Intent().putExtra("TabFragment", 1).putExtra("subject", 3).putExtra("needSelect", true));
        ApiServer.settle();
        assertEquals(2, f.viewPager.getCurrentItem());
        c.newIntent(new Intent().putExtra("TabFragment", 1).putExtra("subject", 1).putExtra("needSelect", false));
        ApiServer.settle();
        assertEquals(2, f.viewPager.getCurrentItem());
        // A newUser intent reopens the coupon dialog without a relaunch.
        c.newIntent(new Intent().putExtra("newUser", true));
        assertTrue(a.couponDialog.isShowing());
    }
}
