package com.galnevel.localwine.Pojo.Response.Login;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the store API's customer login; IsAccess is false when the login was refused.
 */
public class LoginResponse {

    /**
     * A 2xx reply can still carry false here; check it before saving the session.
     */
    @SerializedName("IsAccess")
    private boolean isAccess;

    /**
     * 0 when the reply leaves these out, as Gson keeps the int default.
     */
    @SerializedName("UserId")
    private int userId;

    @SerializedName("StoreId")
    private int storeId;

    public boolean getIsAccess() {
        return isAccess;
    }

    public int getUserId() {
        return userId;
    }

    public int getStoreId() {
        return storeId;
    }
}
