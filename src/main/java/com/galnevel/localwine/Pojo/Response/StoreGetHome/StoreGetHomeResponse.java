package com.galnevel.localwine.Pojo.Response.StoreGetHome;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the store API's store home: the store, its main colour and its ads.
 */
public class StoreGetHomeResponse {

    @SerializedName("StoreId")
    private int storeId;

    @SerializedName("MainColor")
    private String mainColor;

    /**
     * Ads stay raw JSON objects; null when the reply has no Ads key.
     */
    @SerializedName("Ads")
    private List<JsonObject> ads;

    public int getStoreId() {
        return storeId;
    }

    public String getMainColor() {
        return mainColor;
    }

    public List<JsonObject> getAds() {
        return ads;
    }

    public void setAds(List<JsonObject> ads) {
        this.ads = ads;
    }
}
