/*
 * Maps the send-chat reply through Gson into status, reasonCode and a list of
 * GetChatDetailResponseListObject entries. It reuses that element type rather than declaring a
 * nested class of its own.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the send-chat reply: the conversations with the stored messages.
 */
public class SendNotification implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    @SerializedName("responseListObject")
    @Expose
    private List<GetChatDetailResponseListObject> responseListObject = new ArrayList<>();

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

    public List<GetChatDetailResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<GetChatDetailResponseListObject> responseListObject) {
        this.responseListObject = responseListObject;
    }
}
