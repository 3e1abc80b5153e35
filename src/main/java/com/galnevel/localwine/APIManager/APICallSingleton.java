/*
 * Sends requests to the store API and hands each reply to the shared observer that screens listen
 * on. getInstance supplies the one Retrofit-backed instance, rebuilding it when GetApi.BASE_URL
 * has moved and refreshing its application context and Realm setup on every call. Each request is
 * enqueued, and deliverTo sends a good body to its observer and anything else to ErrorObserver.
 * The login call is kept in a static field so cancelLoginRequest can stop it later. A store-home
 * reply is written to Realm and the static cache before StoreGetHomeObserver hears of it.
 */
package com.galnevel.localwine.APIManager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.galnevel.localwine.Models.LoginModel;
import com.galnevel.localwine.Observers.ErrorObserver;
import com.galnevel.localwine.Observers.FacebookObserver;
import com.galnevel.localwine.Observers.GcpkeyObserver;
import com.galnevel.localwine.Observers.LoginObserver;
import com.galnevel.localwine.Observers.StoreGetHomeObserver;
import com.galnevel.localwine.Pojo.Response.Login.LoginResponse;
import com.galnevel.localwine.Pojo.Response.StoreGetHome.StoreGetHomeResponse;
import com.galnevel.localwine.Utility.GetApi;
import com.galnevel.localwine.Utility.SharedPrefencesSingleton;
import com.galnevel.localwine.realmDb.RealmUitlity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Calls the store API at GetApi.BASE_URL. Replies arrive on the main thread and go out through
 * the shared observers; a call that fails (no server, an error status) goes to ErrorObserver.
 */
public class APICallSingleton {

    /**
     * Paths are relative, so Retrofit appends each one to the base URL, which it requires to end
     * in "/"; a path starting with "/" would drop the base URL's own path segments.
     */
    interface StoreApi {
        @POST("Customer/Login")
        Call<LoginResponse> customerLogin(@Body LoginModel loginModel);

        @GET("Store/GetGCPKeys")
        Call<JsonElement> gcpKeys();

        /**
         * storeGetHome(12) requests Store/GetHome?StoreId=12.
         */
        @GET("Store/GetHome")
        Call<StoreGetHomeResponse> storeGetHome(@Query("StoreId") int storeId);

        @POST("Notification/Track")
        Call<JsonElement> notificationTrack(@Body JsonObject body);
    }

    /**
     * The login call is static, so an instance rebuilt for a new base URL can still cancel a login
     * started under the old one.
     */
    private static APICallSingleton self = null;
    private static StoreGetHomeResponse storeGetHomeResponse;
    private static Call<LoginResponse> loginCall;

    private final String baseUrl;
    private final StoreApi storeApi;
    /**
     * Replaced on every getInstance with the application context, so the static singleton holds no
     * activity.
     */
    private Context context;

    private APICallSingleton(String baseUrl) {
        this.baseUrl = baseUrl;
        storeApi = retrofit(baseUrl).create(StoreApi.class);
    }

    /**
     * JSON through Gson, with replies handed over on the main thread.
     */
    public static Retrofit retrofit(String baseUrl) {
        // Posting callbacks to the main looper lets observers touch views directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    /**
     * Built again when BASE_URL has changed; always bound to the given context's application.
     */
    public static APICallSingleton getInstance(Context context) {
        // A changed BASE_URL builds a fresh instance on the next call; calls already enqueued on
        // the old one still complete and still notify.
        if (self == null || !self.baseUrl.equals(GetApi.BASE_URL)) {
            self = new APICallSingleton(GetApi.BASE_URL);
        }
        self.context = context.getApplicationContext();
        RealmUitlity.init(self.context);
        return self;
    }

    public static void setStoreGetHomeResponse(StoreGetHomeResponse response) {
        storeGetHomeResponse = response;
    }

    /**
     * Hands a successful reply on, anything else to ErrorObserver. A cancelled call reports
     * nothing.
     */
    private static <T> Callback<T> deliverTo(final Consumer<T> onReply) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful covers only status 200–299, and an empty body is treated as an
                // error too: a 500 raises "HTTP 500", and a 204 with no body raises "HTTP 204".
                if (response.isSuccessful() && response.body() != null) {
                    onReply.accept(response.body());
                } else {
                    ErrorObserver.getSharedInstance().raiseNotification("HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Retrofit reports a cancelled call through onFailure, so without this check
                // cancelLoginRequest would surface as an error.
                if (!call.isCanceled()) {
                    ErrorObserver.getSharedInstance().raiseNotification(t);
                }
            }
        };
    }

    public static void makeCutomerLoginRequest(Context context, LoginModel loginModel) {
        // The call is stored before it is enqueued so an immediate cancel can find it; a second
        // login overwrites the field, leaving only the newest call cancellable.
        loginCall = getInstance(context).storeApi.customerLogin(loginModel);
        loginCall.enqueue(deliverTo(LoginObserver.getSharedInstance()::raiseNotification));
    }

    /**
     * Cancels a login still under way; its reply then reaches no observer.
     */
    public void cancelLoginRequest() {
        // Clearing the field makes a repeated cancel a no-op.
        if (loginCall != null) {
            loginCall.cancel();
            loginCall = null;
        }
    }

    public void getGCPKeysRequest(Activity activity) {
        storeApi.gcpKeys().enqueue(deliverTo(GcpkeyObserver.getSharedInstance()::raiseNotification));
    }

    /**
     * The home of the saved store; the reply is cached before StoreGetHomeObserver hears of it.
     */
    public void makeStoreGetHomeRequest(Context context) {
        // With no saved store this is 0, and the request is still sent as StoreId=0.
        int storeId = SharedPrefencesSingleton.getInstance(context).getStoreId();
        // The order matters: Realm, then the static field, then the observer, so a listener
        // reading the cache already sees this reply.
        storeApi.storeGetHome(storeId).enqueue(deliverTo(home -> {
            RealmUitlity.saveStoreHomeResponse(home);
            setStoreGetHomeResponse(home);
            StoreGetHomeObserver.getSharedInstance().raiseNotification(home);
        }));
    }

    /**
     * Records that a notification was opened. Its outcome changes no screen, so it is only logged.
     */
    public static void makeNotificationTrackRequest(Context context, int notificationId) {
        // For id 42 the body is {"NotificationId":42}.
        JsonObject body = new JsonObject();
        body.addProperty("NotificationId", notificationId);
        getInstance(context).storeApi.notificationTrack(body).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.d("APICallSingleton", "notification track: " + response.code());
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("APICallSingleton", "notification track failed", t);
            }
        });
    }

    /**
     * A granted Facebook sign-in becomes a login model of type "F" on FacebookObserver.
     */
    public void setFacebookLoginRequest(Context context, CallbackManager callbackManager) {
        // The activity must pass its activity results to this callbackManager, or onSuccess is
        // never reached.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                LoginModel loginModel = new LoginModel();
                loginModel.setEmailId(result.getEmail());
                loginModel.setLoginType("F");
                FacebookObserver.getSharedInstance().raiseNotification(loginModel);
            }

            @Override
            public void onCancel() {
                Log.d("APICallSingleton", "facebook sign-in cancelled");
            }
        });
    }

    /**
     * Ends the saved session.
     */
    public void makeLogout(Context context) {
        // Only the logged-in flag changes; the saved user id, email and store stay stored.
        SharedPrefencesSingleton.getInstance(context).saveUserLoggedIn(false);
    }
}
