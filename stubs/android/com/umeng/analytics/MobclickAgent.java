package com.umeng.analytics;

/**
 * Stand-in for the umeng analytics SDK (not served here): page views are counted by an outside
 * service, which this app does not reach; the calls do nothing.
 */
public class MobclickAgent {
    /**
     * pageName is ignored here, while the umeng SDK pairs onPageStart and onPageEnd by this name
     * to time the page.
     */
    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
