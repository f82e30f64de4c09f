package util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Shows one fragment per tab view in a container; tab views and fragment classes pair by position.
 * A fragment is made on its first selection, then hidden and shown.
 */
public class FragmentTabManager {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private List<View> tabViews;
    private Class<? extends Fragment>[] fragmentClasses;
    private Fragment[] fragments;
    private Bundle[] arguments;
    /**
     * -1 means no tab has been shown yet.
     */
    private int currentIndex = -1;

    public FragmentTabManager(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setTabViews(View... views) {
        // A view's position in this list is its index into the fragment classes and arguments.
        // Views match by identity.
        tabViews = Arrays.asList(views);
        for (final View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(view);
                }
            });
        }
    }

    @SafeVarargs
    public final void setFragments(Class<? extends Fragment>... classes) {
        fragmentClasses = classes;
        // This drops any fragments already made. Set the classes before the first selectTab, with
        // at least as many classes as there are tab views.
        fragments = new Fragment[classes.length];
    }

    /**
     * Arguments by position, handed to each tab's fragment when it is next selected.
     */
    public void setArguments(Bundle... bundles) {
        arguments = bundles;
    }

    /**
     * Selects the tab of this view; a view that is not a tab does nothing.
     */
    public void selectTab(View view) {
        int index = tabViews.indexOf(view);
        if (index < 0) {
            return;
        }
        for (View tab : tabViews) {
            // Exactly one tab view is marked selected, even when the current tab is chosen again.
            tab.setSelected(tab == view);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Choosing the current tab again leaves it shown.
        if (currentIndex >= 0 && currentIndex != index) {
            transaction.hide(fragments[currentIndex]);
        }
        Fragment fragment = fragments[index];
        Bundle args = arguments != null && index < arguments.length ? arguments[index] : null;
        if (fragment == null) {
            try {
                // The class needs a public no-argument constructor. Any failure is rethrown
                // unchecked.
                fragment = fragmentClasses[index].newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            fragment.setArguments(args);
            fragments[index] = fragment;
            transaction.add(containerId, fragment);
        } else {
            if (args != null) {
                fragment.setArguments(args);
            }
            transaction.show(fragment);
        }
        // Each bundle is used once. After use it is cleared, so a later selection without new
        // arguments keeps what the fragment already has.
        if (arguments != null && index < arguments.length) {
            arguments[index] = null;
        }
        currentIndex = index;
        // commit() is scheduled, not run at once. The fragment appears after the main looper runs.
        transaction.commit();
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentFragment() {
        // The cast is unchecked. A caller asking for the wrong type gets a ClassCastException
        // where it assigns the result.
        return currentIndex < 0 ? null : (T) fragments[currentIndex];
    }
}
