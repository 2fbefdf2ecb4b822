/*
 * Maps the insight list reply through Gson into a status, a reasonCode and a list of
 * ResponseListObject entries, one per insight. Each entry keeps every field as a String, including
 * the id, the flag and the viewed marker, so callers compare text rather than numbers or booleans.
 * The getters return the stored list itself, not a copy.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the insight list reply.
 */
public class OfaInsightResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    @SerializedName("responseListObject")
    @Expose
    private List<OfaInsightResponse.ResponseListObject> responseListObject = new ArrayList<>();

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

    public List<OfaInsightResponse.ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<OfaInsightResponse.ResponseListObject> responseListObject) {
        this.responseListObject = responseListObject;
    }

    /**
     * One insight, as InsightModel holds it; isViewed "0" means unseen.
     */
    public static class ResponseListObject implements Serializable {

        /**
         * Held as text, so to any String comparison "07" and "7" are different ids.
         */
        @SerializedName("knowledgeBoxID")
        @Expose
        private String knowledgeBoxID;
        @SerializedName("flag")
        @Expose
        private String flag;
        /**
         * This is a String, not an int, so a check against "0" must use equals. When the key is
         * absent the value is null, which such a check counts as neither seen nor unseen.
         */
        @SerializedName("isViewed")
        @Expose
        private String isViewed;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("url")
        @Expose
        private String url;

        public String getKnowledgeBoxID() {
            return knowledgeBoxID;
        }

        public void setKnowledgeBoxID(String knowledgeBoxID) {
            this.knowledgeBoxID = knowledgeBoxID;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getIsViewed() {
            return isViewed;
        }

        public void setIsViewed(String isViewed) {
            this.isViewed = isViewed;
        }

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
