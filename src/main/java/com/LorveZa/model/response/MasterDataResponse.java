/*
 * Models the master data reply: Gson fills status, reasonCode and a list of nested
 * ResponseListObject code values, each an id and its display text plus an isChecked flag. Since
 * isChecked is an ordinary field with a setter, the same objects that Gson builds can carry the
 * selection state afterwards.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the master data reply (referral interests).
 */
public class MasterDataResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    /**
     * Starts as an empty ArrayList, so a reply without this key yields no code values; the getter
     * returns the stored list itself.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<MasterDataResponse.ResponseListObject> responseListObject = new ArrayList<>();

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

    public List<MasterDataResponse.ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<MasterDataResponse.ResponseListObject> responseListObject) {
        this.responseListObject = responseListObject;
    }

    /**
     * One code value; isChecked is 1 when ticked on screen, else 0.
     */
    public static class ResponseListObject implements Serializable {

        /**
         * codeValueId is an int and reads as 0 when absent.
         */
        @SerializedName("codeValueId")
        @Expose
        private int codeValueId;
        @SerializedName("codeValue")
        @Expose
        private String codeValue;
        /**
         * An int, so a reply that omits the key leaves 0; setIsChecked stores any int it is given,
         * and nothing keeps the value to 1 or 0.
         */
        @SerializedName("isChecked")
        @Expose
        private int isChecked;

        public int getCodeValueId() {
            return codeValueId;
        }

        public void setCodeValueId(int codeValueId) {
            this.codeValueId = codeValueId;
        }

        public String getCodeValue() {
            return codeValue;
        }

        public void setCodeValue(String codeValue) {
            this.codeValue = codeValue;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }
    }
}
