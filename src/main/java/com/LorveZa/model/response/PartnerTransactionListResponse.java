/*
 * Maps the partner transaction list reply through Gson. The top level gives status and reasonCode,
 * and each ResponseListObjectBean carries one transaction's party, scheme, folio, date, status,
 * type and amounts. Because the bean implements Serializable, every field type it holds must also
 * be serializable; all of them are Strings or primitives. The getters return the stored values
 * directly.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the partner transaction list reply.
 */
public class PartnerTransactionListResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    @SerializedName("responseListObject")
    @Expose
    private List<PartnerTransactionListResponse.ResponseListObjectBean> responseListObject = new ArrayList<>();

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

    public List<PartnerTransactionListResponse.ResponseListObjectBean> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<PartnerTransactionListResponse.ResponseListObjectBean> responseListObject) {
        this.responseListObject = responseListObject;
    }

    /**
     * One online transaction; createdDate is "dd/MM/yyyy HH:mm:ss". Travels as a Serializable extra.
     */
    public static class ResponseListObjectBean implements Serializable {

        @SerializedName("partyName")
        @Expose
        private String partyName;
        @SerializedName("childProductName")
        @Expose
        private String childProductName;
        @SerializedName("folio")
        @Expose
        private String folio;
        /**
         * Kept as raw text. Turning it into a date needs a SimpleDateFormat with exactly the
         * pattern in the class comment; parsing null throws, and a value in a different shape
         * fails with ParseException.
         */
        @SerializedName("createdDate")
        @Expose
        private String createdDate;
        /**
         * statusId and statusText arrive together. The int reads 0 when its key is missing, so a 0
         * cannot be told apart from an absent status.
         */
        @SerializedName("statusId")
        @Expose
        private int statusId;
        @SerializedName("statusText")
        @Expose
        private String statusText;
        /**
         * Paired like statusId: a numeric id beside its display text, reading 0 when the key is
         * absent.
         */
        @SerializedName("transactionTypeId")
        @Expose
        private int transactionTypeId;
        @SerializedName("transactionType")
        @Expose
        private String transactionType;
        /**
         * The amounts are doubles, so they default to 0.0 when absent and hold binary
         * approximations. For example, 0.1 + 0.2 prints as 0.30000000000000004, so display code
         * needs to round.
         */
        @SerializedName("childAmount")
        @Expose
        private double childAmount;
        @SerializedName("sipAmount")
        @Expose
        private double sipAmount;
        /**
         * An int rather than a boolean, so any non-zero value from the server is kept exactly as
         * sent. A missing key gives 0.
         */
        @SerializedName("isAllUnits")
        @Expose
        private int isAllUnits;
        /**
         * The name says this one double may hold units or an amount. This class does not itself
         * record which reading applies; only the fields beside it can tell.
         */
        @SerializedName("noOfUnitsOrAmount")
        @Expose
        private double noOfUnitsOrAmount;

        public String getPartyName() {
            return partyName;
        }

        public void setPartyName(String partyName) {
            this.partyName = partyName;
        }

        public String getChildProductName() {
            return childProductName;
        }

        public void setChildProductName(String childProductName) {
            this.childProductName = childProductName;
        }

        public String getFolio() {
            return folio;
        }

        public void setFolio(String folio) {
            this.folio = folio;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public int getStatusId() {
            return statusId;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public int getTransactionTypeId() {
            return transactionTypeId;
        }

        public void setTransactionTypeId(int transactionTypeId) {
            this.transactionTypeId = transactionTypeId;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }

        public double getChildAmount() {
            return childAmount;
        }

        public void setChildAmount(double childAmount) {
            this.childAmount = childAmount;
        }

        public double getSipAmount() {
            return sipAmount;
        }

        public void setSipAmount(double sipAmount) {
            this.sipAmount = sipAmount;
        }

        public int getIsAllUnits() {
            return isAllUnits;
        }

        public void setIsAllUnits(int isAllUnits) {
            this.isAllUnits = isAllUnits;
        }

        public double getNoOfUnitsOrAmount() {
            return noOfUnitsOrAmount;
        }

        public void setNoOfUnitsOrAmount(double noOfUnitsOrAmount) {
            this.noOfUnitsOrAmount = noOfUnitsOrAmount;
        }
    }
}
