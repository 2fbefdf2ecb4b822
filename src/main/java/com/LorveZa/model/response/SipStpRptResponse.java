/*
 * Maps the SIP report reply through Gson into status, reasonCode and a list of ResponseListObject
 * rows. Each row covers one SIP with its client, scheme, folio, amount, frequency, dates and
 * status. Dates stay as text in the class comment's pattern, and the getters return stored values
 * directly.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the SIP report reply.
 */
public class SipStpRptResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    @SerializedName("responseListObject")
    @Expose
    private List<SipStpRptResponse.ResponseListObject> responseListObject = new ArrayList<>();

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

    public List<SipStpRptResponse.ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<SipStpRptResponse.ResponseListObject> responseListObject) {
        this.responseListObject = responseListObject;
    }

    /**
     * One SIP; dates are "dd/MM/yyyy".
     */
    public static class ResponseListObject implements Serializable {

        /**
         * Reads 0 when the key is absent, so grouping rows by this id would gather all such rows
         * under 0.
         */
        @SerializedName("contactId")
        @Expose
        private int contactId;
        @SerializedName("clientName")
        @Expose
        private String clientName;
        @SerializedName("schemeName")
        @Expose
        private String schemeName;
        @SerializedName("folioNo")
        @Expose
        private String folioNo;
        /**
         * A double that reads 0.0 when absent. Summing doubles can show tiny errors (for example,
         * 0.1 + 0.2 gives 0.30000000000000004), so totals need rounding for display.
         */
        @SerializedName("amount")
        @Expose
        private double amount;
        /**
         * Free text as sent; no set of allowed values is enforced here.
         */
        @SerializedName("frequency")
        @Expose
        private String frequency;
        /**
         * sipDate, startDate and endDate are dd/MM/yyyy text. Comparing them as Strings orders
         * them by day before month and year, so chronological sorting needs parsing with that
         * pattern first.
         */
        @SerializedName("sipDate")
        @Expose
        private String sipDate;
        @SerializedName("startDate")
        @Expose
        private String startDate;
        @SerializedName("endDate")
        @Expose
        private String endDate;
        /**
         * A per-row status, distinct from the reply's top-level field of the same JSON name. Gson
         * keeps the two apart because they belong to different classes.
         */
        @SerializedName("status")
        @Expose
        private String status;

        public int getContactId() {
            return contactId;
        }

        public void setContactId(int contactId) {
            this.contactId = contactId;
        }

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public String getSchemeName() {
            return schemeName;
        }

        public void setSchemeName(String schemeName) {
            this.schemeName = schemeName;
        }

        public String getFolioNo() {
            return folioNo;
        }

        public void setFolioNo(String folioNo) {
            this.folioNo = folioNo;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getSipDate() {
            return sipDate;
        }

        public void setSipDate(String sipDate) {
            this.sipDate = sipDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
