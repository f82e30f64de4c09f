/*
 * Home-screen fragment with a horizontal row of free trial courses, a list of hot courses, a
 * package banner, a practice entry and a customer-service dialog. loadData enqueues three
 * independent requests. The first fetches the profile, which is stored in prefs and drives a
 * once-a-day task dialog and the MainActivity callbacks. The second fetches home data, which
 * replaces the shared freeCourses and hotCourses lists and packageUrl. The third fetches the
 * last-watched video, which may offer a resume Snackbar. Pull-to-refresh and onRefreshData repeat
 * only some of these requests, and the click handlers read the same fields, so they act on the
 * latest successful load.
 */
package com.valrira.mtsseem.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseFragment;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.mtsseem.R;
import com.valrira.mtsseem.activity.ExerciseOnceDayActivity;
import com.valrira.mtsseem.activity.MainActivity;
import com.valrira.mtsseem.activity.PackageWebActivity;
import com.valrira.mtsseem.activity.SettingActivity;
import com.valrira.mtsseem.activity.VideoDetailActivity;
import com.valrira.mtsseem.activity.VideoFullActivity;
import com.valrira.mtsseem.adapter.RecycleHotCourseAdapter;
import com.valrira.mtsseem.adapter.RecycleTasteCourseAdapter;
import com.valrira.mtsseem.baseclass.BaseResponse;
import com.valrira.mtsseem.bean.HostDataBean;
import com.valrira.mtsseem.bean.LastVideoSeeData;
import com.valrira.mtsseem.bean.PersonalBean;
import com.valrira.mtsseem.callback.HttpCallback;
import com.valrira.mtsseem.utils.dialog.DialogHelper;
import com.valrira.mtsseem.utils.dialog.MyDailogBuilder;
import com.valrira.mtsseem.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import config.Constants;

import listener.ItemClickListener;
import listener.RefreshDataListener;

import prefs.PrefsHelper;

import retrofit2.Call;

import ui.StatusBarUtils;

import utils.AppInstallUtils;
import utils.DateUtils;
import utils.DensityUtils;
import utils.NetworkUtils;
import utils.SpaceItemDecoration;

/**
 * 本模块主要功能：
 * 1.试听课，用户测试体验无付费课程
 * 2.热门课
 * 3.打卡练习入口
 * 4.客服入口
 * 5.课程套餐入口
 */

public class HostFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener,RefreshDataListener{
    /**
     * HostFragment_ViewBinding in the same package writes these fields directly, so they cannot be
     * private, and they become null again after unbind.
     */
    @BindView(R.id.iv_customer_service)
    public ImageView ivCustomerService;
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.riv_package_web)
    public ImageView rivPackageWeb;
    @BindView(R.id.rv_taste_course)
    public RecyclerView rvTasteCourse;
    @BindView(R.id.iv_practice)
    public ImageView ivPractice;
    @BindView(R.id.mlv_hot_course)
    public MyListView mlvHotCourse;
    @BindView(R.id.can_content_view)
    public ScrollView canContentView;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.cl_snackbar)
    public CoordinatorLayout clSnackbar;

    /**
     * Null until the first customer-service click builds the dialog; after that it is reused and
     * never rebuilt.
     */
    public AlertDialog serviceDialog;
    public RecycleTasteCourseAdapter tasteCourseAdapter;
    public RecycleHotCourseAdapter hotCourseAdapter;
    /**
     * Link taken from the first ad of the latest home-data response and passed to
     * PackageWebActivity as jump_url.
     */
    public String packageUrl="";
    /**
     * Both lists are handed to the adapters at view creation and replaced wholesale by
     * loadHostData; item clicks index into whatever list the field holds at click time.
     */
    public List<HostDataBean.FreesBean> freeCourses=new ArrayList<>();
    public List<HostDataBean.HotsBean> hotCourses=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Applied only when the view is created; onHiddenChanged reapplies it when the fragment is
        // shown again.
        StatusBarUtils.setStatusBarColor(getActivity(),Color.WHITE);//更改手机的通知栏颜色
        return inflater.inflate(R.layout.fragment_host,container,false);
    }

    @Override
    public void onViewCreated(View view) {
        //设置刷新监听
        crlRefresh.setOnRefreshListener(this);
        //设置试听课布局管理器和适配器
        tasteCourseAdapter=new RecycleTasteCourseAdapter(context,freeCourses);
        // Horizontal and not reversed, so position 0 is the leftmost trial course.
        rvTasteCourse.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        //横向布局item设置间距
        rvTasteCourse.addItemDecoration(new SpaceItemDecoration(context, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(context,10f),-1));
        rvTasteCourse.setAdapter(tasteCourseAdapter);
        //热门课
        hotCourseAdapter=new RecycleHotCourseAdapter(context,hotCourses);
        mlvHotCourse.setAdapter(hotCourseAdapter);
    }

    @Override
    public void initListener() {
        //客服联系
        ivCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first click inflates the dialog, looks up the contact ID, copies it to the
                // clipboard and shows it; later clicks only re-show the cached dialog, so the
                // lookup and clipboard copy happen once per fragment instance.
                if(serviceDialog==null){
                    final View dialogView= LayoutInflater.from(context).inflate(
                            R.layout.service_dialog_layout,null,false);
                    //设置dialog布局
                    ImageView ivClose=dialogView.findViewById(R.id.iv_close);
                    TextView tvWeChatId=dialogView.findViewById(R.id.tv_wechat_id);
                    LinearLayout jmpQQ=dialogView.findViewById(R.id.ll_jump_qq);
                    LinearLayout jmpWeChat=dialogView.findViewById(R.id.ll_jump_wechat);
                    String wechatId;
                    // The comparison calls equals on the stored string, so PrefsHelper.getString
                    // must return non-null here; a stored "0" falls back to Constants.WECHAT_ID.
                    if(PrefsHelper.getString(context,"wx_id").equals("0")){
                        wechatId= Constants.WECHAT_ID;
                    }else{
                        wechatId= PrefsHelper.getString(context,"wx_id");
                    }
                    tvWeChatId.setText("微信号 "+wechatId+" 已复制");
                    // The copy to the system clipboard happens before the dialog appears, which
                    // makes the "已复制" text above true when the user sees it.
                    final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", wechatId);
                    cm.setPrimaryClip(mClipData);
                    //设置dialog
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //            弹窗点击关闭
                            serviceDialog.dismiss();
                        }
                    });
                    jmpWeChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //            微信跳转
                            if(AppInstallUtils.isWeChatInstalled(context)){
                                // An explicit component with ACTION_MAIN and CATEGORY_LAUNCHER
                                // opens the app's main screen in a new task; the install check
                                // comes first because startActivity throws
                                // ActivityNotFoundException when no such activity exists.
                                Intent intent = new Intent();
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                            }else{
                                Toast.makeText(context,"未检测到微信，请先安装微信~",Toast.LENGTH_SHORT).show();
                            }
                            // The dialog is dismissed whether or not the app was found.
                            serviceDialog.dismiss();
                        }
                    });
                    jmpQQ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //            QQ跳转
                            if(AppInstallUtils.isAppInstalled(context,"com.tencent.mobileqq")||AppInstallUtils.isAppInstalled(context,"com.tencent.tim")){
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000001")));
                            }else{
                                Toast.makeText(context,"未检测到QQ，请先安装QQ~",Toast.LENGTH_SHORT).show();
                            }
                            serviceDialog.dismiss();

                        }
                    });
                    // Stored in serviceDialog so that the close and jump handlers above, which run
                    // only on later taps, can dismiss it, and so that later clicks take the else
                    // branch.
                    serviceDialog=new MyDailogBuilder(context).setView(dialogView,true)
                            .setWidthScale(0.86f).setCancelable(false).create().show();
                }else{
                    serviceDialog.show();
                }
            }
        });

        //跳转课程套餐
        rivPackageWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // packageUrl is read at click time, so the banner opens the link from the most
                // recent home-data response.
                Intent intent = new Intent(context, PackageWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jump_url",packageUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //进入打卡
        ivPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExerciseOnceDayActivity.class);
                startActivity(intent);
            }
        });

        //试听课item监听事件
        rvTasteCourse.addOnItemTouchListener(new ItemClickListener(rvTasteCourse) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The adapter position indexes freeCourses directly, so the list the adapter shows
                // must be the same list held in freeCourses.
                int position=vh.getAdapterPosition();
                Intent intent = new Intent(context, VideoFullActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pl_id",freeCourses.get(position).getPl_id());
                bundle.putString("shareId",freeCourses.get(position).getId());
                bundle.putString("title",freeCourses.get(position).getTitle());
                bundle.putString("picUrl",freeCourses.get(position).getImg());
                intent.putExtras(bundle);
                // A type of -1 is treated as no connection and only shows a toast. TYPE_WIFI
                // starts playback at once. Any other type falls to default, which plays only if
                // CARD_NET_SWITCH is set and otherwise shows the prompt. For example, a mobile
                // connection with the switch off opens the prompt and does not start the video.
                int netType= NetworkUtils.getNetworkType(context);
                boolean isAllowCardPlay=PrefsHelper.getBoolean(context,"CARD_NET_SWITCH");
                // default sits before case TYPE_WIFI, but Java still matches TYPE_WIFI exactly,
                // and every branch ends in break, so nothing falls through.
                switch (netType){
                    case -1:
                        Toast.makeText(context,"无网络连接",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        if(isAllowCardPlay){
                            startActivity(intent);
                            Toast.makeText(context,"您正在使用流量观看",Toast.LENGTH_SHORT).show();
                        }else{
                            //弹出提示框
                            new MyDailogBuilder(context).setTitle("提示")
                                    .setMessage("当前无wifi，是否允许用流量播放")
                                    .addCancelButton()
                                    .setPositiveButton("前往设置", new MyDailogBuilder.OnButtonClickListener() {
                                        @Override
                                        public void onClick(AlertDialog dialog) {
                                            // The prompt leads to SettingActivity instead of
                                            // playing, so the user must tap the course again after
                                            // changing the setting.
                                            Intent intent = new Intent(context, SettingActivity.class);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();

                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        startActivity(intent);
                        break;
                }
            }
        });


        //热门课列表点击监听
        mlvHotCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // The list's position must match hotCourses, which loadHostData
                // replaces together with the adapter data.
                HostDataBean.HotsBean hotsBean=hotCourses.get(position);
                // Only the hot course id is passed, under the key cid, the same key the resume
                // Snackbar uses for VideoDetailActivity.
                Intent intent = new Intent(context, VideoDetailActivity.class);
                bundle.putString("cid",hotsBean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        // All three requests are enqueued at once and may answer in any order; only loadHostData's
        // callbacks hide the loader, so the other two may still be pending when it disappears.
        showLoading("正在加载中....");
        loadPersonal();
        loadHostData();
        loadLastVideoSee();
    }

    /**
     * 单独加载个人资料以便获取打卡情况
     */
    private void loadPersonal(){
        // The profile is cached under USER_DATA before the task check, so it is saved even when
        // the task is absent.
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean data=response.getData();
                PrefsHelper.putObject(context,"USER_DATA",data);
                PersonalBean.TaskBean taskBean=data.getTask();
                if(taskBean!=null){
                    // Count and credits arrive as strings and must be numeric, since parseInt
                    // throws NumberFormatException otherwise; a count of 1 or less never shows the
                    // dialog.
                    if(Integer.parseInt(taskBean.getCount())>1){
                        //提示一次我的页面打卡成功积分
                        int lastSucLoginDay=PrefsHelper.getInt(context,
                                "SHOW_TASKSUC_DIALOG_LASTDAY");
                        // Limits the success dialog to once per day by comparing the stored day
                        // with DateUtils.getToday() and overwriting it after showing. For example,
                        // if getToday() returns 15 and 15 is stored, nothing shows; the next day,
                        // 16 differs, so the dialog shows once and 16 is stored.
                        if(DateUtils.getToday()!=lastSucLoginDay){
                            new DialogHelper(context).showTaskSuccessDialog(
                                    Integer.parseInt(taskBean.getCount()),
                                    Integer.parseInt(taskBean.getCredits()));
                            PrefsHelper.putInt(context,
                                    "SHOW_TASKSUC_DIALOG_LASTDAY",
                                    DateUtils.getToday());
                        }

                    }
                }
                // The cast requires the host activity to be MainActivity; a nonzero unread count
                // calls onDataCleared and zero calls onDataReady.
                if(data.getUnread()!=0){
                    //未读消息/申请
                    ((MainActivity)getActivity()).onDataCleared();
                }else{
                    ((MainActivity)getActivity()).onDataReady();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 加载首页数据
     */
    private void loadHostData(){
        // Shows the loader here too, so pull-to-refresh and onRefreshData, which bypass loadData,
        // also get it; through loadData it is shown twice.
        showLoading("正在加载中...");
        //加载服务器数据填充item
        apiService.getHostDataInfo(467).enqueue(new HttpCallback<BaseResponse<HostDataBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<HostDataBean>> call, BaseResponse<HostDataBean> response) {
                HostDataBean hostData=response.getData();
                //获取图片资源
                List<HostDataBean.AdsBean> adsBeans=hostData.getAds();
                // Only the first ad is used: its link becomes packageUrl and is also saved under
                // PACKAGE_URL, and its image fills the banner view.
                if(adsBeans!=null&&!adsBeans.isEmpty()){
                    packageUrl=adsBeans.get(0).getLinkurl();
                    PrefsHelper.putString(context,"PACKAGE_URL",packageUrl);
                    imageLoader.loadImage(adsBeans.get(0).getImg(),rivPackageWeb);
                }
                // A missing list keeps the previous one, which the adapter and click handlers share.
                if(hostData.getFrees()!=null){
                    // The field is replaced rather than filled in place, and the adapter receives
                    // the new list, so display and clicks index the same data.
                    freeCourses=hostData.getFrees();
                    tasteCourseAdapter.updateData(freeCourses);
                }
                if(hostData.getHots()!=null){
                    hotCourses=hostData.getHots();
                    hotCourseAdapter.updateData(hotCourses);
                }
                // Hiding the loader and ending the refresh state also happen in onError, so
                // neither stays visible after a failed request.
                hideLoading();
                crlRefresh.refreshComplete();

            }

            @Override
            public void onError(int code, String msg) {
                crlRefresh.refreshComplete();
                hideLoading();
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server for the last watched video and, when there is one with a nonzero position,
     * offers a Snackbar that reopens it.
     */
    private void loadLastVideoSee(){
        apiService.getLastVideoSee().enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {
                LastVideoSeeData data=response.getData();
                // Both have and position must be nonzero; a video at position 0 gets no prompt.
                if(data.getHave()!=0){
                    if(data.getPosition()!=0){
                        //弹出提示继续播放Snackbar
                        Snackbar snackbar=Snackbar.make(clSnackbar,"您上次退出时正在观看《"+data.getVideo_title()+"》，继续观看?",Snackbar.LENGTH_LONG);
                        snackbar.setAction("继续", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent=new Intent(context,VideoDetailActivity.class);
                                Bundle bundle=new Bundle();
                                // Chapter and video ids are converted to strings and sent under
                                // cid and vid for VideoDetailActivity.
                                bundle.putString("cid",String.valueOf(data.getChapter_id()));
                                bundle.putString("vid",String.valueOf(data.getVideo_id()));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        View snackView=snackbar.getView();
                        // The background is set on the Snackbar's own view because make() applies
                        // the default styling.
                        snackView.setBackgroundResource(R.color.snk_bg);
                        snackbar.show();
                    }
                }else{
                    LastVideoSeeData.AdBean ad=data.getAd();
                    if(ad!=null){
                        if(ad.getImg()!=null){
                            String link=ad.getLinkurl();

                        }
                    }
                }

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A pull-down reloads only the home data; the profile and last-video requests are not
        // repeated.
        loadHostData();
    }

    /**
     * 响应主界面的刷新尝试刷新首页的各种数据
     * @param isNeedToRefreshData 是否需要刷新
     */
    @Override
    public void onRefreshData(boolean isNeedToRefreshData) {
        // A false flag does nothing; true reloads the profile and home data but not the last-video
        // prompt.
        if(isNeedToRefreshData){
            loadPersonal();
            loadHostData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing keep the existing view, so onCreateView does not run again, and the
        // status bar color is reapplied each time the fragment becomes visible.
        if(!hidden){
            StatusBarUtils.setStatusBarColor(getActivity(),Color.WHITE);
        }

    }
}
