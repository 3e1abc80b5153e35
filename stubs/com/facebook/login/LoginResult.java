// Stand-in for the Facebook SDK's LoginResult: the granted AccessToken and the account's email.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;
    private final String email;

    public LoginResult(AccessToken accessToken, String email) {
        this.accessToken = accessToken;
        this.email = email;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }
}
