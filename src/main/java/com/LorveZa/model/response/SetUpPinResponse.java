/*
 * Maps the set-up PIN reply through Gson into status, reasonCode and an Integer result code.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the set-up PIN reply; responseObject 1 means the PIN was saved.
 */
public class SetUpPinResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    @SerializedName("responseObject")
    @Expose
    private Integer responseObject;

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

    public Integer getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(Integer responseObject) {
        this.responseObject = responseObject;
    }
}
