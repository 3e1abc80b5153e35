package com.galnevel.localwine.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnevel.localwine.Pojo.Response.Login.LoginResponse;

/**
 * The app's saved settings and session, in one SharedPreferences file. Each get reads what the
 * matching save wrote.
 */
public class SharedPrefencesSingleton {

    /**
     * One file holds every key; changing this name loses all saved values.
     */
    private static final String PREFS_NAME = "localwine_prefs";

    private static SharedPrefencesSingleton self = null;

    private SharedPreferences preferences;

    /**
     * Binds the preferences of the given context's application every time, so the singleton
     * never reads another application's file.
     */
    public static SharedPrefencesSingleton getInstance(Context context) {

        if (self == null) {
            self = new SharedPrefencesSingleton();
        }
        // Cheap to repeat: getSharedPreferences returns the same cached object for a given name.
        self.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return self;
    }

    public String getEmailId() {
        // An empty string when nothing has been saved.
        return preferences.getString("email_id", "");
    }

    public void saveEmailId(String emailId) {
        // apply writes to disk in the background; a get right after already sees the new value.
        preferences.edit().putString("email_id", emailId).apply();
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public void savePassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    public String getSpecsKey() {
        return preferences.getString("specs_key", "");
    }

    /**
     * The store the user picked; 0 when none was saved.
     */
    public int getStoreId() {
        return preferences.getInt("store_id", 0);
    }

    public void saveStoreId(int storeId) {
        preferences.edit().putInt("store_id", storeId).apply();
    }

    public boolean getUserLoggedIn() {
        return preferences.getBoolean("user_logged_in", false);
    }

    public void saveUserLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean("user_logged_in", loggedIn).apply();
    }

    /**
     * Keeps the session a granted login gave (user id, login type) and marks the user logged in.
     */
    public void saveUserLogin(LoginResponse loginResponse, String loginType) {
        // One edit, so the user id, login type and logged-in flag are written together.
        preferences.edit()
                .putInt("user_id", loginResponse.getUserId())
                .putString("login_type", loginType)
                .putBoolean("user_logged_in", true)
                .apply();
    }

    public void saveABCCustId(String custId) {
        preferences.edit().putString("abc_cust_id", custId).apply();
    }

    public void saveABCLoyalityNo(String loyalityNo) {
        preferences.edit().putString("abc_loyality_no", loyalityNo).apply();
    }

    public void saveDeviceToken(String token) {
        preferences.edit().putString("device_token", token).apply();
    }

    public void saveIsDisableCacnleOrder(boolean disable) {
        preferences.edit().putBoolean("is_disable_cancel_order", disable).apply();
    }

    public void saveIsDisablePickUpSLots(boolean disable) {
        preferences.edit().putBoolean("is_disable_pickup_slots", disable).apply();
    }

    /**
     * The Specs key-club number, used as the source id of the store login.
     */
    public void saveSourceId(int sourceId) {
        preferences.edit().putInt("source_id", sourceId).apply();
    }
}
