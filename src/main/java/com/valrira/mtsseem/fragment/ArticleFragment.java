/*
 * Shows a paged news list with pull-to-refresh and load-more, and opens a web page screen when an
 * item is tapped. Page 1 is requested on becoming visible, on loadData and on refresh; load-more
 * asks for the page after the last one the server reported. Each response replaces or extends both
 * dataList and the adapter. Success and failure alike stop both refresh indicators and hide the
 * loading dialog.
 */
package com.valrira.mtsseem.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.valrira.mtsseem.R;
import com.valrira.mtsseem.activity.WebDisActivity;
import com.valrira.mtsseem.adapter.InfoListAdapter;
import com.valrira.mtsseem.baseclass.BaseResponse;
import com.valrira.mtsseem.bean.NewsDataBean;
import com.valrira.mtsseem.callback.HttpCallback;
import com.valrira.mtsseem.view.TopBar;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import page.PageView;

import retrofit2.Call;

import ui.StatusBarUtils;

import android.support.v7.widget.DefaultItemAnimator;

import listener.ItemClickListener;

/**
 * 资讯
 */

public class ArticleFragment extends BaseFragment implements PageView, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    public RotateRefreshView canRefreshFooter;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.activity_info_center)
    public LinearLayout activityInfoCenter;
    @BindView(R.id.can_content_view)
    public RecyclerView rvInfoCenter;
    @BindView(R.id.topbar)
    public TopBar topbar;
    public InfoListAdapter adapter;
    /**
     * Items in display order; taps index into it by adapter position, so it must hold the same
     * items as the adapter.
     */
    public List<NewsDataBean.DataBean> dataList;
    /**
     * Last page number the server reported; stays 0 until a non-empty page arrives.
     */
    public int pageNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Sets the status bar color each time the view is created; onHiddenChanged sets it again
        // when the fragment is shown.
        StatusBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(context, R.color.theme_color));
        return layoutInflater.inflate(R.layout.activity_info_center, parent, false);
    }


    @Override
    public void initListener() {
        rvInfoCenter.addOnItemTouchListener(new ItemClickListener(rvInfoCenter) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The item at the tapped position supplies the link, title, description and image
                // passed to WebDisActivity, marked with jump_type info_type.
                NewsDataBean.DataBean dataBean = dataList.get(holder.getAdapterPosition());
                Intent intent = new Intent(context, WebDisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jump_url", dataBean.getLink());
                bundle.putString("title", dataBean.getTitle());
                bundle.putString("description", dataBean.getDescription());
                bundle.putString("image_url", dataBean.getImage());
                bundle.putString("jump_type", "info_type");
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onViewCreated(View view) {
        topbar.getTv_left().setVisibility(View.GONE);
        // The list starts empty and is handed to the adapter, so nothing shows until the first
        // page arrives.
        dataList = new ArrayList<>();
        adapter = new InfoListAdapter(context, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvInfoCenter.setLayoutManager(linearLayoutManager);
        rvInfoCenter.setItemAnimator(new DefaultItemAnimator());
        rvInfoCenter.setAdapter(adapter);
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);

    }

    @Override
    public void onVisible(boolean isVisible) {
        // Each time the fragment becomes visible, page 1 is fetched again with the loading dialog,
        // replacing any pages already loaded.
        if (isVisible) {
            showLoading("加载中...");
            loadNews(1);
        }

    }

    @Override
    public void loadData() {
        showLoading("加载中...");
        loadNews(1);
    }

    private void loadNews(int page) {
        // Asks for pages of 10 items with a fixed first argument of 467; the captured page decides
        // replace or append when the response arrives.
        apiService.getNewsData(467, 10, page)
                .enqueue(new HttpCallback<BaseResponse<NewsDataBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<NewsDataBean>> call, BaseResponse<NewsDataBean> baseBean) {
                        NewsDataBean newsDataBean = baseBean.getData();
                        List<NewsDataBean.DataBean> dataBeanList = newsDataBean.getData();
                        // A null or empty page changes nothing, so pageNumber stays put and the
                        // next load-more asks for the same page again.
                        if (dataBeanList != null && dataBeanList.size() != 0) {
                            if (page == 1) {
                                // Page 1 makes the field the returned list object itself; later
                                // pages are appended to that list as well as to the adapter.
                                dataList = dataBeanList;
                                adapter.refreshData(dataBeanList);
                            } else {
                                dataList.addAll(dataBeanList);
                                adapter.addData(dataBeanList);
                            }
                            // Taken from the server rather than from the requested page.
                            pageNumber = newsDataBean.getCurrent_page();//当前页码
                        }
                        // Both indicators are stopped whatever started the request, since this
                        // method serves refresh, load-more and first load alike.
                        crlRefresh.loadMoreComplete();
                        crlRefresh.refreshComplete();
                        hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        crlRefresh.loadMoreComplete();
                        crlRefresh.refreshComplete();
                        hideLoading();
                    }


                });


    }

    @Override
    public void onRefresh() {
        // Refresh fetches page 1 without the loading dialog; the pull indicator is stopped in the
        // callback.
        loadNews(1);

    }

    @Override
    public void onLoadMore() {
        // Caps paging at 10: with pageNumber 9, page 10 is requested, while at 10 the footer stops
        // and a no-more toast shows without a request.
        if (pageNumber <= 9) {
            loadNews(pageNumber + 1);
        } else {
            crlRefresh.loadMoreComplete();
            Toast.makeText(context, "已无更多", Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only reacts when the fragment is shown again, restoring the theme status bar color.
        if (!hidden) {
            StatusBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(context, R.color.theme_color));

        }
    }

}
