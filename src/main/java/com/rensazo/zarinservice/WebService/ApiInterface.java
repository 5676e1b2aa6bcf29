/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each method maps to one PHP
 * script, and Retrofit builds the request from the annotations: @Query arguments become URL
 * parameters, @Field arguments become a form-encoded body, and the @HeaderMap becomes request
 * headers. Each method returns an unstarted Call that the caller must execute or enqueue. Typed
 * calls rely on the converter configured on the Retrofit instance to parse the reply into model
 * lists, while ResponseBody calls hand back the raw reply. Most methods add a Cache-control:
 * no-cache header.
 */
package com.rensazo.zarinservice.WebService;

import com.rensazo.zarinservice.Model.AboutUs;
import com.rensazo.zarinservice.Model.Answer;
import com.rensazo.zarinservice.Model.Cities;
import com.rensazo.zarinservice.Model.Comment;
import com.rensazo.zarinservice.Model.DetailOrder;
import com.rensazo.zarinservice.Model.Expert;
import com.rensazo.zarinservice.Model.GetAddress;
import com.rensazo.zarinservice.Model.Question;
import com.rensazo.zarinservice.Model.ResponseCancels;
import com.rensazo.zarinservice.Model.Rules;
import com.rensazo.zarinservice.Model.Service;
import com.rensazo.zarinservice.Model.ShowOrders;
import com.rensazo.zarinservice.Model.SliderForMain;
import com.rensazo.zarinservice.Model.User;
import com.rensazo.zarinservice.Model.chekeForUpdate;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation through create(), and the paths are relative, so each one
 * resolves against the base URL of that Retrofit instance.
 */
public interface ApiInterface {

    @GET("showWarrantytamir.php")
    @Headers("Cache-control: no-cache")
    Call<List<DetailOrder>> showWarrantytamir(@Query("id") String id);
    @GET("countinstall.php")
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> count_install();
    /**
     * All six values travel in the query string rather than a body, so Retrofit URL-encodes each
     * one, and an argument passed as null is left out of the URL entirely.
     */
    @GET("saveAddress.php")
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> saveAddress(@Query("user_id") String user_id,
                                       @Query("address") String address,
                                         @Query("mahale") String mahale,
                                         @Query("positionW") String positionW,
                                         @Query("positionS") String positionS,
                                         @Query("city_id") String city_id);
    @GET("getAddress.php")
    @Headers("Cache-control: no-cache")
    Call<List<GetAddress>> getAddress(@Query("user_id") String user_id);

    @GET("concat.php")
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> getconcat();

    @GET("slider.php")
    @Headers("Cache-control: no-cache")
    Call<List<SliderForMain>> getForMainSlideShow();

    @GET("expert.php")
    @Headers("Cache-control: no-cache")
    Call<List<Expert>> DetailExpert(@Query("id") String id);

    @GET("detailorder.php")
    @Headers("Cache-control: no-cache")
    Call<List<DetailOrder>> getDetailOrder(@Query("id") String id);

    /**
     * Hits questionanswer.php but parses the reply into the same DetailOrder list shape as the
     * order-detail calls.
     */
    @GET("questionanswer.php")
    @Headers("Cache-control: no-cache")
    Call<List<DetailOrder>> getD(@Query("id") String id);

    /**
     * Shares search.php and the title parameter with search below; this variant has the reply
     * converted into Service objects.
     */
    @GET("search.php")
    @Headers("Cache-control: no-cache")
    Call<List<Service>> GetForSerch(@Query("title") String title);

    /**
     * Same request as GetForSerch, but the reply comes back as a raw ResponseBody, so the caller
     * parses it.
     */
    @GET("search.php")
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> search(@Query("title") String title);

    /**
     * The Java argument item is sent under the query name ide.
     */
    @GET("comment.php")
    @Headers("Cache-control: no-cache")
    Call<List<Comment>> comment(@Query("ide") String item);

    @GET("showWarranty.php")
    @Headers("Cache-control: no-cache")
    Call<List<DetailOrder>> getShowWarrenty(@Query("id") String id);

    @GET("responsecancels.php")
    @Headers("Cache-control: no-cache")
    Call<List<ResponseCancels>> getCancel();

    @GET("responwarning.php")
    @Headers("Cache-control: no-cache")
    Call<List<ResponseCancels>> getWarning();

    /**
     * Sends an empty POST body, so everything the script receives comes from the header map the
     * caller builds. No Cache-control header is added here.
     */
    @POST("insertuser.php")
    Call<ResponseBody> getInsertuser(@HeaderMap Map<String,String> headers);

    @GET("factorApps.php")
    @Headers("Cache-control: no-cache")
    Call<List<DetailOrder>> getFactorApp(@Query("id") String id);

    /**
     * The argument names differ from the wire names: orderid goes out as id and causeid as
     * response_cancel_id.
     */
    @GET("ordercancel.php")
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> orderCancel(@Query("id") String orderid,@Query("response_cancel_id") String causeid,@Query("description") String desc);

    @GET("orderback.php")
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> backorder(@Query("orderid") String orderid,@Query("description") String desc);

    @GET("chekeForUpdate.php")
    @Headers("Cache-control: no-cache")
    Call<List<chekeForUpdate>> chekeLastVersion();

    /**
     * The argument number is sent as order_id.
     */
    @GET("responsebackorder.php")
    @Headers("Cache-control: no-cache")
    Call<List<DetailOrder>> getRseponseOrderBack(@Query("order_id") String number);

    /**
     * The argument id is sent as userId, and the reply is returned raw.
     */
    @GET("updateuser.php")
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> updateuser(@Query("userId") String id,@Query("name") String name,@Query("family") String family);

    @GET("editUser.php")
    @Headers("Cache-control: no-cache")
    Call<List<User>> getEditUser(@Query("id") String id);

    /**
     * Mirrors orderCancel, except that causeid goes out as response_warning_id.
     */
    @GET("orderwarning.php")
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> orderWarning(@Query("id") String orderid,@Query("response_warning_id") String causeid,@Query("description") String desc);

    @Headers("Cache-control: no-cache")
    @POST("law.php")
    Call<List<Rules>> getrules();

    @FormUrlEncoded
    @POST("saveorder.php")
    Call<ResponseBody> saveOrder(
            @Field("customer_id") String customer_id,
            @Field("category_id") String category_id,
            @Field("brand_id") String brand_id,
            @Field("warranty") String warranty,
            @Field("description") String description,
            @Field("timeOrder") String timeOrder,
            @Field("question_id") String question_id,
            @Field("answer_id") String answer_id,
            @Field("address_id") String address_id
    );

    @GET("getIdservice.php")
    @Headers("Cache-control: no-cache")
    Call<List<Question>> getIdp(@Query("category_id") String id);

    @GET("questions.php")
    @Headers("Cache-control: no-cache")
    Call<List<Question>> getQuestion(@Query("category_id") String id);

    @GET("answer.php")
    @Headers("Cache-control: no-cache")
    Call<List<Answer>> getAnswer(@Query("question_id") String id);

    @GET("Brand.php")
    @Headers("Cache-control: no-cache")
    Call<List<Service>> getbrand();

    @GET("cities.php")
    @Headers("Cache-control: no-cache")
    Call<List<Cities>> getcities();

    /**
     * Although declared as POST, all five values go into the query string, so the request body
     * stays empty.
     */
    @POST("rating.php")
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> getRate(@Query("iduser") String id,@Query("orderid") String orderid,@Query("idexpert") String idexpert,@Query("rate") String rate,@Query("desc") String desc);

    @GET("Profile.php")
    @Headers("Cache-control: no-cache")
    Call<List<User>> getProfile(@Query("id_customers") String id);

    @GET("Taemir.php")
    @Headers("Cache-control: no-cache")
    Call<List<Service>> getServiceTaemir();

    @GET("Nasb.php")
    @Headers("Cache-control: no-cache")
    Call<List<Service>> getServiceNasb();

    @GET("subTaemir.php")
    @Headers("Cache-control: no-cache")
    Call<List<Service>> getsubTaemir();

    @GET("subNasb.php")
    @Headers("Cache-control: no-cache")
    Call<List<Service>> getsubservice();

    /**
     * Sends the phone number as tel together with the caller-supplied random value, and returns
     * the script's reply unparsed.
     */
    @GET("codeForLogin.php")
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> getCode(@Query("tel") String mobile,@Query("random") String code);

    @GET("showOrders.php")
    @Headers("Cache-control: no-cache")
    Call<List<ShowOrders>> ShowOrders(@Query("customer_id") String id);

    /**
     * Declared as POST with no parameters, so it sends an empty body and expects a list of AboutUs
     * objects back.
     */
    @POST("about.php")
    @Headers("Cache-control: no-cache")
    Call<List<AboutUs>> aboutUs();

}
