/*
 * Lists the user's courses for one module, fetched from the server and refreshable by pulling. The
 * module comes from the arguments set by newInstance. A loaded flag keeps visibility changes from
 * refetching: becoming visible loads only while the flag is false, and a successful fetch sets it.
 * reload and result code 5018 clear the flag and replay the visible path to force a new fetch.
 */
package com.valrira.mtsseem.fragment;

import android.support.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.mtsseem.R;
import com.valrira.mtsseem.adapter.RvMyCourseAdapter;
import com.valrira.mtsseem.baseclass.BaseResponse;
import com.valrira.mtsseem.bean.MyChapterBean;
import com.valrira.mtsseem.callback.HttpCallback;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的课程列表
 */

public class CoursePagerItemFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.can_content_view)
    public RecyclerView rvCourse;
    /**
     * Starts empty so the adapter can be built before data arrives; each successful fetch replaces
     * it with the server's list.
     */
    public List<MyChapterBean.CourseBean> dataList = new ArrayList<>();
    public RvMyCourseAdapter adapter;
    /**
     * Stays -1 when the fragment has no arguments.
     */
    public int module = -1;
    /**
     * True only after a successful fetch; errors leave it false, so the next visibility change
     * tries again.
     */
    public boolean loaded=false;
    @BindView(R.id.layout_blank)
    public FrameLayout layoutBlank;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_course_list, parent, false);
    }


    @Override
    public void initListener() {

    }

    @Override
    public void onViewCreated(View view) {
        crlRefresh.setOnRefreshListener(this);
        adapter = new RvMyCourseAdapter(context, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvCourse.setLayoutManager(layoutManager);
        rvCourse.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Does nothing until the root view exists and the fragment is marked visible to the user,
        // so calls before that leave loaded unchanged.
        if(rootView!=null && getUserVisibleHint()){
            loaded = false;
            showLoading("努力加载中...");
            apiService.getMyChapter(467,module,"android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
                @Override
                public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> baseBean) {
                    dataList = baseBean.getData().getCourse();
                    adapter.refreshData(dataList);
                    // The blank placeholder shows exactly when the adapter ends up with no items.
                    layoutBlank.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    loaded = true;
                    hideLoading();
                }

                @Override
                public void onError(int code, String msg) {
                    // Shows the error message but leaves loaded false.
                    Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                    hideLoading();
                }
            });
        }
    }

    /**
     * Stores module in the arguments bundle so it survives fragment re-creation and is read back
     * in onCreate.
     */
    public static CoursePagerItemFragment newInstance(int module) {
        CoursePagerItemFragment fragment = new CoursePagerItemFragment();
        Bundle args = new Bundle();
        args.putInt("module", module);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A bundle without the key yields 0 here, not -1.
            module = args.getInt("module");
        }
    }

    @Override
    public void onRefresh() {
        // Same request as loadData but without the visibility check or loading dialog; the pull
        // indicator is stopped in both outcomes.
        apiService.getMyChapter(467,module,"android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> baseBean) {
                dataList = baseBean.getData().getCourse();
                adapter.refreshData(dataList);
                layoutBlank.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                loaded = true;
                crlRefresh.refreshComplete();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                crlRefresh.refreshComplete();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void reload(){
        // Clearing loaded first makes the check in setUserVisibleHint pass, so loadData runs if
        // the view exists.
        loaded=false;
        setUserVisibleHint(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any other case hides the loading dialog, including becoming hidden while a load is still
        // running.
        if(!loaded && isVisibleToUser){
            loadData();
        }else{
            hideLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5018 triggers the same forced reload as reload(), whatever the request code.
        if(resultCode==5018){
            loaded=false;
            setUserVisibleHint(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
