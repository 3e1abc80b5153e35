// Stand-in for the Facebook SDK's CallbackManager: hands an activity result to the
// sign-in callback that LoginManager registered on it. No Facebook servers involved.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {

    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Called by LoginManager.registerCallback. */
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        this.loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        String userId = data == null ? null : data.getStringExtra("user_id");
        String email = data == null ? null : data.getStringExtra("email");
        if (resultCode == Activity.RESULT_OK && token != null && userId != null && email != null) {
            AccessToken.setCurrentAccessToken(new AccessToken(token, userId));
            loginCallback.onSuccess(new LoginResult(email));
        } else {
            // Any result that is not RESULT_OK, or that lacks a token, user id or email, ends in
            // onCancel in this stub, while the Facebook SDK reports failures through a separate
            // onError callback.
            loginCallback.onCancel();
        }
        return true;
    }
}
