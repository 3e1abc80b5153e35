/*
 * Gson serializes the Specs loyalty login body as {"apiKey":..,"email":..,"password":..}. Only
 * setters exist, so it is filled in and then passed to
 * SpecsAPICallSingleton.makeSpecsLoginRequest.
 */
package com.galnevel.localwine.Pojo.Request.Specs;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the Specs loyalty login.
 */
public class SpecsLoginRequest {

    @SerializedName("apiKey")
    private String apiKey;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
