/*
 * Sends the Specs loyalty login through a Retrofit service built by APICallSingleton.retrofit on
 * GetApi.BASE_URL, so callbacks run on the main thread. getInstance keeps one instance and
 * rebuilds it when BASE_URL changes. makeSpecsLoginRequest enqueues the call and routes a good
 * reply or any failure to the Specs observers, not the store API's.
 */
package com.galnevel.localwine.SpecsApiManager;

import android.content.Context;

import com.galnevel.localwine.APIManager.APICallSingleton;
import com.galnevel.localwine.Observers.Specs.SpecsErrorObserver;
import com.galnevel.localwine.Observers.Specs.SpecsLoginObserver;
import com.galnevel.localwine.Pojo.Request.Specs.SpecsLoginRequest;
import com.galnevel.localwine.Utility.GetApi;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Calls the Specs loyalty API, reached through the store API's root. The reply's JSON goes to
 * SpecsLoginObserver on the main thread; a failure goes to SpecsErrorObserver.
 */
public class SpecsAPICallSingleton {

    /**
     * Resolved against BASE_URL, so this becomes BASE_URL followed by Specs/Login.
     */
    interface SpecsApi {
        @POST("Specs/Login")
        Call<JsonElement> specsLogin(@Body SpecsLoginRequest specsLoginRequest);
    }

    private static SpecsAPICallSingleton self = null;

    private final String baseUrl;
    private final SpecsApi specsApi;

    private SpecsAPICallSingleton(String baseUrl) {
        this.baseUrl = baseUrl;
        specsApi = APICallSingleton.retrofit(baseUrl).create(SpecsApi.class);
    }

    public static SpecsAPICallSingleton getInstance(Context context) {
        if (self == null || !self.baseUrl.equals(GetApi.BASE_URL)) {
            self = new SpecsAPICallSingleton(GetApi.BASE_URL);
        }
        return self;
    }

    /**
     * The reply stays a raw JsonElement; listeners parse it, for example into SpecsLoginResponse.
     */
    public static void makeSpecsLoginRequest(Context context, SpecsLoginRequest specsLoginRequest) {
        getInstance(context).specsApi.specsLogin(specsLoginRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SpecsLoginObserver.getSharedInstance().raiseNotification(response.body());
                } else {
                    // A non-2xx status, or a reply with no body, becomes a message such as "HTTP
                    // 401".
                    SpecsErrorObserver.getSharedInstance().raiseNotification("HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Every failure reaches the observer, because the call is never kept and nothing
                // here cancels it.
                SpecsErrorObserver.getSharedInstance().raiseNotification(t);
            }
        });
    }
}
