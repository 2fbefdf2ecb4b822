/*
 * Maps the recommendations reply to Java objects through Gson. The top level carries status and
 * reasonCode, and each element of responseListObject becomes a ResponseListObject holding a type
 * and a url. The getters hand back the stored references, so the list a caller receives is the
 * same one Gson filled.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the MF corner (recommendations) list reply.
 */
public class OFARecommendationList implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    @SerializedName("responseListObject")
    @Expose
    private List<OFARecommendationList.ResponseListObject> responseListObject = new ArrayList<>();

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

    public List<OFARecommendationList.ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<OFARecommendationList.ResponseListObject> responseListObject) {
        this.responseListObject = responseListObject;
    }

    /**
     * One recommendation: type is video, blog or pdf.
     */
    public static class ResponseListObject implements Serializable {

        /**
         * Kept as the raw string from the reply, so matching it against video, blog or pdf is a
         * case-sensitive String comparison.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("url")
        @Expose
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
