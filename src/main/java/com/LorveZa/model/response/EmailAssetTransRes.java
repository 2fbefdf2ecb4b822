/*
 * Carries the report reply's status, reasonCode and responseObject as three strings filled by
 * Gson. Since responseObject is a String, the reply must hold a JSON string there; an object or
 * array in its place makes Gson throw.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the client report reply; responseObject is the server's message.
 */
public class EmailAssetTransRes implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    /**
     * Left null when the reply has no such key.
     */
    @SerializedName("responseObject")
    @Expose
    private String responseObject;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(String responseObject) {
        this.responseObject = responseObject;
    }
}
