/*
 * Gson-bound reply to a profile update: a status string, a reason code and one nested object
 * holding the server's message text. Fields are filled by Gson from the keys in @SerializedName,
 * and both classes are Serializable.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the profile update reply.
 */
public class UpdateProfileResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    /**
     * A single object rather than a list. It stays null when the reply omits it, so read the
     * status first and null-check this before calling getMessage.
     */
    @SerializedName("responseObject")
    @Expose
    private UpdateProfileResponse.ResponseObject responseObject;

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

    public UpdateProfileResponse.ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(UpdateProfileResponse.ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    /**
     * The server's message.
     */
    public static class ResponseObject implements Serializable {

        @SerializedName("message")
        @Expose
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
