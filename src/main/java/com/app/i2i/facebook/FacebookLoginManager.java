/*
 * Runs the Facebook login callback and turns the signed-in user's Graph profile into a
 * FacebookResponseBean. initializedFacebook only registers handlers on the SDK's LoginManager; the
 * login itself is not started here. On success, an asynchronous me request asks for the fields in
 * FacebookConstants.PERMISSION. The reply is then parsed field by field, including the picture URL
 * and a friend list. The finished bean goes to whichever known activity the manager was built
 * with.
 */
package com.app.i2i.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.app.i2i.core.EditProfileActivity;
import com.app.i2i.core.HomeActivity;
import com.app.i2i.core.SignUpActivity;
import com.app.i2i.utilities.ToastMessage;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginManager {

    /**
     * The owning activity shows the toasts, and its runtime class decides which screen receives
     * the parsed bean.
     */
    private Context context;

    public FacebookLoginManager(Context context) {
        this.context = context;
    }

    /**
     * Both branches register the same callback, so the outcome does not depend on whether the SDK
     * reports itself initialized.
     */
    public void initializedFacebook(CallbackManager callbackManager) {
        if (FacebookSdk.isInitialized()) {
            performFacebookLogin(callbackManager);
        } else {
            performFacebookLogin(callbackManager);
        }
    }

    /**
     * Registers success, cancel and error handlers on the LoginManager singleton for the given
     * CallbackManager.
     */
    private void performFacebookLogin(CallbackManager callbackManager) {
        // Callback registration
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // The bean keeps the token from the login result, while the Graph request below
                // reads the SDK's current token.
                final String accessToken = loginResult.getAccessToken().getToken() + "";
                GraphRequest request = GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject data, GraphResponse response) {
                                // Any JSONException below ends the whole parse. Nothing is passed
                                // to the activity, and the catch shows the message as a long
                                // toast.
                                try {
                                    // Every field stays unset unless the reply has it. When data
                                    // is null, only the token is filled in before dispatch.
                                    FacebookResponseBean bean = new FacebookResponseBean();
                                    bean.setFbAccessToken(accessToken);
                                    if (data != null) {
                                        // has() is checked first because get() throws on a missing
                                        // key. A JSON null arrives as JSONObject.NULL, not Java
                                        // null, so it passes this test and is stored as the text
                                        // "null". Each value becomes a string by concatenation.
                                        if (data.has(FacebookConstants.ID) && data.get(FacebookConstants.ID) != null) {
                                            bean.setUserId(data.get(FacebookConstants.ID) + "");
                                        }
                                        if (data.has(FacebookConstants.NAME) && data.get(FacebookConstants.NAME) != null) {
                                            bean.setName(data.get(FacebookConstants.NAME) + "");
                                        }
                                        if (data.has(FacebookConstants.EMAIL) && data.get(FacebookConstants.EMAIL) != null) {
                                            bean.setEmail(data.get(FacebookConstants.EMAIL) + "");
                                        }
                                        if (data.has(FacebookConstants.GENDER) && data.get(FacebookConstants.GENDER) != null) {
                                            bean.setGender(data.get(FacebookConstants.GENDER) + "");
                                        }
                                        if (data.has(FacebookConstants.BIRTHDAY) && data.get(FacebookConstants.BIRTHDAY) != null) {
                                            bean.setBirthday(data.get(FacebookConstants.BIRTHDAY) + "");
                                        }
                                        if (data.has(FacebookConstants.AGE_RANGE) && data.get(FacebookConstants.AGE_RANGE) != null) {
                                           // age_range is a JSON object, so concatenation stores
                                           // its JSON text, for example {"min":21}.
                                           bean.setAgerange(data.get(FacebookConstants.AGE_RANGE) + "");
                                        }
                                        if (data.has(FacebookConstants.TIMEZONE) && data.get(FacebookConstants.TIMEZONE) != null) {
                                            bean.setTimezone(data.get(FacebookConstants.TIMEZONE) + "");
                                        }
                                        if (data.has(FacebookConstants.VERIFIED) && data.get(FacebookConstants.VERIFIED) != null) {
                                            bean.setVerified(data.get(FacebookConstants.VERIFIED) + "");
                                        }
                                        if (data.has(FacebookConstants.UPDATED_TIME) && data.get(FacebookConstants.UPDATED_TIME) != null) {
                                            bean.setUpdatedtime(data.get(FacebookConstants.UPDATED_TIME) + "");
                                        }
                                        if (data.has(FacebookConstants.LOCALE) && data.get(FacebookConstants.LOCALE) != null) {
                                            bean.setLocale(data.get(FacebookConstants.LOCALE) + "");
                                        }
                                        if (data.has(FacebookConstants.FIRST_NAME) && data.get(FacebookConstants.FIRST_NAME) != null) {
                                            bean.setFirstName(data.get(FacebookConstants.FIRST_NAME) + "");
                                        }
                                        if (data.has(FacebookConstants.LAST_NAME) && data.get(FacebookConstants.LAST_NAME) != null) {
                                            bean.setLastName(data.get(FacebookConstants.LAST_NAME) + "");
                                        }
                                        if (data.has(FacebookConstants.PICTURE) && data.get(FacebookConstants.PICTURE) != null) {
                                            // getJSONObject throws if picture or its nested data
                                            // is not an object, which sends control to the catch
                                            // below. The URL is read from picture.data.url.
                                            JSONObject picture = data.getJSONObject(FacebookConstants.PICTURE);
                                            JSONObject jsonObject = picture.getJSONObject("data");
                                            if (jsonObject.has("url") && jsonObject.get("url") != null) {
                                                bean.setPhotolink(jsonObject.get("url") + "");
                                            }
                                        }
                                        if (data.has(FacebookConstants.FRIEND) && data.get(FacebookConstants.FRIEND) != null) {
                                            JSONObject friends = data.optJSONObject(FacebookConstants.FRIEND);
                                            JSONArray jsonArray = friends.optJSONArray("data");
                                            // The list lives in a field of this manager and is
                                            // replaced on every reply that has a friends key.
                                            facebookFriendListBeen = new ArrayList<>();
                                            // The list is attached to the bean only inside the
                                            // loop, once per friend, so an absent or empty data
                                            // array leaves the bean's friend list unset. With
                                            // three friends, the same list is set three times and
                                            // ends with three entries.
                                            if (jsonArray != null && jsonArray.length() > 0)
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    FacebookFriendListBean facebookFriendListBean = new FacebookFriendListBean();
                                                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                                    // optString returns "" for a missing first_name, id
                                                    // or url, so a friend can hold empty strings. A
                                                    // missing picture or data object also gives "".
                                                    String name = jsonObject1.optString("first_name");
                                                    String id = jsonObject1.optString("id");
                                                    JSONObject picture = jsonObject1.optJSONObject("picture");
                                                    JSONObject pictureData = picture != null ? picture.optJSONObject("data") : null;
                                                    String pic = pictureData != null ? pictureData.optString("url") : "";
                                                    facebookFriendListBean.setmFbUserid(id);
                                                    facebookFriendListBean.setmFbUsername(name);
                                                    facebookFriendListBean.setmFbUserImage(pic);
                                                    facebookFriendListBeen.add(facebookFriendListBean);
                                                    bean.setFacebookFriendListBeen(facebookFriendListBeen);
                                                }
                                        }
                                    }
                                    // Only these three activity types receive the bean; for any
                                    // other context the parsed result is dropped. SignUpActivity
                                    // gets it through setFaceBookResponse, and the other two
                                    // through facebookFriendList.
                                    if (context instanceof SignUpActivity) {
                                        ((SignUpActivity) context).setFaceBookResponse(bean);
                                    } else if (context instanceof HomeActivity) {
                                        ((HomeActivity) context).facebookFriendList(bean);
                                    } else if (context instanceof EditProfileActivity) {
                                        ((EditProfileActivity) context).facebookFriendList(bean);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastMessage.getInstance(context).showLongMessage(e.getMessage());
                                    Log.e("getMessage ", "getMessagegetMessage " + e.getMessage());
                                }
                            }
                        });

                // The fields parameter decides which keys the reply holds. Without it, the me
                // request returns only Graph's default fields, and most checks above would find
                // nothing.
                Bundle parameters = new Bundle();
                parameters.putString("fields", FacebookConstants.PERMISSION);
                request.setParameters(parameters);
                // onCompleted fires later, when the reply arrives, after onSuccess has already
                // returned.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // Login errors are shown as a long toast with the SDK's message.
                ToastMessage.getInstance(context).showLongMessage(exception.getMessage());
                exception.printStackTrace();
            }
        });
    }

    /**
     * Holds the friends parsed from the latest reply. It is rebuilt from scratch each time, so
     * entries never carry over between responses.
     */
    private ArrayList<FacebookFriendListBean> facebookFriendListBeen;


}
