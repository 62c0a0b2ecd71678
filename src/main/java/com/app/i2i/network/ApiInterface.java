/*
 * Declares the Retrofit service contract for the app's backend: each abstract method maps a
 * relative path, HTTP verb and parameter encoding to a typed Call whose reply is converted into a
 * bean, or left as a raw Gson JsonObject. Requests go out as JSON bodies, query strings,
 * URL-encoded forms or multipart parts, chosen per method by its annotations. Several paths are
 * reached through more than one method, so the same endpoint can be parsed into different types
 * depending on which method the caller picks. Nothing is sent until a returned Call is executed or
 * enqueued, and each Call can be run only once.
 */
package com.app.i2i.network;

import com.app.i2i.beans.ChatBean.BookmarkUserModel;
import com.app.i2i.beans.CityBean;
import com.app.i2i.beans.CountryBean;
import com.app.i2i.beans.FeedBackBean;
import com.app.i2i.beans.ForgotPasswordBean;
import com.app.i2i.beans.IStatementList;
import com.app.i2i.beans.LoginBean;
import com.app.i2i.beans.PreferenceCreatedBean;
import com.app.i2i.beans.Status;
import com.app.i2i.beans.UpdateUserProfileBean;
import com.app.i2i.beans.UserRepliedBean;
import com.app.i2i.beans.createprofilebean.CreateProfileBean;
import com.app.i2i.beans.deleteaccountbean.DeleteAccountBean;
import com.app.i2i.beans.deletemessagebean.DeleteMessageBean;
import com.app.i2i.beans.deletetag.DeleteTagBean;
import com.app.i2i.beans.expiringconversationbean.ExpiringConnectionBean;
import com.app.i2i.beans.facebookbean.FacebookBean;
import com.app.i2i.beans.faviorutebean.FavoruiteBean;
import com.app.i2i.beans.humourqualities.HumourQualitiesBean;
import com.app.i2i.beans.i2iinvitation.I2iInvitation;
import com.app.i2i.beans.i2iinvitationstatus.I2iInvitationStatus;
import com.app.i2i.beans.imagedeletebean.ImageDeleteBean;
import com.app.i2i.beans.likebean.LikeBean;
import com.app.i2i.beans.loginResponseBean.LoginResponseBean;
import com.app.i2i.beans.notification.NotificationCount;
import com.app.i2i.beans.notification.NotificationModel;
import com.app.i2i.beans.onlineoffline.OnlineOffline;
import com.app.i2i.beans.questioncreatedbean.QuestionCreatedBean;
import com.app.i2i.beans.randomprofilebean.RandomProfileBean;
import com.app.i2i.beans.recomandfriends.RecommendFriends;
import com.app.i2i.beans.regestrationResponseBean.RegestrationResponseBean;
import com.app.i2i.beans.settingbean.SettingBean;
import com.app.i2i.beans.settingbean.SettingBeanNotifSoundVal;
import com.app.i2i.beans.showfriends.ShowFriendsBean;
import com.app.i2i.beans.showprofilebean.ShowProfileBean;
import com.app.i2i.beans.signoutbean.SignOutBean;
import com.app.i2i.beans.singleimageupdateresponsebean.SingleImageResponseBean;
import com.app.i2i.beans.statebean.StateBean;
import com.app.i2i.beans.statebean.StateListBean;
import com.app.i2i.beans.tagbeanafteradding.TagbeanAfterTagAdd;
import com.app.i2i.beans.updateprofilebean.UpdateProfileBean;
import com.app.i2i.beans.updatesetting.UpdateSettingBean;
import com.app.i2i.beans.userblocklistbean.UserBlockListDataBean;
import com.app.i2i.beans.userbolockbean.UserBlockBean;
import com.app.i2i.beans.userfillterbean.UserFillterBean;
import com.app.i2i.beans.userinfobean.UserInfoBean;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation through Retrofit.create, and relative paths such as
 * "sign_up" resolve against the base URL of that Retrofit instance, which Retrofit requires to end
 * in a slash.
 */
public interface ApiInterface {


    /**
     * The caller builds the JsonObject by hand, so no bean class fixes the field names and a
     * misspelled key is sent without complaint.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("sign_up")
    Call<RegestrationResponseBean> getRegestrationBean(@Body JsonObject jsonObject);


    /**
     * Shares the sign_in path with getFacebookBean; the two differ only in the body the caller
     * builds and in the bean the reply is parsed into.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("sign_in")
    Call<LoginResponseBean> getLoginBean(@Body JsonObject jsonObject);


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/stat")
    Call<Status> getStatus(@Body JsonObject jsonObject);


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/feedback")
    Call<FeedBackBean> getFeedBackResponse(@Body JsonObject jsonObject);

    /**
     * POST with no body: the token travels as a query parameter, and a null token is left out of
     * the URL entirely rather than sent empty.
     */
    @POST("sign_out")
    Call<SignOutBean> getSignOutResponse(@Query("user_token") String user_token);

    @POST("users/deactivate_account")
    Call<DeleteAccountBean> getDeleteAccountResponse(@Query("user_token") String user_token);

    /**
     * One of five methods posting to users/update_profile; this form-encoded variant sends every
     * map entry as a field, and Retrofit throws if any key or value in the map is null.
     */
    @FormUrlEncoded
    @POST("users/update_profile")
    Call<TagbeanAfterTagAdd> getTagAddedResponse(@FieldMap Map<String, String> map);

    /**
     * Same request shape as getTagAddedResponse; only the caller's map contents and the bean used
     * to parse the reply differ.
     */
    @FormUrlEncoded
    @POST("users/update_profile")
    Call<DeleteTagBean> getDeleteTagResponse(@FieldMap Map<String, String> map);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("reset_password")
    Call<ForgotPasswordBean> getForgotPasswordBean(@Body JsonObject jsonObject);


    @GET("list_preferences")
    Call<HumourQualitiesBean> getHumourAndQualitiesList(@Query("user_token") String user_token);


    /**
     * Each RequestBody becomes a part named by its annotation, each element of imagesMultipart is
     * added as its own part under the name it was built with, and each questionAnswerlist entry
     * becomes a part named by its key. Null RequestBody arguments are skipped, so optional fields
     * such as lat and lng can be left out by passing null.
     */
    @Multipart
    @POST("users/create_user_profile1")
    Call<CreateProfileBean> getRegistrationResponse(@Part("user[first_name]") RequestBody first_name,
                                                    @Part("user[last_name]") RequestBody last_name,
                                                    @Part("user[country]") RequestBody country,
                                                    @Part("user[state]") RequestBody state,
                                                    @Part("user[city]") RequestBody city,
                                                    @Part("user[age]") RequestBody age,
                                                    @Part MultipartBody.Part[] imagesMultipart,
                                                    @Part("user_token") RequestBody user_token,
                                                    @Part("user[gender]") RequestBody gender,
                                                    @Part("user[sexual_orientation]") RequestBody sexual_orientation,
                                                    @Part("user[lat]") RequestBody lat,
                                                    @Part("user[lng]") RequestBody lng,
                                                    @PartMap Map<String, RequestBody> questionAnswerlist);


    @GET("random_person_profile ")
    Call<RandomProfileBean> getRandomProfileResponse(@Query("user_token") String user_token,
                                                     @Query("person_id") String person_id);


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/user_filter")
    Call<UserFillterBean> getIUserFilterResponse(@Body JsonObject jsonObject);

    @POST("answer")
    Call<QuestionCreatedBean> getQuestionCreatedResponse(@Body JsonObject jsonObject);


    @FormUrlEncoded
    @POST("users/update_user_profile")
    Call<UpdateUserProfileBean> updateProfileStatus(@FieldMap Map<String, String> map);

    @GET("users/list_istatements")
    Call<IStatementList> getIstatementList(@Query("user_token") String user_token);

    /**
     * POST with no body; the array is expanded into one repeated query parameter per element, so
     * {"3","7"} gives sub_prefereces_ids[]=3 and sub_prefereces_ids[]=7, and an empty array adds
     * none.
     */
    @POST("create_preference")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<PreferenceCreatedBean> getCreatedPreferencesResponse(@Query("user_token") String user_token,
                                                              @Query("sub_prefereces_ids[]") String[] preference_ids);

    @GET("show_friends")
    Call<ShowFriendsBean> getResponseShowFriendList(@Query("user_token") String user_token);

    @POST("recommended_friends")
    Call<RecommendFriends> getRecommendFriendResponse(@Body JsonObject jsonObject);


    @POST("mark_favourite")
    Call<FavoruiteBean> getFavoruiteBeanResponse(@Body JsonObject jsonObject);


    /**
     * getLikeResponse and getDisLikeResponse have identical signatures and path, so a like and a
     * dislike are told apart only by the JsonObject the caller passes.
     */
    @POST("user_likes")
    Call<LikeBean> getLikeResponse(@Body JsonObject jsonObject);



    @POST("user_likes")
    Call<LikeBean> getDisLikeResponse(@Body JsonObject jsonObject);




    @POST("block_user")
    Call<UserBlockBean> getBlockResponse(@Body JsonObject jsonObject);

    @POST("unblock_user")
    Call<FavoruiteBean> getUnblockUserResponse(@Body JsonObject jsonObject);


    @POST("mark_unfavourite")
    Call<FavoruiteBean> getUnfavoruiteResponseBean(@Body JsonObject jsonObject);

    @POST("message_delete")
    Call<DeleteMessageBean> getDeleteMessageResponse(@Body JsonObject jsonObject);

    @GET("users/show_profile")
    Call<ShowProfileBean> getShowProfileResponse(@Query("user_token") String user_token);

    /**
     * The [0]-indexed parts carry exactly one statement and one question per request; any further
     * entries can only travel through questionAnswerlist, whose keys become part names verbatim.
     */
    @Multipart
    @POST("users/update_profile")
    Call<UpdateProfileBean> getUpdateProfileResponse(
            @Part("user_token") RequestBody user_token,
            @Part("type") RequestBody type,
            @Part("user[first_name]") RequestBody firstname,
            @Part("user[city]") RequestBody city,
            @Part("user[age]") RequestBody age,
            @Part("user[istatements_attributes][0][statement]") RequestBody istatements_statement,
            @Part("user[questions_attributes][0][question]") RequestBody question,
            @PartMap Map<String, RequestBody> questionAnswerlist,
            @Part("user[gender]") RequestBody gender,
            @Part("user[sexual_orientation]") RequestBody orientation);


    /**
     * Image variant of users/update_profile: the type part and the map entries sent alongside the
     * files are what set this request apart from the other update_profile calls.
     */
    @Multipart
    @POST("users/update_profile")
    Call<SingleImageResponseBean> getSinglImageUpdateResponse(
            @Part("user_token") RequestBody user_token,
            @Part("type") RequestBody type,
            @Part MultipartBody.Part[] imagesMultipart,
            @PartMap Map<String, RequestBody> questionAnswerlist);

    @GET("users/get_settings")
    Call<SettingBean> getSetingResponse(@Query("user_token") String user_token);

    @POST("users/update_settings")
    Call<UpdateSettingBean> getUpdateSettingResponse(@Body JsonObject jsonObject);

    @GET("all_notifications")
    Call<NotificationModel> getResponseNotificationList(@Query("user_token") String user_token, @Query("page") String page);

    /**
     * Favourites and the block list share UserBlockListDataBean, so one parser covers both lists.
     */
    @GET("favourite_friends")
    Call<UserBlockListDataBean> getFavouirteListResponse(@Query("user_token") String user_token);

    @GET("block_list")
    Call<UserBlockListDataBean> getBlockUserListResponse(@Query("user_token") String user_token);

    @FormUrlEncoded
    @POST("users/update_profile")
    Call<ImageDeleteBean> getDeleteImageResponse(@FieldMap Map<String, String> map);


    @POST("bookmark")
    @FormUrlEncoded
    Call<BookmarkUserModel> getResponseBookmarkUser(@FieldMap Map<String, String> map);


    /**
     * "./" resolves to the Retrofit base URL itself.
     */
    @FormUrlEncoded
    @POST("./")
    Call<LoginBean> getResponse(@Field("email") String email);

    /**
     * Four methods query users/country_state_city, differing in which parameters are present and
     * in the bean that parses the reply; this one sends whatever the map holds and throws on a
     * null key or value.
     */
    @GET("users/country_state_city")
    Call<StateBean> getYourJson(@QueryMap Map<String, String> stringStringMap);

    @GET("users/country_state_city")
    Call<CountryBean> getCountryBean(@Query("user_token") String user_token);

    @GET("users/country_state_city")
    Call<StateListBean> getStateBean(@Query("user_token") String user_token, @Query("country") String country);

    @GET("users/country_state_city")
    Call<CityBean> getCityBean(@Query("user_token") String user_token, @Query("state") String state);


    /**
     * Multipart message with attachments; the reply stays a raw JsonObject, so the caller reads
     * fields by name without a bean.
     */
    @Multipart
    @POST("create_conversation")
    Call<JsonObject> getSendMessageImage(
            @Part("user_token") RequestBody user_token,
            @Part("type") RequestBody type, @Part("recipient_id") RequestBody recipient_id,
            @Part("local_id") RequestBody local_id,
            @Part("timestamp") RequestBody timestamp,
            @Part MultipartBody.Part[] imagesMultipart,
            @Part("thumbnail") RequestBody thumbnail);


    /**
     * Text counterpart of getSendMessageImage on the same create_conversation path, sending a JSON
     * body instead of parts.
     */
    @POST("create_conversation")
    Call<JsonObject> getResponseAfterMessageSend(
            @Body JsonObject jsonObject);

    /**
     * All three values go out as query parameters; any passed as null is left out of the URL.
     */
    @GET("existing_conversation")
    Call<JsonObject> getExistingConvesationBean(@Query("user_token") String user_token, @Query("recipient_id") String recipient_id,
                                                @Query("message_id") String message_id);


    @GET("conversation_user_reply")
    Call<JsonObject> getConversationUserReplay(@Query("user_token") String user_token, @Query("recipient_id") String recipient_id);

    /**
     * Both user_reply methods send the same four identifying parts; this one adds a text part,
     * while getResponseAfterReplayImage sends a single file part in its place.
     */
    @Multipart
    @POST("user_reply")
    Call<UserRepliedBean> getResponseAfterReplayMessage(@Part("user_token") RequestBody user_token,
                                                        @Part("question_id") RequestBody question_id,
                                                        @Part("recipient_id") RequestBody recipient_id,
                                                        @Part("answer_id") RequestBody answer_id,
                                                        @Part("text") RequestBody text);

    @Multipart
    @POST("user_reply")
    Call<UserRepliedBean> getResponseAfterReplayImage(@Part("user_token") RequestBody user_token,
                                                      @Part("question_id") RequestBody question_id,
                                                      @Part("recipient_id") RequestBody recipient_id,
                                                      @Part("answer_id") RequestBody answer_id,
                                                      @Part MultipartBody.Part imagesMultipart);


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("sign_in")
    Call<FacebookBean> getFacebookBean(@Body JsonObject jsonObject);

    @POST("users/app_setting_update")
    Call<UpdateSettingBean> getUpdateAppSettingResponse(@Body JsonObject jsonObject);


    @GET("users/app_setting")
    Call<SettingBeanNotifSoundVal> getAppSetingResponse(@Query("user_token") String user_token);

    /**
     * Typed and raw variants of the same GET; getExpiringConnectionJson returns the untouched
     * JsonObject for callers that parse it themselves.
     */
    @GET("expiring_conversation")
    Call<ExpiringConnectionBean> getExpiringConnectionResponse(@Query("user_token") String user_token);


    @GET("expiring_conversation")
    Call<JsonObject> getExpiringConnectionJson(@Query("user_token") String user_token);


    @POST("online_offline")
    Call<OnlineOffline> getonlineOffline(@Body JsonObject jsonObject);


    @POST("invitation_i2i")
    Call<I2iInvitation> responseI2I(@Body JsonObject jsonObject);


    @POST("status")
    Call<I2iInvitationStatus> responseI2iInvitationStatus(@Body JsonObject jsonObject);


    /**
     * The query name recipient_id differs from the parameter name receiver_id; only the
     * annotation's name reaches the server.
     */
    @GET("user_information")
    Call<UserInfoBean> responseUserInfo(@Query("user_token") String user_token,
                                        @Query("recipient_id") String receiver_id);


    @GET("notifications_count")
    Call<NotificationCount> getNotificationCount(@Query("user_token") String user_token);
}
