/*
 * Robolectric tests of MainActivity's article, my-course and mine tabs. Before each test a fresh
 * activity is set up and its startup requests are answered. show clicks a tab view, settles, and
 * returns the current fragment as the type the caller assigns it to. news builds a ten-row page
 * reply whose titles and links encode the page and row index. sent counts recorded requests to a
 * path carrying a given query parameter value, and busy with assertIdle checks that a load hides
 * both refresh indicators.
 */
package com.valrira.mtsseem.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.valrira.mtsseem.ApiServer;
import com.valrira.mtsseem.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import bus.*;
import event.BusPayload;
import okhttp3.mockwebserver.RecordedRequest;

import static com.valrira.mtsseem.ApiServer.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    @Rule public ApiServer api = new ApiServer();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
    }

    /**
     * The return type is inferred from the assignment target at each call site.
     */
    private <T> T show(View tab) {
        tab.performClick();
        settle();
        return activity.tabManager.getCurrentFragment();
    }

    private static String news(int page) {
        String rows = "";
        for (int i = 0; i < 10; i++) {
            rows += (i == 0 ? "" : ",") + "{\"title\":\"t" + page + i + "\",\"description\":\"d\",\"link\":\"http://a.example/"
                    + page + i + "\",\"image\":\"i.png\"}";
        }
        return "{\"code\":0,\"data\":{\"current_page\":" + page + ",\"data\":[" + rows + "]}}";
    }

    private int sent(String path, String name, String value) {
        int n = 0;
        for (RecordedRequest r : api.requests(path)) {
            // A missing parameter reads as null and never matches, because value.equals(null) is
            // false.
            n += value.equals(r.getRequestUrl().queryParameter(name)) ? 1 : 0;
        }
        return n;
    }

    /**
     * Forces both indicators visible so that assertIdle afterwards proves the load ended them.
     */
    private static void busy(ArticleFragment f) {
        f.canRefreshHeader.setVisibility(View.VISIBLE);
        f.canRefreshFooter.setVisibility(View.VISIBLE);
    }

    private static void assertIdle(ArticleFragment f) {
        assertEquals(View.INVISIBLE, f.canRefreshHeader.getVisibility());
        assertEquals(View.INVISIBLE, f.canRefreshFooter.getVisibility());
    }

    @Test
    public void articlesLoadPageOneOnEachShowAndATapOpensTheArticle() {
        api.on("news", news(1));
        ArticleFragment fragment = show(activity.llArticle);
        assertEquals(1, sent("news", "page_size", "10"));
        assertEquals(1, sent("news", "page", "1"));
        show(activity.llMine);
        show(activity.llArticle);
        // Leaving and reopening the tab requests page 1 again, so the count goes from 1 to 2.
        assertEquals(2, sent("news", "page", "1"));

        View row = fragment.rvInfoCenter.getChildAt(0);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        fragment.rvInfoCenter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        fragment.rvInfoCenter.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDisActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://a.example/10 t10 d i.png", intent.getStringExtra("jump_url") + " " + intent.getStringExtra("title")
                + " " + intent.getStringExtra("description") + " " + intent.getStringExtra("image_url"));
        WebDisActivity web = Robolectric.buildActivity(WebDisActivity.class, intent).setup().get();
        assertEquals("http://a.example/10", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void articlesRefreshAndLoadMoreUpToPageTenAndEndTheirIndicators() {
        api.on("news", news(1));
        ArticleFragment fragment = show(activity.llArticle);
        api.on("news", news(2));
        // Load more asks for page 2 and appends its ten rows, giving 20.
        fragment.onLoadMore();
        settle();
        assertEquals(1, sent("news", "page", "2"));
        assertEquals(20, fragment.dataList.size());
        assertEquals(20, fragment.adapter.getItemCount());
        // The reply to the page-3 request reports current_page 10. Every page has ten rows, so the
        // stop after it comes from that page number, not the row count.
        api.on("news", news(10));
        fragment.onLoadMore();
        settle();
        assertEquals(1, sent("news", "page", "3"));
        assertEquals(30, fragment.adapter.getItemCount());
        // The fourth call only toasts "已无更多" and sends nothing, so news stays at 3 requests.
        fragment.onLoadMore();
        settle();
        assertEquals("已无更多", ShadowToast.getTextOfLatestToast());
        assertEquals(3, api.requests("news").size());

        // Refresh asks for page 1 again and replaces the list with its 10 rows.
        api.on("news", news(1));
        busy(fragment);
        fragment.onRefresh();
        settle();
        assertIdle(fragment);
        assertEquals(2, sent("news", "page", "1"));
        assertEquals(10, fragment.adapter.getItemCount());
        // A failed load more still hides both indicators and keeps the adapter in step with
        // dataList.
        api.once.put("news", "{\"code\":1,\"msg\":\"busy\"}");
        busy(fragment);
        fragment.onLoadMore();
        settle();
        assertIdle(fragment);
        assertEquals(fragment.dataList.size(), fragment.adapter.getItemCount());
    }

    @Test
    public void myCoursesShowOnePagePerModuleAndReloadTheVisiblePage() {
        // The first chapter/mine reply fails once. The pager holds 3 pages with page 1 on module
        // 2, and only the first page (module 1) loads when the tab is shown.
        api.once.put("chapter/mine", "{\"code\":1,\"msg\":\"稍后再试\"}");
        MyCourseFragment fragment = show(activity.llMyCourse);
        assertEquals(3, fragment.viewPager.getAdapter().getCount());
        assertEquals(2, fragment.pages.get(1).module);
        CoursePagerItemFragment page = fragment.pages.get(0);
        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent("chapter/mine", "module", "1"));
        assertEquals(0, sent("chapter/mine", "module", "2"));
        // Becoming visible reloads page 0: module 1 requests go 1→2, and the blank layout stays
        // shown with no courses.
        page.setUserVisibleHint(true);
        settle();
        assertEquals(2, sent("chapter/mine", "module", "1"));
        assertEquals(View.VISIBLE, page.layoutBlank.getVisibility());

        api.on("chapter/mine", "{\"code\":0,\"data\":{\"course\":[{\"title\":\"c1\"}]}}");
        page.onRefresh();
        settle();
        assertEquals(View.GONE, page.layoutBlank.getVisibility());
        assertEquals(1, page.adapter.getItemCount());
        // Reloads of module 1 so far: the visible hint made 2, onRefresh 3, this result code 5018
        // makes 4, and the bus event below makes 5.
        activity.onActivityResult(1, 5018, null);
        settle();
        assertEquals(4, sent("chapter/mine", "module", "1"));
        AppEventBus.getInstance().post(new BusEvent(new BusPayload(null, null, true)));
        settle();
        assertEquals(5, sent("chapter/mine", "module", "1"));
    }

    private MyCourseFragment select(int subject) {
        // A new intent with TabFragment 2 and needSelect switches to my courses and selects page
        // subject−1: subject 2 gives item 1 and subject 3 gives item 2.
        controller.newIntent(new Intent().putExtra("TabFragment", 2).putExtra("subject", subject).putExtra("needSelect", true));
        settle();
        return activity.tabManager.getCurrentFragment();
    }

    @Test
    public void myCoursesSelectTheSubjectPassedInTheIntent() {
        MyCourseFragment fragment = select(2);
        assertEquals(1, fragment.viewPager.getCurrentItem());
        // Moves to the host tab so the second select arrives from another tab.
        show(activity.llHost);
        assertEquals(2, select(3).viewPager.getCurrentItem());
    }

    @Test
    public void mineShowsTheStoredCheckInCountAndCredits() {
        MineFragment fragment = show(activity.llMine);
        assertEquals("已打卡 1 天", fragment.tvCount.getText().toString());
        assertEquals("积分 10", fragment.tvCredits.getText().toString());
    }
}
