/*
 * Runs the app's four-tab main screen and the dialogs shown on entry. initView builds a
 * FragmentTabManager over the tab layouts and opens the host tab. initData reads the launch extras
 * to decide whether to show the new-user coupon dialog or a once-a-day consecutive-login dialog,
 * and sends two network requests. The coupon dialog's enter button calls exchangeCourses; on
 * success it stores the trial length in days, posts a refresh event, switches to the course tab
 * and opens the success dialog that shows that length. onNewIntent and onActivityResult route
 * later requests into the course tab.
 */
package com.valrira.mtsseem.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.application.MyApplication;
import com.valrira.mtsseem.baseclass.BaseActivity;
import com.valrira.mtsseem.baseclass.BaseResponse;
import com.valrira.mtsseem.bean.ContactBean;
import com.valrira.mtsseem.bean.ExchangeAllCourseBean;
import com.valrira.mtsseem.callback.HttpCallback;
import com.valrira.mtsseem.fragment.ArticleFragment;
import com.valrira.mtsseem.fragment.MineFragment;
import com.valrira.mtsseem.fragment.MyCourseFragment;
import com.valrira.mtsseem.fragment.HostFragment;
import com.valrira.mtsseem.utils.dialog.MyDailogBuilder;

import utils.DateUtils;
import utils.DeviceUtils;
import util.FragmentTabManager;

import prefs.PrefsHelper;

import bus.BusEvent;
import bus.AppEventBus;

import event.BusPayload;

import retrofit2.Call;

public class MainActivity extends BaseActivity {

    @BindView(R.id.ll_host)
    public LinearLayout llHost;
    @BindView(R.id.ll_my_course)
    public LinearLayout llMyCourse;
    @BindView(R.id.ll_orbit)
    public LinearLayout llOrbit;
    @BindView(R.id.ll_mine)
    public LinearLayout llMine;
    @BindView(R.id.view_read)
    public View viewRead;
    @BindView(R.id.flContainer)
    public FrameLayout flContainer;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast, because the current time minus 0 is above the 2000 ms window.
     */
    public long lastBackPressTime = 0;
    @BindView(R.id.iv_host)
    public ImageView ivHost;


    @BindView(R.id.tv_host)
    public TextView tvHost;

    @BindView(R.id.iv_article)
    public ImageView ivArticle;
    @BindView(R.id.tv_article)
    public TextView tvArticle;
    @BindView(R.id.ll_article)
    public LinearLayout llArticle;
    @BindView(R.id.iv_my_course)
    public ImageView ivMyCourse;
    @BindView(R.id.tv_my_course)
    public TextView tvMyCourse;
    @BindView(R.id.iv_orbit)
    public ImageView ivOrbit;
    @BindView(R.id.tv_orbit)
    public TextView tvOrbit;
    @BindView(R.id.iv_mine)
    public ImageView ivMine;
    @BindView(R.id.tv_mine)
    public TextView tvMine;

    /**
     * Null until initView runs, which is why the tab-selecting helpers check it before use.
     */
    public FragmentTabManager tabManager;
    /**
     * Kept in a field so the delayed runnable in showLoginTipDialog can dismiss it.
     */
    public AlertDialog loginTipDialog;
    /**
     * Built once by showCouponDialog and reused; exchangeCourses dismisses it after a successful
     * exchange.
     */
    public AlertDialog couponDialog;
    public AlertDialog couponSuccessDialog;
    /**
     * Trial length from the last successful exchange; shown by the success dialog.
     */
    public String days;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void initData() {

        // Extras are null when the activity is started without any, so each check below tests for
        // null first.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("newUser", false)) {
            //新用户
            showCouponDialog();
        }

        if (extras != null && extras.getString("from") != null) {
            String from = extras.getString("from");
            if (from != null && from.equals("SplashActivity")) {
                //从启动页跳转过来
                int loginCode = extras.getInt("loginCode", -1);
                // The login code defaults to -1 when absent, so only an explicit 0 leads on to the
                // login dialog.
                if (loginCode == 0) {
                    //登录成功
                    int days = extras.getInt("days");
                    int credits = extras.getInt("credits");

                    if (days > 1) {
                        //连续登录天数>1，表示弹窗
                        int lastTipsDay = PrefsHelper.getInt(mContext, "LAST_TIPS_SHOW_TIME");
                        // The whole date (yyyyMMdd) is stored, as HostFragment's once-a-day check does.
                        int todayDay = DateUtils.getToday();

                        //不是同一天，才弹出来
                        if (todayDay != lastTipsDay) {
                            showLoginTipDialog(days, credits);
                            // Stored only after the dialog is shown, so a later login on the same
                            // day finds a match and stays silent.
                            PrefsHelper.putInt(mContext, "LAST_TIPS_SHOW_TIME", todayDay);
                        }
                    }
                }
            }
        }


        // Device details are reported without waiting: both callbacks are empty, so a failure is
        // neither retried nor shown.
        apiService.commitDeviceInfo("android", DeviceUtils.getDeviceId(mContext), Build.MODEL, (String) PrefsHelper.get(this, "CHANNEL_NAME", ""), DeviceUtils.getAppVersion(mContext), getPackageName(), "", DateUtils.format("yyyy-MM-dd HH:mm:ss")).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {

            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
        // Caches the contact's wx value under "wx_id" when data comes back; on error or null data,
        // whatever was stored before is left untouched.
        apiService.getContactInfo().enqueue(new HttpCallback<BaseResponse<ContactBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ContactBean>> call, BaseResponse<ContactBean> response) {
                ContactBean contactBean = response.getData();
                if (contactBean != null) {
                    PrefsHelper.putString(mContext, "wx_id", contactBean.getWx());
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });


    }

    @Override
    public void initView() {
        // Fragments are shown inside flContainer; the four tab layouts and the four fragment
        // classes are given in the same order, and the host tab is opened first.
        tabManager = new FragmentTabManager(getSupportFragmentManager(), R.id.flContainer);
        tabManager.setTabViews(llHost, llArticle, llMyCourse, llMine);
        tabManager.setFragments(HostFragment.class, ArticleFragment.class, MyCourseFragment.class, MineFragment.class);
        tabManager.selectTab(llHost);
    }

    public void onDataReady() {

    }

    public void onDataCleared() {

    }

    /**
     * Guards against a call that arrives before initView has created tabManager.
     */
    public void selectMyCourseTab() {
        if (tabManager != null) {
            tabManager.selectTab(llMyCourse);
        }
    }

    public void selectOrbitTab() {
        if (tabManager != null) {
            tabManager.selectTab(llOrbit);
        }
    }

    /**
     * 连续登录提示弹窗
     **/
    private void showLoginTipDialog(int days, int credits) {
        // The custom layout is set only after show(), because showing an AlertDialog installs its
        // own content, which would replace a layout set earlier.
        loginTipDialog = new AlertDialog.Builder(this, R.style.dialog_center).create();
        Window window = loginTipDialog.getWindow();
        loginTipDialog.show();
        window.setContentView(R.layout.alertdialog_logintip);
        TextView tvLoginDays = window.findViewById(R.id.tv_days);
        TextView tvLoginJiFen = window.findViewById(R.id.tv_cridits);

        // Numbers are turned into strings by concatenation, because setText(int) would treat them
        // as resource ids.
        tvLoginDays.setText(days + "");
        tvLoginJiFen.setText(credits + "");

        // Closes the dialog 3500 ms after it appears, with no user action needed; the Handler
        // posts to the thread that created it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            //使用handler的postDelayed延时关闭弹窗
            public void run() {
                loginTipDialog.dismiss();
            }
        }, 3500);

    }


    @Override
    public void onBackPressed() {

        // Two presses within 2000 ms exit. A first press at 10000 ms shows the toast and records
        // 10000. A press at 11500 ms gives 1500, which is not above 2000, so exitApp runs. A press
        // at 12500 ms would give 2500 and start a new window instead.
        if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
            Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exitApp();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent with a TabFragment extra other than -1 opens the course tab. The bundle
        // goes in the third argument slot, which matches MyCourseFragment's third place in
        // setFragments. subject defaults to 0 and needSelect to false.
        if (intent.getIntExtra("TabFragment", -1) != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("subject", intent.getIntExtra("subject", 0));
            bundle.putBoolean("needSelect", intent.getBooleanExtra("needSelect", false));
            tabManager.setArguments(null, null, bundle, null);
            tabManager.selectTab(llMyCourse);
        }
        if (intent.getBooleanExtra("newUser", false)) {
            //新用户
            showCouponDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current fragment is read as a MyCourseFragment, and only result code 5018 is passed
        // to it; super still receives every result afterwards.
        MyCourseFragment fragment = tabManager.getCurrentFragment();
        //只把该结果码转给我的课程页面
        if (fragment != null && resultCode == 5018) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //展示优惠券弹窗
    private void showCouponDialog() {
        // Built once, on the first call; later calls reuse it. It cannot be cancelled, so it
        // closes only through its cancel image or a successful exchange, and a failed exchange
        // leaves it open for another try.
        if (couponDialog == null) {
            // Inflated without a parent, because the dialog builder takes the view as its content.
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.coupon_dialog_layout, null, false);
            ImageView ivCancel = view.findViewById(R.id.iv_coupon_dialog_cancel);
            ImageView ivEnter = view.findViewById(R.id.iv_coupon_dialog_enter);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponDialog.dismiss();
                }
            });
            ivEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //兑换体验名额
                    exchangeCourses();
                }
            });

            couponDialog = new MyDailogBuilder(mContext)
                    .setView(view, true)
                    .setWidthScale(0.78f)
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            couponDialog.show();
        }
    }

    private void exchangeCourses() {
        //兑换体验名额
        apiService.exchangeAllCouese("312").enqueue(new HttpCallback<BaseResponse<ExchangeAllCourseBean>>() {

            @Override
            public void onSuccess(Call<BaseResponse<ExchangeAllCourseBean>> call, BaseResponse<ExchangeAllCourseBean> response) {

                // A response with null data does nothing, and the coupon dialog stays open.
                if (response.getData() != null) {
                    // Must be set before showCouponSuccessDialog, which reads days for its label.
                    days = response.getData().getDays();
                    //刷新我的课程
                    BusEvent busEvent = new BusEvent(new BusPayload(null, null, true));
                    AppEventBus.getInstance().post(busEvent);
                    selectMyCourseTab();
                    showCouponSuccessDialog();
                    couponDialog.dismiss();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Any failure only shows a toast; the coupon dialog stays up so the enter button
                // can be pressed again.
                Toast.makeText(mContext, "兑换失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showCouponSuccessDialog() {
        // Built once; the day count text is set on every display.
        if (couponSuccessDialog == null) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_coupon_dialog_success, null, false);
            ImageView iv_back = view.findViewById(R.id.iv_coupon_dialog_success_cancel);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponSuccessDialog.dismiss();
                }
            });

            // Uses a width scale of 1f, against 0.78f for the coupon dialog; it is not cancelable,
            // so only its back image closes it.
            couponSuccessDialog = new MyDailogBuilder(mContext)
                    .setView(view, true)
                    .setWidthScale(1f)
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            couponSuccessDialog.show();
        }
        // Looked up after show() so that it works for both the new and the reused dialog; with
        // days "7" the label reads "7天".
        TextView tv_coupon = couponSuccessDialog.findViewById(R.id.tv_coupon_dialog_success_time);
        tv_coupon.setText(days + "天");
    }

}
