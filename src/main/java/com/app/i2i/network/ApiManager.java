/*
 * Wraps the app's backend calls behind one callback listener. Each public method builds a request
 * body (a Gson JsonObject, a string map or OkHttp multipart parts), usually adds the user token
 * read from AppSharedPreference, and enqueues a Retrofit call so the network work runs off the
 * caller's thread. Most methods show a shared KProgressHUD spinner before enqueueing and dismiss
 * it in the callback. Results go back through the ApiResponseInterface given to the constructor:
 * isSuccess receives a payload plus a service code naming the request that finished, and isError
 * receives a status. The server reports its outcome in a status field inside the body, where 200
 * means success and 401 gets its own handling in many methods; transport failures and empty bodies
 * often end in a network-error toast.
 */
package com.app.i2i.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.app.i2i.R;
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
import com.app.i2i.beans.draganddropimagebean.DragAndDropImageBean;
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
import com.app.i2i.beans.statebean.StateListBean;
import com.app.i2i.beans.tagbeanafteradding.TagbeanAfterTagAdd;
import com.app.i2i.beans.updateprofilebean.UpdateProfileBean;
import com.app.i2i.beans.updatesetting.UpdateSettingBean;
import com.app.i2i.beans.userblocklistbean.UserBlockListDataBean;
import com.app.i2i.beans.userbolockbean.UserBlockBean;
import com.app.i2i.beans.userfillterbean.UserFillterBean;
import com.app.i2i.beans.userinfobean.UserInfoBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.ChatModule.ExistingConversationCustomBean;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.Logger;
import com.app.i2i.utilities.ToastMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance is tied to one context, one listener and one spinner, all fixed at construction.
 * Requests started from the same instance therefore share a single spinner and a single listener,
 * and the listener has to tell replies apart by the service code and the payload type alone,
 * because the callbacks can arrive in any order.
 */
public class ApiManager {

    /**
     * Receives every outcome of every request. Only the two-argument constructor sets it, so any
     * method that reports a result needs that constructor to have been used.
     */
    private ApiResponseInterface mApiResponseInterface;
    private Context mContext;
    /**
     * Supplies the user token that most requests send. It is null under the one-argument
     * constructor, so every method that reads the token needs the two-argument constructor.
     */
    private AppSharedPreference mAppSharedPreference;
    /**
     * Spinner shared by all requests of this instance. When two requests overlap, the first
     * callback to run closeDialog hides it for both, even though the other request is still in
     * flight.
     */
    private KProgressHUD kProgressHUD;

    private ProgressDialog dialog;

    /**
     * Builds everything the request methods rely on: the listener, the preference store and a
     * cancellable spinner with a fixed waiting label. The context should be an Activity for the
     * spinner to appear, because showDialog and closeDialog act only on Activity contexts.
     */
    public ApiManager(Context mContext, ApiResponseInterface apiResponseInterface) {
        this.mContext = mContext;
        this.mApiResponseInterface = apiResponseInterface;
        dialog = new ProgressDialog(mContext);
        mAppSharedPreference = new AppSharedPreference(mContext);
        // The spinner is created once here and reused for every request; show and dismiss toggle
        // this one object rather than creating a new one each time.
        kProgressHUD = KProgressHUD.create(mContext);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        kProgressHUD.setLabel("Please wait...");
        // Cancellable means the user can dismiss the spinner with the back key; the Retrofit call
        // keeps running and its callback still fires afterwards.
        kProgressHUD.setCancellable(true);
    }

    /**
     * Sets only the context. The listener, the preference store and the spinner stay null, so
     * showDialog and closeDialog do nothing, and any method that reads the token or reports a
     * result needs the two-argument constructor instead.
     */
    public ApiManager(Context mContext) {
        this.mContext = mContext;
        dialog = new ProgressDialog(mContext);
    }

    /**
     * Shows the spinner only when the context is an Activity that is not finishing and the spinner
     * exists. A non-Activity context or a null spinner makes this a no-op, and a finishing
     * Activity is skipped so no window is attached to a screen that is closing.
     */
    private void showDialog(String msg) {
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            if (kProgressHUD != null && !((Activity) mContext).isFinishing()) {
                kProgressHUD.show();
            }
        }
    }

    /**
     * Hides the spinner under the same Activity checks as showDialog, and only when it is showing.
     * Calling it from the callback of a request that never showed the spinner therefore does
     * nothing. It is public so screens can dismiss the spinner themselves.
     */
    public void closeDialog() {
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            if (kProgressHUD != null && kProgressHUD != null && kProgressHUD.isShowing() && mContext != null && !((Activity) mContext).isFinishing()) {
                kProgressHUD.dismiss();
            }
        }
    }

    /*********Make the login request **********/
    public void makeLoginRequest() {
        // Calls getResponse with a constant argument and never shows the spinner. Unlike the other
        // handlers, status 0 counts as success here, and the status itself is passed with the
        // literal code 1. A null body or a transport failure only closes the spinner, with no
        // toast and no listener call.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<LoginBean> response = apiInterface.getResponse("");
        response.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // Retrofit on Android runs these callbacks on the main thread, which is why the
                // spinner and toasts can be touched directly here.
                closeDialog();
                LoginBean bean = response.body();
                if (bean != null) {

                    if (bean.getStatus() == 0) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), 1);


                    } else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                closeDialog();
            }
        });
    }

    /*********Make the regestration request **********/
    public void makeRegistrationRequest(String first_name, String last_name, String email, String phone_number, String password, String password_confirmation, String fb_id, String deviceToken, String deviceType, Double ln, Double lng) {
        // Shows the spinner before building the body. Both callback paths below call closeDialog,
        // so the spinner is hidden whether the server answers or the call fails.
        showDialog(mContext.getString(R.string.msg_loader));

        // The fields are nested under a top-level user object, so the body reads {"user": {...}}.
        // A null String or Double argument is stored as JSON null rather than being left out of
        // the body.
        JsonObject add_parent = new JsonObject();

        JsonObject add_child = new JsonObject();
        add_child.addProperty("email", email);
        add_child.addProperty("password", password);
        add_child.addProperty("password_confirmation", password_confirmation);
        add_child.addProperty("phone_number", phone_number);
        add_child.addProperty("first_name", first_name);
        add_child.addProperty("last_name", last_name);
        add_child.addProperty("facebook_uid", fb_id);
        add_child.addProperty("device_token", deviceToken);
        add_child.addProperty("device_type", deviceType);

        add_child.addProperty("facebook_uid", fb_id);
        add_child.addProperty("lat", ln);
        add_child.addProperty("lng", lng);

        add_parent.add("user", add_child);

        // Numbered markers 1.1 to 1.4 go to standard output to trace how far the request got:
        // built, created, answered, then the raw response.
        System.out.println("tagged --- " + ("1.1"));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Retrofit serialises the JsonObject as the request body. Nothing is sent until enqueue is
        // called below.
        Call<RegestrationResponseBean> response = apiInterface.getRegestrationBean(add_parent);

        System.out.println("tagged --- " + ("1.2"));

        response.enqueue(new Callback<RegestrationResponseBean>() {
            @Override
            public void onResponse(Call<RegestrationResponseBean> call, Response<RegestrationResponseBean> response) {

                System.out.println("tagged --- " + ("1.3"));

                closeDialog();

                System.out.println("tagged --- " + ("1.4") + response);

                RegestrationResponseBean bean = response.body();

                // A null body covers both an empty reply and a non-2xx HTTP status, because
                // Retrofit leaves body() null for unsuccessful responses. In that case the user
                // sees the generic network-error toast and the listener hears nothing.
                if (bean != null) {

                    // On status 200 only the data part of the bean goes to the listener, under
                    // SERVICE_CODE_SIGN_UP. Any other status is logged and passed to isError
                    // unchanged.
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getData(), NetworkConstants.SERVICE_CODE_SIGN_UP);

                    } else {
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                    // The server's own message is toasted only when the status is 401. Other
                    // failures reach the user only through whatever the listener does in isError.
                    if (bean.getMessage() != null) {
                        if (bean.getStatus() == 401) {
                            ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                        }
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            // Retrofit calls onFailure for transport problems such as no connection or a timeout,
            // and also when the body cannot be converted into the bean, so a malformed reply lands
            // here too.
            @Override
            public void onFailure(Call<RegestrationResponseBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

    /*********Make the facebook login request **********/
    public void makeFbLoginRequest(String first_name, String last_name, String fbUserId, String email, Double lat, Double lng, String deviceToken, String deviceType, String token) {
        // The body is flat, unlike registration's nested user object. The same token value is sent
        // under two keys, access_token and facebook_access_token.
        showDialog(mContext.getString(R.string.msg_loader));
        JsonObject add_child = new JsonObject();
        add_child.addProperty("email", email);
        add_child.addProperty("facebook_access_token", token);
        add_child.addProperty("access_token", token);
        add_child.addProperty("first_name", first_name);
        add_child.addProperty("last_name", last_name);
        add_child.addProperty("facebook_uid", fbUserId);
        add_child.addProperty("device_token", deviceToken);
        add_child.addProperty("device_type", deviceType);
        add_child.addProperty("lng", lng);
        add_child.addProperty("lat", lat);
        add_child.addProperty("phone_number", "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FacebookBean> response = apiInterface.getFacebookBean(add_child);
        response.enqueue(new Callback<FacebookBean>() {
            @Override
            public void onResponse(Call<FacebookBean> call, Response<FacebookBean> response) {
                closeDialog();
                FacebookBean bean = response.body();
                if (bean != null) {
                    // On success the user part is passed with SERVICE_CODE_SIGN_IN, the same code
                    // the email sign-in uses, so the listener cannot tell a Facebook sign-in from
                    // an email sign-in by code alone.
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getUser(), NetworkConstants.SERVICE_CODE_SIGN_IN);
                    } else {
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                    if (bean.getMessage() != null) {
                        if (bean.getStatus() == 401) {
                            ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                        }
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<FacebookBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

    /*********Make the login request **********/
    public void makeLoginRequest(String email, String password, Double lat, Double lng, String device_token, String device_type) {
        // Flat body of credentials, device data and coordinates. The response follows the same
        // rules as registration: data on 200, status on anything else, the server message toasted
        // on 401, and the network-error toast for a null body or a failed call.
        showDialog(mContext.getString(R.string.msg_loader));

        JsonObject add_child = new JsonObject();
        add_child.addProperty("email", email);
        add_child.addProperty("password", password);
        add_child.addProperty("device_token", device_token);
        add_child.addProperty("device_type", device_type);
        add_child.addProperty("lat", lat);
        add_child.addProperty("lng", lng);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<LoginResponseBean> response = apiInterface.getLoginBean(add_child);
        response.enqueue(new Callback<LoginResponseBean>() {
            @Override
            public void onResponse(Call<LoginResponseBean> call, Response<LoginResponseBean> response) {
                closeDialog();
                LoginResponseBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        // The user part of the reply, not the whole bean, is what the listener
                        // gets on success.
                        mApiResponseInterface.isSuccess(bean.getUser(), NetworkConstants.SERVICE_CODE_SIGN_IN);
                    } else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                    if (bean.getMessage() != null) {
                        if (bean.getStatus() == 401) {
                            ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                        }
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<LoginResponseBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

    /********** Make request for statement list**********/
    public void makeIstateMent () {
        // Fetches the statement list with the stored token. On success the data goes out under the
        // literal code 1, the same number makeLoginRequest() uses, so a listener handling both
        // must tell them apart by payload type.
        showDialog(mContext.getString(R.string.msg_loader));
        String token = mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<IStatementList> response = apiInterface.getIstatementList(token);
        response.enqueue(new Callback<IStatementList>() {
            @Override
            public void onResponse(Call<IStatementList> call, Response<IStatementList> response) {
                closeDialog();
                IStatementList bean = response.body();
                // A null body or a transport failure here only closes the spinner: no toast and no
                // listener call, so the screen is left with whatever it showed before.
                if (bean != null) {

                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getData(), 1);

                    } else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                }
            }

            @Override
            public void onFailure(Call<IStatementList> call, Throwable t) {
                closeDialog();
            }
        });
    }

    public void makeEditProfileRequest(String first_name, String last_name, String age, String distance,
                                       String device_token, String device_type, HashMap<Integer,String> uriPatArray, String country,
                                       String state_id, String city_id, String zip_code, ArrayList<String> tags) {
        // Sends the whole profile as multipart form fields. RequestBody.create needs non-null
        // text, so every String argument must be set before calling.
        showDialog(mContext.getString(R.string.msg_loader));
        String token = mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        RequestBody first_name_body = RequestBody.create(MediaType.parse("multipart/form-data"), first_name);
        RequestBody last_name_body = RequestBody.create(MediaType.parse("multipart/form-data"), last_name);
        RequestBody age_body = RequestBody.create(MediaType.parse("multipart/form-data"), age);
        RequestBody distance_body = RequestBody.create(MediaType.parse("multipart/form-data"), distance);
        RequestBody device_token_body = RequestBody.create(MediaType.parse("multipart/form-data"), device_token);
        RequestBody device_type_body = RequestBody.create(MediaType.parse("multipart/form-data"), device_type);

        RequestBody country_body = RequestBody.create(MediaType.parse("multipart/form-data"), country);
        RequestBody state_id_body = RequestBody.create(MediaType.parse("multipart/form-data"), state_id);
        RequestBody city_id_body = RequestBody.create(MediaType.parse("multipart/form-data"), city_id);
        RequestBody zip_code_body = RequestBody.create(MediaType.parse("multipart/form-data"), zip_code);
        // The stored token also travels as a form field in this upload rather than as a query
        // value.
        RequestBody user_token_body = RequestBody.create(MediaType.parse("multipart/form-data"), token);

        // Tags become indexed fields user[tags_attributes][i][name], trimmed, in list order, and
        // the LinkedHashMap keeps that order in the request. Example: tags [" a", "b "] give
        // [0][name]=a and [1][name]=b. An empty list sends no tag fields at all.
        Map<String, RequestBody> body = new LinkedHashMap<>();
        for (int i = 0; i < tags.size(); i++) {

            RequestBody body1 = RequestBody.create(MediaType.parse("text/plain"), tags.get(i).toString().trim());
            body.put("user[tags_attributes][" + i + "][name]", body1);
        }
        // Seven fixed slots; a slot with no image stays null. A map key outside 1 to 7 makes key-1
        // fall outside the array and throws before any request is sent.
        MultipartBody.Part[] file = new MultipartBody.Part[7];

        // Map keys are 1-based image positions
        for (Map.Entry<Integer, String> entry : uriPatArray.entrySet()) {

            // Example: the entry (3, path) fills file[2] with a part named
            // user[images_attributes][2][name], carrying the file's bytes under the file's own
            // name.
            int key = entry.getKey();

            String value = entry.getValue();

            File file1 = new File(value);

            // OkHttp reads the file when it writes the request body, not here, so the path must
            // still exist when the upload actually goes out.
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file1);
            file[(key-1)] = MultipartBody.Part.createFormData("user[images_attributes]["+ (key-1) + "][name]", file1.getName(), imageBody);
        }


        // Both prints go to standard output only; the second one prints the RequestBody objects
        // themselves, not their contents.
        System.out.println("Request --- " + first_name + " : " + last_name + age + " : " + distance + " : " + device_token + " : " + device_type + " : img arr - " + file + " : " + country + city_id + " : " + zip_code + " : " + body);
        System.out.println("Request --- " + first_name_body + " : " + last_name_body + age_body + " : " + distance_body + " : " + device_token_body + " : " + device_type_body + " : img arr - " + file + " : " + user_token_body + " : " + country_body + city_id_body + " : " + zip_code_body + " : " + body);
        closeDialog();
        // The arguments map by position onto ApiInterface.getRegistrationResponse, so their order
        // must match that declaration exactly.
        Call<CreateProfileBean> response = apiInterface.getRegistrationResponse(first_name_body, last_name_body, age_body, distance_body, device_token_body
                , device_type_body, file, user_token_body, country_body, state_id_body, city_id_body, zip_code_body, body);
        response.enqueue(new Callback<CreateProfileBean>() {
            @Override
            public void onResponse(Call<CreateProfileBean> call, Response<CreateProfileBean> response) {
                closeDialog();
                CreateProfileBean bean = response.body();
                if (bean != null) {
                    // Success passes no payload, only SERVICE_CODE_CREATE_PROFILE. Every non-200
                    // status is reported as isError(1) rather than the real status, and a 401
                    // additionally toasts the server message.
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(null, NetworkConstants.SERVICE_CODE_CREATE_PROFILE);
                    } else {
                        mApiResponseInterface.isError(1);
                    }
                    if (bean.getMessage() != null) {
                        if (bean.getStatus() == 401) {
                            ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                        }
                    }

                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<CreateProfileBean> call, Throwable t) {
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }



    /*************Update user profile status******************/
    public void updateUserProfile(String statement, String question) {
        // Sends one question and one statement as index-0 nested form keys plus the token. The
        // HashMap does not keep field order.
        String token = mAppSharedPreference.getUserToken();
        showDialog(mContext.getString(R.string.msg_loader));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user[questions_attributes][0][question]", question);
        hashMap.put("user[istatements_attributes][0][statement]", statement);
        hashMap.put("user_token", token);
        Call<UpdateUserProfileBean> response = apiInterface.updateProfileStatus(hashMap);

        response.enqueue(new Callback<UpdateUserProfileBean>() {
            @Override
            public void onResponse(Call<UpdateUserProfileBean> call, Response<UpdateUserProfileBean> response) {
                closeDialog();
                UpdateUserProfileBean bean = response.body();
                if (bean != null) {

                    // Success hands the server message, not data, to the listener. Non-200
                    // statuses produce no callback at all, so the caller only sees the spinner
                    // close.
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getMessage(), NetworkConstants.SERVICE_CODE_UPDATE_USER_PROFILE);

                    }
                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<UpdateUserProfileBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

 /*************Api for get humour and qualities******************/
 public void makeRequestHumourAndQualitiesLIst () {
     // Token-only list request: data on 200, status on anything else, toast on a null body, and
     // only a spinner close on transport failure.
     showDialog(mContext.getString(R.string.msg_loader));
     String token = mAppSharedPreference.getUserToken();
     ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
     Call<HumourQualitiesBean> response = apiInterface.getHumourAndQualitiesList(token);
     response.enqueue(new Callback<HumourQualitiesBean>() {
         @Override
         public void onResponse(Call<HumourQualitiesBean> call, Response<HumourQualitiesBean> response) {
             closeDialog();
             HumourQualitiesBean bean = response.body();
             if (bean != null) {

                 if (bean.getStatus() == 200) {
                     // The listener gets the data part only, under
                     // SERVICE_CODE_HUMOUR_QUALITIES_LIST.
                     mApiResponseInterface.isSuccess(bean.getData(), NetworkConstants.SERVICE_CODE_HUMOUR_QUALITIES_LIST);

                 } else {
                     mApiResponseInterface.isError(bean.getStatus());
                 }

                 bean.getMessage();
             } else {
                 ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
             }
         }

         @Override
         public void onFailure(Call<HumourQualitiesBean> call, Throwable t) {
             closeDialog();
         }
     });
 }

    /*************Api for create preferences button******************/
    public void makeRequestToCreatePreferences (ArrayList<String> mObject) {
        // The list is copied into an array in the same order before the call, because
        // getCreatedPreferencesResponse takes a String array. An empty list sends an empty array.
        String [] mArray = new String [mObject.size()];
        showDialog(mContext.getString(R.string.msg_loader));
        String token = mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);


        for (int j = 0; j < mObject.size(); j++) {
            mArray[j] = mObject.get(j);
            System.out.println("makeRequestToCreatePreferences -- " + mObject.get(j));
        }

        Call<PreferenceCreatedBean> response = apiInterface.getCreatedPreferencesResponse(token, mArray);
        response.enqueue(new Callback<PreferenceCreatedBean>() {
            @Override
            public void onResponse(Call<PreferenceCreatedBean> call, Response<PreferenceCreatedBean> response) {
                closeDialog();
                PreferenceCreatedBean bean = response.body();
                if (bean != null) {
                    if(bean.getStatus() == 200) {
                        // The status, not data, is reported on success, so the listener only
                        // learns that the preferences were accepted.
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_CREATED_PREFERENCES);

                    }else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<PreferenceCreatedBean> call, Throwable t) {
                closeDialog();
            }
        });


    }

    /*********Make the request for get the country list **********/
    public void makeRequestForCountry() {
        // Token-only lookup for the country list. A null body or a transport failure just closes
        // the spinner, with no toast and no listener call.
        showDialog(mContext.getString(R.string.msg_loader));
        String token = mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<CountryBean> callBalance = apiInterface.getCountryBean(token);
        callBalance.enqueue(new Callback<CountryBean>() {
            @Override
            public void onResponse(Call<CountryBean> call, Response<CountryBean> response) {
                closeDialog();
                CountryBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getData(), NetworkConstants.SERVICE_CODE_COUNTRY);
                    } else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                }

            }

            @Override
            public void onFailure(Call<CountryBean> call, Throwable t) {
                closeDialog();
            }
        });

    }


/*********Make the request for get the city list **********/
public void makeRequestForCity(String stateId) {
    // Cities are requested for one state id, while makeRequestState takes a country id. Each list
    // reports under its own service code, so one listener can handle all three lookups.
    showDialog(mContext.getString(R.string.msg_loader));
    String token = mAppSharedPreference.getUserToken();
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    Call<CityBean> callBalance = apiInterface.getCityBean(token, stateId);
    callBalance.enqueue(new Callback<CityBean>() {
        @Override
        public void onResponse(Call<CityBean> call, Response<CityBean> response) {
            closeDialog();
            CityBean bean = response.body();
            if (bean != null) {
                if (bean.getStatus() == 200) {
                    mApiResponseInterface.isSuccess(bean.getData(), NetworkConstants.SERVICE_CODE_CITY);
                } else {
                    mApiResponseInterface.isError(bean.getStatus());
                }
            }

        }

        @Override
        public void onFailure(Call<CityBean> call, Throwable t) {
            closeDialog();
        }
    });

}

/*********Make the request for get the state list **********/
public void makeRequestState(String countryId) {
    // Same handling as the country and city lookups: data on 200, status otherwise, silent on a
    // null body or failure.
    showDialog(mContext.getString(R.string.msg_loader));
    String token = mAppSharedPreference.getUserToken();
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    Call<StateListBean> callBalance = apiInterface.getStateBean(token, countryId);
    callBalance.enqueue(new Callback<StateListBean>() {
        @Override
        public void onResponse(Call<StateListBean> call, Response<StateListBean> response) {
            closeDialog();
            StateListBean bean = response.body();
            if (bean != null) {
                if (bean.getStatus() == 200) {
                    mApiResponseInterface.isSuccess(bean.getData(), NetworkConstants.SERVICE_CODE_STATE);
                } else {
                    mApiResponseInterface.isError(bean.getStatus());
                }
            }

        }

        @Override
        public void onFailure(Call<StateListBean> call, Throwable t) {
            closeDialog();
        }
    });

}


 /*********Make the forgot password request**********/
    public void makeForgotPasswordRequest(String email) {
        // Unlike sign-in, the server message is toasted for every status, success included.
        // Success reports the status under the literal code 101.
        showDialog(mContext.getString(R.string.msg_loader));

        JsonObject add_child = new JsonObject();
        add_child.addProperty("email", email);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ForgotPasswordBean> response = apiInterface.getForgotPasswordBean(add_child);
        response.enqueue(new Callback<ForgotPasswordBean>() {
            @Override
            public void onResponse(Call<ForgotPasswordBean> call, Response<ForgotPasswordBean> response) {
                closeDialog();
                ForgotPasswordBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), 101);
                    } else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    if (bean.getMessage() != null) {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                    }

                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

    /*********Users filter list by search**********/
    public void makeUserFilterReuest(String loader, String token, String latitude, String longitude) {
        // loader must be non-null, since equalsIgnoreCase is called on it. Only "1" shows the
        // spinner, so callers can refresh without one; closeDialog in the callback then does
        // nothing.
        if (loader.equalsIgnoreCase("1")) {
            showDialog(mContext.getString(R.string.msg_loader));
        }
        JsonObject add_child = new JsonObject();
        // This method takes the token from its argument rather than from preferences, and sends
        // the coordinates as JSON strings, not numbers.
        add_child.addProperty("user_token", token);
        add_child.addProperty("lat", latitude);
        add_child.addProperty("lng", longitude);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<UserFillterBean> response = apiInterface.getIUserFilterResponse(add_child);
        response.enqueue(new Callback<UserFillterBean>() {
            @Override
            public void onResponse(Call<UserFillterBean> call, Response<UserFillterBean> response) {
                closeDialog();
                UserFillterBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        // The matched users' data goes to the listener under
                        // SERVICE_CODE_USER_FILTER; other statuses are logged and passed to
                        // isError.
                        mApiResponseInterface.isSuccess(bean.getData(), NetworkConstants.SERVICE_CODE_USER_FILTER);
                    } else {
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<UserFillterBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });

    }

    /*****Get Setting****/
    public void makeReauestGetSetting() {
        // On success the whole bean, not just its data, goes to the listener, so the listener
        // reads the setting fields from the bean itself.
        showDialog(mContext.getString(R.string.msg_loader));
        String user_token = mAppSharedPreference.getUserToken();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<SettingBean> response = apiInterface.getSetingResponse(user_token);
        response.enqueue(new Callback<SettingBean>() {
            @Override
            public void onResponse(Call<SettingBean> call, Response<SettingBean> response) {
                closeDialog();
                SettingBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean, NetworkConstants.SERVICE_CODE_GET_SETTING);
                    } else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<SettingBean> call, Throwable t) {
                closeDialog();
            }
        });
    }

    /*********Request for signOut *************/
    public void makeRequestSignOut() {
        // Passes the whole bean under SERVICE_CODE_SIGN_OUT. The stored token is left in place by
        // this method.
        showDialog(mContext.getString(R.string.msg_loader));
        String user_token = mAppSharedPreference.getUserToken();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<SignOutBean> response = apiInterface.getSignOutResponse(user_token);
        response.enqueue(new Callback<SignOutBean>() {
            @Override
            public void onResponse(Call<SignOutBean> call, Response<SignOutBean> response) {
                closeDialog();
                SignOutBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean, NetworkConstants.SERVICE_CODE_SIGN_OUT);
                    } else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<SignOutBean> call, Throwable t) {
                closeDialog();
            }
        });

    }
    /*********Request for DELETE ACCOUNT *************/
    public void makeRequestDeleteAccount() {
        // Same shape as sign-out: the whole bean on 200 under SERVICE_CODE_DELETE_ACCOUNT, the
        // status on anything else, and only a spinner close on transport failure.
        showDialog(mContext.getString(R.string.msg_loader));
        String user_token = mAppSharedPreference.getUserToken();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<DeleteAccountBean> response = apiInterface.getDeleteAccountResponse(user_token);
        response.enqueue(new Callback<DeleteAccountBean>() {
            @Override
            public void onResponse(Call<DeleteAccountBean> call, Response<DeleteAccountBean> response) {
                closeDialog();
                DeleteAccountBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean, NetworkConstants.SERVICE_CODE_DELETE_ACCOUNT);
                    } else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<DeleteAccountBean> call, Throwable t) {
                closeDialog();
            }
        });

    }
    /*********GET Setting Bean *************/
    public void makeRequestGETNotifSoundVal() {
        // Reads the notification and sound values; the whole bean goes to the listener under
        // SERVICE_CODE_GET_NOTIF_AND_SOUND.
        showDialog(mContext.getString(R.string.msg_loader));
        String user_token = mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<SettingBeanNotifSoundVal> response = apiInterface.getAppSetingResponse(user_token);
        response.enqueue(new Callback<SettingBeanNotifSoundVal>() {
            @Override
            public void onResponse(Call<SettingBeanNotifSoundVal> call, Response<SettingBeanNotifSoundVal> response) {
                closeDialog();
                SettingBeanNotifSoundVal bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean, NetworkConstants.SERVICE_CODE_GET_NOTIF_AND_SOUND);
                    } else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<SettingBeanNotifSoundVal> call, Throwable t) {
                closeDialog();
            }
        });
    }

    /*********Update the setting **********/
    public void makerRequestUpdateAppSetting(int push_notification, int app_sound) {
        // Sends the two flags as JSON numbers with the token through getUpdateAppSettingResponse.
        // makerRequestUpdateNotificationAndSound builds the same body but posts it through
        // getUpdateSettingResponse.
        showDialog(mContext.getString(R.string.msg_loader));

        String user_token = mAppSharedPreference.getUserToken();
        JsonObject add_child = new JsonObject();
        add_child.addProperty("user_token", user_token);
        add_child.addProperty("push_notification", push_notification);
        add_child.addProperty("app_sound", app_sound);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<UpdateSettingBean> response = apiInterface.getUpdateAppSettingResponse(add_child);
        response.enqueue(new Callback<UpdateSettingBean>() {
            @Override
            public void onResponse(Call<UpdateSettingBean> call, Response<UpdateSettingBean> response) {
                closeDialog();
                UpdateSettingBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getData(), NetworkConstants.SERVICE_CODE_UPDATE_SETTING);

                    } else {
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<UpdateSettingBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

    /*********UpdateNotificationAndSound **********/
    public void makerRequestUpdateNotificationAndSound(int push_notification, int app_sound) {
        showDialog(mContext.getString(R.string.msg_loader));

        String user_token = mAppSharedPreference.getUserToken();
        JsonObject add_child = new JsonObject();
        add_child.addProperty("user_token", user_token);
        add_child.addProperty("push_notification", push_notification);
        add_child.addProperty("app_sound", app_sound);
        JsonArray cantact_child = new JsonArray();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Uses the same endpoint method as makerRequestUpdateSetting, but with only the two flags,
        // and reports under the same SERVICE_CODE_UPDATE_SETTING, so the listener cannot tell
        // these two requests apart by code.
        Call<UpdateSettingBean> response = apiInterface.getUpdateSettingResponse(add_child);
        response.enqueue(new Callback<UpdateSettingBean>() {
            @Override
            public void onResponse(Call<UpdateSettingBean> call, Response<UpdateSettingBean> response) {
                closeDialog();
                UpdateSettingBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getData(), NetworkConstants.SERVICE_CODE_UPDATE_SETTING);

                    } else {
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<UpdateSettingBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });

    }

    /*********USer Setting **********/
    public void makerRequestUpdateSetting(long max_distance, long min_age,
                                          long max_age,List<Integer> gender_arr,
                                          int is_friendship_available, int push_notification,
                                          int app_sound, List<Integer> sexual_orientation_arr, String[] preference_arr) {
        // Distance and ages go as JSON numbers together with the flags. The three lists below are
        // optional and each is added only when it is not null.
        showDialog(mContext.getString(R.string.msg_loader));

        String user_token = mAppSharedPreference.getUserToken();
        JsonObject add_child = new JsonObject();
        add_child.addProperty("user_token", user_token);
        add_child.addProperty("distance", max_distance);
        add_child.addProperty("min_age", min_age);
        add_child.addProperty("max_age", max_age);

        add_child.addProperty("is_friendship_available", is_friendship_available);
        add_child.addProperty("push_notification", push_notification);
        add_child.addProperty("app_sound", app_sound);


        // A null array leaves the preference key out of the body entirely, whereas an empty array
        // sends "preference": [], so null and empty produce different requests.
        JsonArray preferencejar = new JsonArray();
        if(preference_arr!=null) {

            for (int i = 0; i < preference_arr.length; i++) {
                preferencejar.add(preference_arr[i]);
            }
            add_child.add("preference", preferencejar);
        }

        // Example: sexual_orientation_arr [1, 3] becomes "sexual_orientation": [1, 3]. The gender
        // list follows the same rule.
        if(sexual_orientation_arr!=null) {
            JsonArray oriantaionArr = new JsonArray();
            for (int i = 0; i < sexual_orientation_arr.size(); i++) {
                oriantaionArr.add(sexual_orientation_arr.get(i));
            }
            add_child.add("sexual_orientation", oriantaionArr);
        }

        if(gender_arr!=null) {
            JsonArray genderArr = new JsonArray();
            for (int i = 0; i < gender_arr.size(); i++) {
                genderArr.add(gender_arr.get(i));
            }
            add_child.add("gender", genderArr);
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The finished body goes through the same endpoint method as the notification-and-sound
        // update.
        Call<UpdateSettingBean> response = apiInterface.getUpdateSettingResponse(add_child);
        response.enqueue(new Callback<UpdateSettingBean>() {
            @Override
            public void onResponse(Call<UpdateSettingBean> call, Response<UpdateSettingBean> response) {
                closeDialog();
                UpdateSettingBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getData(), NetworkConstants.SERVICE_CODE_UPDATE_SETTING);

                    } else {
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<UpdateSettingBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });

    }

    /*********Show profile **********/
    public void makeRequestShowProfile() {
        // Fetches the signed-in user's profile; the data part goes to the listener under
        // SERVICE_CODE_SHOW_PROFILE.
        showDialog(mContext.getString(R.string.msg_loader));
        String user_token =  mAppSharedPreference.getUserToken();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ShowProfileBean> response = apiInterface.getShowProfileResponse(user_token);
        response.enqueue(new Callback<ShowProfileBean>() {
            @Override
            public void onResponse(Call<ShowProfileBean> call, Response<ShowProfileBean> response) {
                closeDialog();
                ShowProfileBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getData(), NetworkConstants.SERVICE_CODE_SHOW_PROFILE);

                    } else {
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<ShowProfileBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });

    }

    /*********Answer button click then like button click**********/
    public void makeRequesteLike (String recipient_id) {
        // No spinner is shown for a like. onFailure still calls closeDialog, which does nothing
        // unless another request of this instance showed the spinner.
        String user_token =  mAppSharedPreference.getUserToken();

        JsonObject add_child = new JsonObject();
        add_child.addProperty("user_token", user_token);
        add_child.addProperty("recipient_id", recipient_id);
        // status travels as the string "true", not a JSON boolean; the dislike request sends the
        // string "false".
        add_child.addProperty("status", "true");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<LikeBean> response = apiInterface.getLikeResponse(add_child);
        response.enqueue(new Callback<LikeBean>() {
            @Override
            public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
                LikeBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_LIKE);
                    } else {
                        // On a non-200 status the server message is toasted before the listener
                        // hears the status through isError.
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<LikeBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

    /*********Answer button click then unlike button click**********/
    public void makeRequesteDisLike (String recipient_id) {
        String user_token =  mAppSharedPreference.getUserToken();

        JsonObject add_child = new JsonObject();
        add_child.addProperty("user_token", user_token);
        add_child.addProperty("recipient_id", recipient_id);
        add_child.addProperty("status", "false");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Mirrors the like request but posts through getDisLikeResponse and reports
        // SERVICE_CODE_DISLIKE on success.
        Call<LikeBean> response = apiInterface.getDisLikeResponse(add_child);
        response.enqueue(new Callback<LikeBean>() {
            @Override
            public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
                LikeBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_DISLIKE);
                    } else {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<LikeBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

    /*********Request for RandomProfile **********/
    public void makeRequestRandomProfile(String randomId) {
        // Only 200 and 401 reach the listener; any other status leaves the caller with just the
        // closed spinner.
        showDialog(mContext.getString(R.string.msg_loader));
        String user_token =  mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        System.out.println ("makeRequestRandomProfile --- " + randomId);
        Call<RandomProfileBean> response = apiInterface.getRandomProfileResponse(user_token, randomId);
        response.enqueue(new Callback<RandomProfileBean>() {
            @Override
            public void onResponse(Call<RandomProfileBean> call, Response<RandomProfileBean> response) {
                closeDialog();
                RandomProfileBean bean = response.body();
                if (bean != null) {
                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getData(), NetworkConstants.SERVICE_CODE_RANDOM_PROFILE);

                    }else if(bean.getStatus()==401){
                        mApiResponseInterface.isError(bean.getStatus()); ;
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<RandomProfileBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });


    }


    /*********Request to be blocked**********/
    public void makeRequestToBlock(String mainUserId, String[] reason_arr) {
        // friend_id holds the user to block. Reasons are sent as a JSON string array only when
        // given; a null array leaves the key out.
        showDialog(mContext.getString(R.string.msg_loader));
        String user_token =  mAppSharedPreference.getUserToken();
        JsonObject add_child = new JsonObject();
        add_child.addProperty("user_token", user_token);
        add_child.addProperty("friend_id", mainUserId);
        if(reason_arr!=null) {
            JsonArray reasionJar = new JsonArray();
            for (int i = 0; i < reason_arr.length; i++) {
                reasionJar.add(reason_arr[i]);
            }
            add_child.add("reason", reasionJar);
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<UserBlockBean> response = apiInterface.getBlockResponse(add_child);
        response.enqueue(new Callback<UserBlockBean>() {
            @Override
            public void onResponse(Call<UserBlockBean> call, Response<UserBlockBean> response) {
                closeDialog();
                UserBlockBean bean = response.body();
                if (bean != null) {
                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_BLOCK_USER);

                    }else {
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus()); ;
                    }
                    // The server message is toasted regardless of status, so both success and
                    // failure show the server's text.
                    if(bean.getMessage()!=null) {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<UserBlockBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });

    }


    /***********Request for update Profile*****/
    public void makeRequestUpdateProfile(String first_name, String last_name, String device_token, String device_type, String country, ArrayList<DragAndDropImageBean> userImageArrayList, String state, String zip_code) {

        // Unlike makeEditProfileRequest, this sends no image files: only the fixed type value 2,
        // the text fields, and a map that reorders images already stored on the server.
        showDialog(mContext.getString(R.string.msg_loader));

        String hostUser_token = mAppSharedPreference.getUserToken();


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        RequestBody user_token = RequestBody.create(MediaType.parse("multipart/form-data"), hostUser_token);
        RequestBody typeReq = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody first_name_req = RequestBody.create(MediaType.parse("multipart/form-data"), first_name);

        RequestBody last_name_req = RequestBody.create(MediaType.parse("multipart/form-data"), last_name);
        RequestBody device_token_req = RequestBody.create(MediaType.parse("multipart/form-data"), device_token);
        RequestBody device_type_req = RequestBody.create(MediaType.parse("multipart/form-data"), device_type);

        RequestBody country_req = RequestBody.create(MediaType.parse("multipart/form-data"), country);

        RequestBody state_req = RequestBody.create(MediaType.parse("multipart/form-data"), state);



        RequestBody zip_code_req = RequestBody.create(MediaType.parse("multipart/form-data"), zip_code);

        // Maps each existing image id to its new 1-based position
        Map<String, RequestBody> imagePos = new LinkedHashMap<>();

        // The position is the list index plus one, counted over all entries, so images without an
        // id still take up a position. Example: ids [a, null, c] send image[a]=1 and image[c]=3.
        for (int i = 0; i < userImageArrayList.size(); i++) {

            String user_id = userImageArrayList.get(i).getImage_id();

            if(!(user_id == null || user_id.isEmpty())) {

                RequestBody positionBody =
                        RequestBody.create(
                                MediaType.parse("text/plain"),
                                "" + (i+1));

                imagePos.put("image["+ user_id + "]", positionBody);
            }

        }


        // The arguments map by position onto ApiInterface.getUpdateProfileResponse, and imagePos
        // travels as a map of parts.
        Call<UpdateProfileBean> response_correct = apiInterface.getUpdateProfileResponse(user_token, typeReq, first_name_req, last_name_req,
                device_token_req, device_type_req, country_req, imagePos, state_req, zip_code_req);

        response_correct.enqueue(new Callback<UpdateProfileBean>() {
            @Override
            public void onResponse(Call<UpdateProfileBean> call, Response<UpdateProfileBean> response) {
                closeDialog();
                UpdateProfileBean bean = response.body();
                if (bean != null) {
                    if(bean.getStatus() == 200) {
                        // Success passes no payload; non-200 statuses are reported as isError(1).
                        // The server message is toasted either way.
                        mApiResponseInterface.isSuccess(null, NetworkConstants.SERVICE_CODE_UPDATE_PROFILE);

                    }else {
                        mApiResponseInterface.isError(1);
                    }

                    if(bean.getMessage()!=null) {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileBean> call, Throwable t) {
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });

    }

    /*********Request for BLOCK USER LIST **********/
    public void makerRequestForBlockUserList() {

        // Fetches the users this account has blocked.
        showDialog(mContext.getString(R.string.msg_loader));

        String hostUser_token =  mAppSharedPreference.getUserToken();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<UserBlockListDataBean> response = apiInterface.getBlockUserListResponse(hostUser_token);
        response.enqueue(new Callback<UserBlockListDataBean>() {
            @Override
            public void onResponse(Call<UserBlockListDataBean> call, Response<UserBlockListDataBean> response) {
                closeDialog();
                UserBlockListDataBean bean = response.body();

                // A null body or status 200 enters the first branch: a null body toasts, and 200
                // reports the friends under SERVICE_CODE_BLOCKLIST. Status 401 reports
                // isError(401). Any other status produces no callback.
                if(bean == null || bean.getStatus() == 200) {
                    if (bean != null) {
                        if (bean.getStatus() == 200) {
                            mApiResponseInterface.isSuccess(bean.getFriends(), NetworkConstants.SERVICE_CODE_BLOCKLIST);

                        } else {
                            mApiResponseInterface.isError(bean.getStatus());
                        }

                        bean.getMessage();
                    } else {
                        ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                    }
                }else if(bean.getStatus() == 401){
                    mApiResponseInterface.isError(401);
                }
            }

            @Override
            public void onFailure(Call<UserBlockListDataBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));

            }
        });

    }


    /*********Submit an answer to a question**********/
    public void makeAnswerCreatedApi ( String questionId,  String  userAnswers,  String userID,  String selectedEmoji,  String timeStamp) {

        // Sends the answer text and the chosen emoticon for one question to the user in
        // recipient_id.
        showDialog(mContext.getString(R.string.msg_loader));

        String user_token =  mAppSharedPreference.getUserToken();


        JsonObject add_child = new JsonObject();
        add_child.addProperty("user_token", user_token);
        add_child.addProperty("recipient_id", userID);
        add_child.addProperty("question_id", questionId);
        add_child.addProperty("text", userAnswers);
        add_child.addProperty("answer_emoticon", selectedEmoji);

        // bookmark_id is added only for a non-null, non-empty value; otherwise the key is absent
        // from the body.
        if(!(timeStamp==null || timeStamp.isEmpty())){
            add_child.addProperty("bookmark_id", timeStamp);
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<QuestionCreatedBean> response = apiInterface.getQuestionCreatedResponse(add_child);
        response.enqueue(new Callback<QuestionCreatedBean>() {
            @Override
            public void onResponse(Call<QuestionCreatedBean> call, Response<QuestionCreatedBean> response) {
                closeDialog();
                QuestionCreatedBean bean = response.body();
                if (bean != null) {
                    // Only 200 and 401 are passed on, and success reports the status alone.
                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_QUESTION_CREATED);
                    }else if(bean.getStatus() == 401){
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus()); ;
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<QuestionCreatedBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });


    }


    /******* Request for Expiring Connection ************/
    public void makeRequestConversation() {
        // Typed variant: the whole ExpiringConnectionBean goes to the listener.
        // makeRequestConversationJson reports under the same code with a raw JSON string, so the
        // listener must check the payload type.
        showDialog(mContext.getString(R.string.msg_loader));
        String user_token = mAppSharedPreference.getUserToken();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ExpiringConnectionBean> response = apiInterface.getExpiringConnectionResponse(user_token);
        response.enqueue(new Callback<ExpiringConnectionBean>() {
            @Override
            public void onResponse(Call<ExpiringConnectionBean> call, Response<ExpiringConnectionBean> response) {
                closeDialog();
                ExpiringConnectionBean bean = response.body();
                if (bean != null) {
                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean, NetworkConstants.SERVICE_CODE_EXPIRING_CONVERSATION);

                    }else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<ExpiringConnectionBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));

            }
        });

    }


    public void makeRequestConversationJson() {

        // Reads the body as a generic JsonObject and passes its JSON text. No status field is
        // checked, so any body that parses from a 2xx reply counts as success, whatever status it
        // carries inside.
        showDialog(mContext.getString(R.string.msg_loader));

        String user_token = mAppSharedPreference.getUserToken();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> response = apiInterface.getExpiringConnectionJson(user_token);
        response.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                closeDialog();

                if(response!=null && response.body()!=null) {
                    String message = response.body().toString();
                    mApiResponseInterface.isSuccess(message, NetworkConstants.SERVICE_CODE_EXPIRING_CONVERSATION);
                    if (response != null) {
                        response.toString();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }


    /*********Request for Favoriute **********/
    public void makeRequestFavoruite(String recipient_id) {
        // Marks the user in friend_id as a favourite; the status goes out on 200, and the server
        // message is toasted whatever the status.
        showDialog(mContext.getString(R.string.msg_loader));
        String user_token =  mAppSharedPreference.getUserToken();
        JsonObject addChild = new JsonObject();
        addChild.addProperty("user_token", user_token);
        addChild.addProperty("friend_id", recipient_id);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FavoruiteBean> response = apiInterface.getFavoruiteBeanResponse(addChild);
        response.enqueue(new Callback<FavoruiteBean>() {
            @Override
            public void onResponse(Call<FavoruiteBean> call, Response<FavoruiteBean> response) {
                closeDialog();
                FavoruiteBean bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_FAVOURITE);

                    }else {
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus()); ;
                    }
                    if(bean.getMessage()!=null) {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<FavoruiteBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));

            }
        });
    }


    /*******Request FOR FAVORIUTE LIST************/
    public void makerRequestForFavoruiteList() {
        // Reuses the block-list bean for the favourites reply; success passes the friends list
        // under the literal code 116.
        showDialog(mContext.getString(R.string.msg_loader));

        String hostUser_token =  mAppSharedPreference.getUserToken();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<UserBlockListDataBean> response = apiInterface.getFavouirteListResponse(hostUser_token);
        response.enqueue(new Callback<UserBlockListDataBean>() {
            @Override
            public void onResponse(Call<UserBlockListDataBean> call, Response<UserBlockListDataBean> response) {
                closeDialog();
                UserBlockListDataBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getFriends(), 116);

                    } else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<UserBlockListDataBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));

            }
        });

    }


    /*****MAKE REQUEST FOR UNFAVORIUTE BUTTON CLICk**********/
    public void makeRequestUnfavoruite(String recipient_id) {
        // Same body as the favourite request, but posted through getUnfavoruiteResponseBean and
        // reported as SERVICE_CODE_UNFAVORUITE.
        showDialog(mContext.getString(R.string.msg_loader));
        String user_token =  mAppSharedPreference.getUserToken();
        JsonObject addChild = new JsonObject();
        addChild.addProperty("user_token", user_token);
        addChild.addProperty("friend_id", recipient_id);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<FavoruiteBean> response = apiInterface.getUnfavoruiteResponseBean(addChild);
        response.enqueue(new Callback<FavoruiteBean>() {
            @Override
            public void onResponse(Call<FavoruiteBean> call, Response<FavoruiteBean> response) {
                closeDialog();
                FavoruiteBean bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_UNFAVORUITE);

                    }else {

                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                    if(bean.getMessage()!=null) {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<FavoruiteBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }



    /*******Request to unblock a user ************/
    public void makeRequestUnBlockUser(String recipient_id) {
        // Same body as the favourite calls, a friend_id plus token, and the reply is read into
        // FavoruiteBean; success reports SERVICE_CODE_UNBLOCK.
        showDialog(mContext.getString(R.string.msg_loader));
        String user_token =  mAppSharedPreference.getUserToken();
        JsonObject addChild = new JsonObject();
        addChild.addProperty("user_token", user_token);
        addChild.addProperty("friend_id", recipient_id);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FavoruiteBean> response = apiInterface.getUnblockUserResponse(addChild);
        response.enqueue(new Callback<FavoruiteBean>() {
            @Override
            public void onResponse(Call<FavoruiteBean> call, Response<FavoruiteBean> response) {
                closeDialog();
                FavoruiteBean bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_UNBLOCK);

                    }else {
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }

                    if(bean.getMessage()!=null) {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<FavoruiteBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));

            }
        });
    }

    /*********Request for Add tag**********/
    public void makeRequestAddTag(String addTagtext) {
        // Sends one tag as user[tags_attributes][0][name] with the fixed type value 5. Non-200
        // statuses reach the user only through the server message, never through the listener.
        String user_token = mAppSharedPreference.getUserToken();
        showDialog(mContext.getString(R.string.msg_loader));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_token", user_token);
        hashMap.put("type", "5");
        hashMap.put("user[tags_attributes][0][name]", addTagtext);

        Call<TagbeanAfterTagAdd> response = apiInterface.getTagAddedResponse(hashMap);

        response.enqueue(new Callback<TagbeanAfterTagAdd>() {
            @Override
            public void onResponse(Call<TagbeanAfterTagAdd> call, Response<TagbeanAfterTagAdd> response) {
                closeDialog();
                TagbeanAfterTagAdd bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        // The data from the reply goes to the listener on success.
                        mApiResponseInterface.isSuccess(bean.getData(), NetworkConstants.SERVICE_CODE_ADD_TAG);

                    }
                    if(bean.getMessage()!=null) {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());

                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<TagbeanAfterTagAdd> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));

            }
        });


    }

    /*********Request for Delete tag **********/
    public void callDeleteTag(String mTagName) {
        // Identifies the tag to remove by its name, sent with the fixed type value 1; only status
        // 200 reaches the listener.
        String user_token =  mAppSharedPreference.getUserToken();
        showDialog(mContext.getString(R.string.msg_loader));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_token", user_token);
        hashMap.put("type", "1");
        hashMap.put("tag", mTagName);
        Call<DeleteTagBean> response = apiInterface.getDeleteTagResponse(hashMap);
        response.enqueue(new Callback<DeleteTagBean>() {
            @Override
            public void onResponse(Call<DeleteTagBean> call, Response<DeleteTagBean> response) {

                closeDialog();
                DeleteTagBean bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_DELETE_TAG);
                    }
                    if(bean.getMessage()!=null) {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<DeleteTagBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));

            }
        });

    }

    /*********Request for Delete user image**********/
    public void callDeleteUserImage(String imageId) {
        // Identifies the image by id under the key image, also with type value 1, and reports only
        // the status on success.
        String user_token =  mAppSharedPreference.getUserToken();
        showDialog(mContext.getString(R.string.msg_loader));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("user_token", user_token);
        hashMap.put("type", "1");
        hashMap.put("image", imageId);


        Call<ImageDeleteBean> response = apiInterface.getDeleteImageResponse(hashMap);
        response.enqueue(new Callback<ImageDeleteBean>() {
            @Override
            public void onResponse(Call<ImageDeleteBean> call, Response<ImageDeleteBean> response) {
                closeDialog();
                ImageDeleteBean bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_DELETE_IMAGE);

                    }
                    if(bean.getMessage()!=null) {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<ImageDeleteBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });

    }


    /****************Request for SINGLE IMAGE UPDATE*****/
    public void makeRequestSingleImageUpdate(int whichImageToChange, String filePath) {

        // Uploads one replacement image with the fixed type value 4. Its slot is sent as a
        // separate text field rather than taken from the part index.
        showDialog(mContext.getString(R.string.msg_loader));
        String user_token = mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        RequestBody user_token_req = RequestBody.create(MediaType.parse("multipart/form-data"), user_token);
        RequestBody typeReq = RequestBody.create(MediaType.parse("multipart/form-data"), "4");

        MultipartBody.Part[] file = new MultipartBody.Part[1];
        Map<String, RequestBody> imagePos = new LinkedHashMap<>();
        // The loop runs exactly once, so the part name is always user[images_attributes][0][name].
        for (int i = 0; i < 1; i++) {

            File file1 = new File(filePath);
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file1);
            file[i] = MultipartBody.Part.createFormData("user[images_attributes][" + i + "][name]", file1.getName(), imageBody);
        }
        RequestBody positionBody =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        "" + whichImageToChange);

        // Example: whichImageToChange 3 sends user[images_attributes][0][position]=3 alongside the
        // file in part 0.
        imagePos.put("user[images_attributes][" + 0 + "][position]", positionBody);
        Call<SingleImageResponseBean> response = apiInterface.getSinglImageUpdateResponse(user_token_req, typeReq, file, imagePos);
        response.enqueue(new Callback<SingleImageResponseBean>() {
            @Override
            public void onResponse(Call<SingleImageResponseBean> call, Response<SingleImageResponseBean> response) {

                closeDialog();
                SingleImageResponseBean bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        // The whole bean goes to the listener on success; a 401 becomes
                        // isError(1), and other non-200 statuses give no callback but still toast
                        // the server message.
                        mApiResponseInterface.isSuccess(bean, NetworkConstants.SERVICE_CODE_SINGLE_UPDATE_IMAGE);
                    }else if(bean.getStatus()==401){
                        mApiResponseInterface.isError(1);
                    }

                    if(bean.getMessage()!=null) {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<SingleImageResponseBean> call, Throwable t) {
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));

            }
        });


    }

    /*********Request for getting USER REPLAY ON CONVERSATION **********/
    public void makeRequesUserReply(String id) {
        // Fetches replies for one conversation id as raw JSON and passes the JSON text. Non-2xx
        // replies leave the body null and produce no callback.
        showDialog(mContext.getString(R.string.msg_loader));
        String token =  mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> response = apiInterface.getConversationUserReplay(token, id);
        response.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                closeDialog();
                if(response.body()!=null) {
                    String string = response.body().toString();
                    mApiResponseInterface.isSuccess(string, NetworkConstants.SERVICE_CODE_USER_REPLAY);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }


    /**********Request for USER REPLAY ON CONVERSATION ************/
    public void makeRequestUserReplay(String questionId, String recipientId, String filePath, String answerId, String txt) {

        // Every id argument must be non-null, because each becomes a text part of the multipart
        // request.
        showDialog(mContext.getString(R.string.msg_loader));

        String user_token = mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        RequestBody user_token_req = RequestBody.create(MediaType.parse("multipart/form-data"), user_token);
        RequestBody question_id_req = RequestBody.create(MediaType.parse("multipart/form-data"), questionId);

        RequestBody recipient_id_req = RequestBody.create(MediaType.parse("multipart/form-data"), recipientId);
        RequestBody answer_id_req = RequestBody.create(MediaType.parse("multipart/form-data"), answerId);

        // One of the two branches below always assigns the call, so enqueue always has a call to
        // run.
        Call<UserRepliedBean> response = null;

        // Reply with an image when a file is given, otherwise with text
if(filePath !=null && !filePath.isEmpty()){
    File file = new File(filePath);
    RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
    MultipartBody.Part filebody = MultipartBody.Part.createFormData("image", file.getName(), imageBody);
    // Image replies send the file as a single part named image and leave out the text.
    response = apiInterface.getResponseAfterReplayImage(user_token_req, question_id_req, recipient_id_req, answer_id_req, filebody);
}else{
    // Text replies need txt to be non-null, since it becomes a text part.
    RequestBody txt_from_user_req = RequestBody.create(MediaType.parse("multipart/form-data"), txt);
      response = apiInterface.getResponseAfterReplayMessage(user_token_req, question_id_req, recipient_id_req, answer_id_req, txt_from_user_req);

}
        response.enqueue(new Callback<UserRepliedBean>() {
            @Override
            public void onResponse(Call<UserRepliedBean> call, Response<UserRepliedBean> response) {
                closeDialog();
                UserRepliedBean bean = response.body();
                if (bean != null) {
                    // Success passes no payload; a 401 becomes isError(1), and other statuses
                    // produce no callback.
                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(null, NetworkConstants.SERVICE_CODE_USER_REPLAY_ANSWER);
                    }else if(bean.getStatus()==401){
                        mApiResponseInterface.isError(1);
                    }
                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<UserRepliedBean> call, Throwable t) {
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }


    /*********Request for getting Existing conversation**********/
    public void makeRequestCallExistingConversation(String expiringConnectionId, String recipient_id) {

        // Runs without a spinner. isSuccessful checks only the HTTP code, so the body's JSON text
        // is passed on whatever status it contains; a failed HTTP code produces no callback.
        String token =  mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<JsonObject> response = apiInterface.getExistingConvesationBean(token, expiringConnectionId, recipient_id);
        response.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response!=null && response.isSuccessful()) {
                    String message = response.body().toString();
                    mApiResponseInterface.isSuccess(message, NetworkConstants.SERVICE_CODE_EXISTING_CONVERSATION);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });

    }


    /**
     * Builds the same batch body as makeRequestSendMessage and posts it to the same endpoint, so
     * held-back messages and live ones share one format and one service code.
     */
    public void makeRequestSendMessageInterNetOff(ArrayList<ExistingConversationCustomBean> messages, String senderId) {
        String token_sender = mAppSharedPreference.getUserToken();



        // The top-level recipient_id is the senderId argument, while each message carries the
        // receiver id stored in its own bean.
        JsonObject add_child = new JsonObject();
        add_child.addProperty("user_token",token_sender );
        add_child.addProperty("type","1" );
        add_child.addProperty("recipient_id",senderId );

        JsonArray msgJar = new JsonArray();

        // Each message becomes an object with text, local_id, timestamp, receiver id and the token
        // repeated, in list order. An empty list sends "msg": [].
        for (int i = 0; i < messages.size(); i++) {
            String messgae_txt = messages.get(i).getMessageText();
            String messgae_local_id = messages.get(i).getLocalId();
            String receiverId = messages.get(i).getReciverId();
            String time = messages.get(i).getTimeStamp();


            JsonObject msgObject = new JsonObject();
            msgObject.addProperty("text", messgae_txt);
            msgObject.addProperty("local_id", messgae_local_id);
            msgObject.addProperty("user_token", token_sender);
            msgObject.addProperty("recipient_id", receiverId);
            msgObject.addProperty("timestamp", time);
            msgJar.add(msgObject);
        }

        add_child.add("msg", msgJar);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> response = apiInterface.getResponseAfterMessageSend(add_child);
        response.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // No status check: any 2xx body is handed on as JSON text for the listener to
                // interpret.
                if (response.body() != null) {
                    String string = response.body().toString();
                    mApiResponseInterface.isSuccess(string, NetworkConstants.SERVICE_CODE_CREATE_CONVERSATION);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

    /*********Message sent request**********/
    public void makeRequestSendMessage(ArrayList<ExistingConversationCustomBean> messages, String senderId) {
        // No spinner is shown, so the chat screen stays usable while messages go out; the raw
        // reply JSON goes to the listener under SERVICE_CODE_CREATE_CONVERSATION.
        String token_sender = mAppSharedPreference.getUserToken();
        JsonObject add_child = new JsonObject();
        add_child.addProperty("user_token",token_sender );
        add_child.addProperty("type","1" );
        add_child.addProperty("recipient_id",senderId );

        JsonArray msgJar = new JsonArray();

        for (int i = 0; i < messages.size(); i++) {
            String messgae_txt = messages.get(i).getMessageText();
            String messgae_local_id = messages.get(i).getLocalId();
            String receiverId = messages.get(i).getReciverId();
            String time = messages.get(i).getTimeStamp();

            JsonObject msgObject = new JsonObject();
            msgObject.addProperty("text", messgae_txt);
            msgObject.addProperty("local_id", messgae_local_id);
            msgObject.addProperty("user_token", token_sender);
            msgObject.addProperty("recipient_id", receiverId);
            msgObject.addProperty("timestamp", time);
            msgJar.add(msgObject);
        }
        add_child.add("msg", msgJar);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> response = apiInterface.getResponseAfterMessageSend(add_child);
        response.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.body()!=null){
                    String string = response.body().toString();
                    mApiResponseInterface.isSuccess(string, NetworkConstants.SERVICE_CODE_CREATE_CONVERSATION);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }


    /*****Request for getting  friend list**********/
    public void makeRequestShowFriendList( ) {

        // No spinner; only 200 and 401 reach the listener, and success passes the friends list.
        String token_sender = mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ShowFriendsBean> response = apiInterface.getResponseShowFriendList(token_sender);
        response.enqueue(new Callback<ShowFriendsBean>() {
            @Override
            public void onResponse(Call<ShowFriendsBean> call, Response<ShowFriendsBean> response) {
                ShowFriendsBean bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getFriends(), NetworkConstants.SERVICE_CODE_SHOW_FRIEND_LIST);

                    }else if(bean.getStatus()==401){
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));

                }
            }

            @Override
            public void onFailure(Call<ShowFriendsBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });

    }

    /************SEND IMAGE TO OTHER USER**********/
    public void makeRequestSendImageMessage(String filePath, String receiverId, String userToken, String timeStamp, String localId) {
        // Two token fields are sent, the stored one and the userToken argument. type is the value
        // 2 here, while the text message requests send 1.
        String token_sender = mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        RequestBody token_sender_req = RequestBody.create(MediaType.parse("multipart/form-data"), token_sender);
        RequestBody senderId_req = RequestBody.create(MediaType.parse("multipart/form-data"), receiverId);
        RequestBody user_token_image_req = RequestBody.create(MediaType.parse("multipart/form-data"), userToken);
        RequestBody time_stamp_image_req = RequestBody.create(MediaType.parse("multipart/form-data"), timeStamp);
        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody local_id = RequestBody.create(MediaType.parse("multipart/form-data"), localId);
        MultipartBody.Part[] file = new MultipartBody.Part[1];
        // The loop runs once, so the file part is always named image[0].
        for (int i = 0; i < 1; i++) {
            File file1 = new File(filePath);
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file1);
            file[i] = MultipartBody.Part.createFormData("image[" + i + "]", file1.getName(), imageBody);
        }
        Call<JsonObject> response = apiInterface.getSendMessageImage(token_sender_req, type, senderId_req, user_token_image_req, time_stamp_image_req, file, local_id);


        response.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // As with text messages, the raw JSON text goes to the listener with no status
                // check.
                if (response.body() != null) {
                    String string = response.body().toString();
                    mApiResponseInterface.isSuccess(string, NetworkConstants.SERVICE_CODE_CREATE_CONVERSATION);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }


    /*******REQUEST FOR USER INFO *********/
    public void makeRequestUserInfo(String recipientId) {

        // Runs without a spinner or toast. A null body or a transport failure produces no
        // callback, so the caller must cope with never hearing back.
        String userToken = mAppSharedPreference.getUserToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<UserInfoBean> response = apiInterface.responseUserInfo(userToken, recipientId);
        response.enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                UserInfoBean bean = response.body();
                if (bean != null) {
                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean, NetworkConstants.SERVICE_CODE_USER_INFO_BEAN);
                    }else {
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                closeDialog();

            }
        });

    }


    /******* REQUEST FOR I2I INVITATION**********/
    public void makeRequestI2IInvitation(String recipientId) {
        // Invites the user in recipient_id; only 200 and 401 reach the listener, and success
        // reports the status.
        showDialog(mContext.getString(R.string.msg_loader));
        String userToken = mAppSharedPreference.getUserToken();
        JsonObject addChild = new JsonObject();
        addChild.addProperty("user_token", userToken);
        addChild.addProperty("recipient_id", recipientId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<I2iInvitation> response = apiInterface.responseI2I(addChild);
        response.enqueue(new Callback<I2iInvitation>() {
            @Override
            public void onResponse(Call<I2iInvitation> call, Response<I2iInvitation> response) {
                closeDialog();
                I2iInvitation bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_I2I_INVITATION);

                    }else if(bean.getStatus() == 401){
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<I2iInvitation> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

    /*********Request to i2i invitation api **********/
    public void makerI2iInvtiationStatus(String recipientId) {

        // status is always the string "true" in this method; success reports under
        // SERVICE_CODE_I2I_INVITATION_STATUS.
        showDialog(mContext.getString(R.string.msg_loader));
        String userToken = mAppSharedPreference.getUserToken();
        JsonObject addChild = new JsonObject();
        addChild.addProperty("user_token", userToken);
        addChild.addProperty("recipient_id", recipientId);
        addChild.addProperty("status", "true");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<I2iInvitationStatus> response = apiInterface.responseI2iInvitationStatus(addChild);
        response.enqueue(new Callback<I2iInvitationStatus>() {
            @Override
            public void onResponse(Call<I2iInvitationStatus> call, Response<I2iInvitationStatus> response) {
                closeDialog();
                I2iInvitationStatus bean = response.body();
                if (bean != null) {
                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_I2I_INVITATION_STATUS);

                    }else if(bean.getStatus() == 401){
                        Logger.error("tag", "" + bean.getStatus());
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                    bean.getMessage();
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<I2iInvitationStatus> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

    /*********Send rating feedback**********/
    public void ratingFeddBack(String messageText, int ratings) {
        // The rating goes as a string: for example 4 becomes "4".
        showDialog(mContext.getString(R.string.msg_loader));
        String userToken = mAppSharedPreference.getUserToken();
        JsonObject addChild = new JsonObject();
        addChild.addProperty("user_token", userToken);
        addChild.addProperty("text", messageText);
        addChild.addProperty("rating", ratings+"");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FeedBackBean> response = apiInterface.getFeedBackResponse(addChild);
        response.enqueue(new Callback<FeedBackBean>() {
            @Override
            public void onResponse(Call<FeedBackBean> call, Response<FeedBackBean> response) {
                closeDialog();
                FeedBackBean bean = response.body();
                if (bean != null) {
                    // The condition reduces to status 401, the only status that reaches the
                    // listener. isSuccess is never called, so success is visible only through the
                    // toasted server message.
                    if(bean.getStatus() != 200 && bean.getStatus() == 401) {
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                        if(bean.getMessage() !=null) {
                            ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                        }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<FeedBackBean> call, Throwable t) {
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }


    /**
     * Deletes one message in the conversation with recipientId. 200 reports the status, 401
     * reports an error, and the server message is toasted whatever the status.
     */
    public void deleteMessage( String messageID, String recipientId) {
        showDialog(mContext.getString(R.string.msg_loader));
        String userToken = mAppSharedPreference.getUserToken();
        JsonObject addChild = new JsonObject();
        addChild.addProperty("recipient_id", recipientId);
        addChild.addProperty("message_id", messageID);
        addChild.addProperty("user_token",userToken);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<DeleteMessageBean> response = apiInterface.getDeleteMessageResponse(addChild);
        response.enqueue(new Callback<DeleteMessageBean>() {
            @Override
            public void onResponse(Call<DeleteMessageBean> call, Response<DeleteMessageBean> response) {
                closeDialog();
                DeleteMessageBean bean = response.body();
                if (bean != null) {
                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_DELETE_MESSAGE);
                    }else if(bean.getStatus() == 401){
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                    if(bean.getMessage() !=null) {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<DeleteMessageBean> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

    /**
     * Updates presence with no spinner and no toast. is_online is sent as the given string, and
     * success reports under the literal code 138.
     */
    public void onlineStatus(String onlineStatus) {
        String userToken = mAppSharedPreference.getUserToken();
        JsonObject addChild = new JsonObject();

        addChild.addProperty("is_online",onlineStatus);

                addChild.addProperty("user_token",userToken);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<OnlineOffline> response = apiInterface.getonlineOffline(addChild);
        response.enqueue(new Callback<OnlineOffline>() {
            @Override
            public void onResponse(Call<OnlineOffline> call, Response<OnlineOffline> response) {
                OnlineOffline bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), 138);
                    }else if(bean.getStatus() == 401){
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                    bean.getMessage();

                }
            }

            @Override
            public void onFailure(Call<OnlineOffline> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
            }
        });
    }


     /**
      * Sends the stored token under the key id, not user_token, and passes the whole Status bean
      * on 200.
      */
     public void StatusActive() {
        String userToken = mAppSharedPreference.getUserToken();
        JsonObject addChild = new JsonObject();

        addChild.addProperty("id",userToken);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Status> response = apiInterface.getStatus(addChild);
        response.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                System.out.println ("response --- "+ response);
                Status bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean, NetworkConstants.SERVICE_CODE_GET_STATUS);
                    }else if(bean.getStatus() == 401){
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                    bean.getMessage();

                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
            }
        });
    }


    /*********Request for recommended friend**********/
    public void recommendFriend(String randomId, String recommendId, String messageText) {
        // Recommends recommendId to randomId with a note. A null body or a transport failure only
        // closes the spinner, with no toast.
        showDialog(mContext.getString(R.string.msg_loader));
        String userToken = mAppSharedPreference.getUserToken();
        JsonObject addChild = new JsonObject();

        addChild.addProperty("random_id",randomId);
        addChild.addProperty("recommend_id",recommendId);
        addChild.addProperty("text",messageText);
        addChild.addProperty("user_token",userToken);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<RecommendFriends> response = apiInterface.getRecommendFriendResponse(addChild);
        response.enqueue(new Callback<RecommendFriends>() {
            @Override
            public void onResponse(Call<RecommendFriends> call, Response<RecommendFriends> response) {
                closeDialog();
                RecommendFriends bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean.getStatus(), NetworkConstants.SERVICE_CODE_RECOMMENDED_FRIEND);
                    }else if(bean.getStatus() == 401){
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                    if(bean.getMessage()!=null) {
                        ToastMessage.getInstance(mContext).showLongMessage(bean.getMessage());
                    }



                }
            }

            @Override
            public void onFailure(Call<RecommendFriends> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
            }
        });
    }

    /*****API CALL FOR NOTIFICATION COUNT************/
    public void ApiNotificationCount( ) {
        // No spinner, and failures are ignored entirely: onFailure does not even call closeDialog.
        String userToken = mAppSharedPreference.getUserToken();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<NotificationCount> response = apiInterface.getNotificationCount(userToken);
        response.enqueue(new Callback<NotificationCount>() {
            @Override
            public void onResponse(Call<NotificationCount> call, Response<NotificationCount> response) {
                NotificationCount bean = response.body();
                if (bean != null) {
                    System.out.println("getStatus --- "+ bean.getStatus());
                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean, NetworkConstants.SERVICE_CODE_GET_NOTIFICATION_COUNT);                    }
                    else if(bean.getStatus() == 401){
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationCount> call, Throwable t) {
            }
        });
    }


    /*******API CALL FOR NOTIFICATION LIST *********/
    public void ApiNotification(String page) {
        // page is passed through as given; the whole model goes to the listener on 200, and
        // failures are ignored.
        String userToken = mAppSharedPreference.getUserToken();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<NotificationModel> response = apiInterface.getResponseNotificationList(userToken, page);
        response.enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                NotificationModel bean = response.body();
                if (bean != null) {
                    System.out.println("getStatus --- "+ bean.getStatus());
                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean, NetworkConstants.SERVICE_CODE_GET_ALL_NOTIFICATION);                    }
                    else if(bean.getStatus() == 401){
                        mApiResponseInterface.isError(bean.getStatus());
                    }
                    bean.getMessage();
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
            }
        });
    }


/*********Request for Bookmark Api**********/
    public void CallBookmarkUser(String senderId, String recipientId) {
        // Status 400 is reported through isSuccess with the same code as 200, so the listener must
        // read the bean's status to tell a completed bookmark from a 400 reply.
        String userToken = mAppSharedPreference.getUserToken();
        showDialog(mContext.getString(R.string.msg_loader));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_token", userToken);
        hashMap.put("recipient_id", recipientId);
        hashMap.put("sender_id", senderId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<BookmarkUserModel> response = apiInterface.getResponseBookmarkUser(hashMap);

        response.enqueue(new Callback<BookmarkUserModel>() {
            @Override
            public void onResponse(Call<BookmarkUserModel> call, Response<BookmarkUserModel> response) {
                closeDialog();
                BookmarkUserModel bean = response.body();
                if (bean != null) {

                    if(bean.getStatus() == 200) {
                        mApiResponseInterface.isSuccess(bean, NetworkConstants.SERVICE_CODE_GET_BOOKMARK_USER);
                    }else if(bean.getStatus() == 400){
                        mApiResponseInterface.isSuccess( bean, NetworkConstants.SERVICE_CODE_GET_BOOKMARK_USER);
                    }
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(Call<BookmarkUserModel> call, Throwable t) {
                Logger.error("error", t.toString());
                closeDialog();
                ToastMessage.getInstance(mContext).showLongMessage(mContext.getString(R.string.msg_network_error));
            }
        });
    }

}
