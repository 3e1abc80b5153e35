// Stand-in for the Facebook SDK's LoginResult: what a granted sign-in tells the app, the
// account's email.
package com.facebook.login;

public class LoginResult {

    private final String email;

    public LoginResult(String email) {
        this.email = email;
    }

    /**
     * The SDK's LoginResult has no email getter.
     */
    public String getEmail() {
        return email;
    }
}
