/*
 * Gson-bound reply holding a status string, a reason code and a list of one-string entries. Gson
 * fills each field from the JSON key named in @SerializedName. @Expose keeps the field when the
 * Gson instance is built to honour only exposed fields. Both classes are Serializable, so a parsed
 * reply can be put into an Intent or Bundle.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the terms reply; the first value is the photo base URL.
 */
public class TermsAndConditionResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    /**
     * Starts as an empty list, so a reply without this key leaves it empty rather than null. An
     * explicit JSON null still sets it to null.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<TermsAndConditionResponse.ResponseListObject> responseListObject = new ArrayList<>();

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

    public List<TermsAndConditionResponse.ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<TermsAndConditionResponse.ResponseListObject> responseListObject) {
        this.responseListObject = responseListObject;
    }

    /**
     * One terms value.
     */
    public static class ResponseListObject implements Serializable {

        /**
         * The text of one entry; the class gives no meaning to an entry's position, which is left
         * to the code reading the list.
         */
        @SerializedName("value")
        @Expose
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
