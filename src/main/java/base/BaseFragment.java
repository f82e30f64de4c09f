/*
 * Gives each fragment a fixed start-up sequence: Android's onCreateView fills the shared fields,
 * asks the subclass for its view through the two-argument overload, binds it with ButterKnife,
 * then calls onViewCreated, initListener and loadData in that order. A fragment that implements
 * RefreshDataListener stays on AppEventBus from onCreate to onDestroy. A PageView fragment gets
 * onVisible on each show or hide. Loading dialogs are handed to the host activity.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.mtsseem.baseclass.BaseActivity;
import com.valrira.mtsseem.net.APIService;
import com.valrira.mtsseem.net.RetrofitClient;

import bus.AppEventBus;
import butterknife.ButterKnife;
import listener.RefreshDataListener;
import page.PageView;

/**
 * Base of the app's fragments: makes the view with onCreateView(inflater, parent), binds it, then
 * runs onViewCreated, initListener and loadData. A RefreshDataListener is registered with
 * AppEventBus while the fragment lives; a PageView hears when it is shown or hidden.
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    public LayoutInflater layoutInflater;
    public View rootView;
    public APIService apiService;
    public ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof RefreshDataListener) {
            AppEventBus.getInstance().register((RefreshDataListener) this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These fields are set before any subclass hook runs, so onViewCreated, initListener and
        // loadData can use context, apiService and imageLoader; loadData runs again each time the
        // view is recreated.
        context = getActivity();
        layoutInflater = inflater;
        apiService = RetrofitClient.getAPIService();
        imageLoader = new ImageLoader();
        rootView = onCreateView(inflater, container);
        // Binding comes after the subclass inflates and before onViewCreated, so annotated views
        // are already set there.
        ButterKnife.bind(this, rootView);
        onViewCreated(rootView);
        initListener();
        loadData();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only when the hidden state changes through show or hide, so a
        // PageView is not told when it is first added.
        if (this instanceof PageView) {
            ((PageView) this).onVisible(!hidden);
        }
    }

    @Override
    public void onDestroy() {
        if (this instanceof RefreshDataListener) {
            AppEventBus.getInstance().unregister((RefreshDataListener) this);
        }
        super.onDestroy();
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);

    public abstract void onViewCreated(View view);

    public abstract void initListener();

    public abstract void loadData();

    /**
     * Does nothing when the fragment is detached or its activity is not a BaseActivity, since
     * instanceof is false for null.
     */
    public void showLoading(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(msg);
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
