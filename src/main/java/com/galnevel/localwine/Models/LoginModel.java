/*
 * Gson serializes the customer login body under the serialized names; fields left unset stay null
 * and Gson omits them by default. For example, a Facebook model becomes
 * {"EmailId":..,"LoginType":"F"}.
 */
package com.galnevel.localwine.Models;

import com.galnevel.localwine.Pojo.Response.Specs.SpecsLoginResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the store API's customer login. Login types: "E" email and password, "F" Facebook,
 * "LT" Specs loyalty.
 */
public class LoginModel {

    @SerializedName("EmailId")
    private String emailId;

    @SerializedName("Password")
    private String password;

    @SerializedName("LoginType")
    private String loginType;

    @SerializedName("IPAddress")
    private String iPAddress;

    /**
     * For "LT" logins this holds the member taken from the Specs reply and is serialized as
     * {"keyClubNumber":..}.
     */
    @SerializedName("SpecsData")
    private SpecsLoginResponse.SpecsMember specdata;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setIPAddress(String iPAddress) {
        this.iPAddress = iPAddress;
    }

    public void setSpecdata(SpecsLoginResponse.SpecsMember specdata) {
        this.specdata = specdata;
    }
}
