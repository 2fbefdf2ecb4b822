/*
 * Wraps the act-now transaction list: Gson maps status and reasonCode to strings and each element
 * of responseListObject to an ActionableResponseListObject, which is also Serializable, so the
 * whole reply can be serialized.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the act-now transaction list reply.
 */
public class ActionableActNowResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    /**
     * Begins as an empty ArrayList, so a reply lacking the key yields an empty list;
     * getResponseListObject hands back this same list, not a copy.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<ActionableResponseListObject> responseListObject = new ArrayList<>();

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

    public List<ActionableResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<ActionableResponseListObject> responseListObject) {
        this.responseListObject = responseListObject;
    }
}
