package com.galnevel.localwine.Pojo.Response.Specs;

import com.google.gson.annotations.SerializedName;

/**
 * A plain Specs reply: whether it succeeded and its message.
 */
public class SpecsGenericResponse {

    /**
     * Gson fills these fields by reflection, so they need no setters.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;
}
