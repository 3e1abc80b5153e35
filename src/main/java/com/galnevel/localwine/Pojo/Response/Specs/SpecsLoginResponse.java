package com.galnevel.localwine.Pojo.Response.Specs;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the Specs loyalty login: {"success":..,"data":{"data":{"keyClubNumber":..}}}. The
 * inner data is null when the login found no member.
 */
public class SpecsLoginResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private SpecsData data;

    public boolean getSuccess() {
        return success;
    }

    public SpecsData getData() {
        return data;
    }

    /**
     * The member sits two levels down, at data.data; a missing level is null.
     */
    public static class SpecsData {

        @SerializedName("data")
        private SpecsMember data;

        public SpecsMember getData() {
            return data;
        }
    }

    public static class SpecsMember {

        /**
         * 0 when the member has no key-club number in the reply.
         */
        @SerializedName("keyClubNumber")
        private int keyClubNumber;

        public int getKeyClubNumber() {
            return keyClubNumber;
        }
    }
}
