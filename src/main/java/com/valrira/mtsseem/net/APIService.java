/*
 * Declares the Retrofit endpoints. Each returns a Call that does nothing until it is executed or
 * enqueued. Paths are relative to the base URL set in MyApplication, and each answer is parsed
 * into a BaseResponse whose data type follows the method. FormUrlEncoded POSTs send their @Field
 * values as a form body; GETs put their @Query values in the address.
 */
package com.valrira.mtsseem.net;

import com.valrira.mtsseem.baseclass.BaseResponse;
import com.valrira.mtsseem.bean.ContactBean;
import com.valrira.mtsseem.bean.CsrfTokenBean;
import com.valrira.mtsseem.bean.ExchangeAllCourseBean;
import com.valrira.mtsseem.bean.HostDataBean;
import com.valrira.mtsseem.bean.LastVideoSeeData;
import com.valrira.mtsseem.bean.LoginResponseBean;
import com.valrira.mtsseem.bean.MyChapterBean;
import com.valrira.mtsseem.bean.NewsDataBean;
import com.valrira.mtsseem.bean.PersonalBean;
import com.valrira.mtsseem.bean.SubmitOrderBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The API calls of the app; token, csrf_token and user_device are added by the token interceptor.
 */
public interface APIService {
    /**
     * A raw BaseResponse: the answer's data is not read as a typed bean.
     */
    @FormUrlEncoded
    @POST("device/commit")
    Call<BaseResponse> commitDeviceInfo(@Field("platform") String platform, @Field("device_id") String deviceId,
                                        @Field("model") String model, @Field("channel") String channel,
                                        @Field("app_version") String appVersion, @Field("package_name") String packageName,
                                        @Field("push_id") String pushId, @Field("time") String time);

    @GET("contact")
    Call<BaseResponse<ContactBean>> getContactInfo();

    @FormUrlEncoded
    @POST("coupon/exchange")
    Call<BaseResponse<ExchangeAllCourseBean>> exchangeAllCouese(@Field("coupon_id") String couponId);

    @GET("csrf")
    Call<BaseResponse<CsrfTokenBean>> getCsrfToken();

    @GET("token/refresh")
    Call<BaseResponse<RefreshTokenData>> getRefreshToken();

    @FormUrlEncoded
    @POST("login/token")
    Call<BaseResponse<LoginResponseBean>> postWithTokenLogin(@Field("platform") String platform,
                                                             @Field("login_type") String loginType,
                                                             @Field("token") String token);

    /**
     * For example, appId 1, pageSize 10 and page 2 give the query app_id=1&page_size=10&page=2.
     */
    @GET("news")
    Call<BaseResponse<NewsDataBean>> getNewsData(@Query("app_id") int appId, @Query("page_size") int pageSize,
                                                 @Query("page") int page);

    @GET("chapter/mine")
    Call<BaseResponse<MyChapterBean>> getMyChapter(@Query("app_id") int appId, @Query("module") int module,
                                                   @Query("platform") String platform);

    @GET("personal")
    Call<BaseResponse<PersonalBean>> getPersonal();

    @GET("home")
    Call<BaseResponse<HostDataBean>> getHostDataInfo(@Query("app_id") int appId);

    @GET("video/last")
    Call<BaseResponse<LastVideoSeeData>> getLastVideoSee();

    /**
     * app_id is an int and is always sent; Retrofit leaves a null String field out of the form.
     */
    @FormUrlEncoded
    @POST("order/submit")
    Call<BaseResponse<SubmitOrderBean>> postSubmitOrder(@Field("coupon_id") String couponId,
                                                        @Field("package_id") String packageId,
                                                        @Field("remark") String remark, @Field("app_id") int appId);

    /**
     * Returns a raw BaseResponse, so whether the reset succeeded is read from code through
     * isSuccess.
     */
    @FormUrlEncoded
    @POST("password/reset")
    Call<BaseResponse> postResetPasword(@Field("old_password") String oldPassword,
                                        @Field("new_password") String newPassword,
                                        @Field("re_password") String rePassword);
}
