package com.galnevel.localwine.realmDb;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnevel.localwine.Pojo.Response.StoreGetHome.StoreGetHomeResponse;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The store-home cache, kept as JSON in the app's own storage so it outlives a restart.
 * init binds it to the application before the statics are used.
 */
public class RealmUitlity {

    private static final String CACHE_NAME = "store_home_cache";
    private static final String KEY_STORE_HOME = "store_home";

    private static SharedPreferences cache;

    /**
     * Until init runs, the getter reports nothing cached, while saving or removing ads would fail
     * on the unset preferences.
     */
    public static void init(Context context) {
        // The application context keeps the preferences from holding on to whichever screen called
        // init.
        cache = context.getApplicationContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStoreHomeResponse(StoreGetHomeResponse storeGetHomeResponse) {
        cache.edit().putString(KEY_STORE_HOME, new Gson().toJson(storeGetHomeResponse)).apply();
    }

    /**
     * The cached store home, or null when nothing was cached yet.
     */
    public static StoreGetHomeResponse getSavedStoreHomeResponse() {
        String json = cache == null ? null : cache.getString(KEY_STORE_HOME, null);
        // Each read parses a new object, so changes to it reach the cache only when saved again.
        return json == null ? null : new Gson().fromJson(json, StoreGetHomeResponse.class);
    }

    /**
     * Takes the ads out of the cached home, so a new login shows them fresh from the store.
     */
    public static void removeAdsFromHomeInLogin() {
        StoreGetHomeResponse storeGetHomeResponse = getSavedStoreHomeResponse();
        if (storeGetHomeResponse != null) {
            // An empty list rather than null, so readers of the cached home can still iterate the
            // ads.
            storeGetHomeResponse.setAds(new ArrayList<>());
            saveStoreHomeResponse(storeGetHomeResponse);
        }
    }
}
