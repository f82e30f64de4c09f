/*
 * Launches MainActivity through Robolectric against the local API server and checks that its tab
 * views were bound. It then taps the article tab and verifies that the article fragment is shown
 * inside the activity's container. The controller is torn down at the end so the activity does not
 * outlive the test.
 */
package com.valrira.mtsseem;

import com.valrira.mtsseem.activity.MainActivity;
import com.valrira.mtsseem.fragment.ArticleFragment;
import com.valrira.mtsseem.net.RetrofitClient;
import com.valrira.mtsseem.net.TokenStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public ApiServer api = new ApiServer();

    @Test
    public void mainActivityStartsThroughTheManifestAndShowsArticlesOnItsTab() {
        // The token store and API client singletons must exist before the activity is built.
        assertNotNull(TokenStore.getTokenStore().loginStateObservable);
        assertNotNull(RetrofitClient.getAPIService());
        // setup() runs create, start and resume and makes the activity visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Lets the launch requests answer and their callbacks run before the views are checked.
        ApiServer.settle();
        assertNotNull(activity.llHost);
        assertNotNull(activity.llArticle);
        assertNotNull(activity.llMyCourse);
        assertNotNull(activity.llMine);

        activity.llArticle.performClick();
        ApiServer.settle();
        // The type comes from the assignment; a different fragment here fails with a
        // ClassCastException.
        ArticleFragment fragment = activity.tabManager.getCurrentFragment();
        assertTrue(fragment.isVisible());
        // The fragment's root view sits directly in the container.
        assertSame(activity.flContainer, fragment.getView().getParent());
        controller.pause().stop().destroy();
    }
}
