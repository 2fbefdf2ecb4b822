/*
 * Maps the reply to an insight view count update through Gson into just status and reasonCode,
 * with no payload. The outcome is read from those two Strings, which are null when their keys are
 * absent.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the insight view count reply.
 */
public class RaiseInsightCount implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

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
}
