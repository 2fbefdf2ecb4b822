/*
 * Models the folio list reply: Gson sets status and reasonCode and converts each element of the
 * responseListObject array into a ResponseListObjectBean. Each bean carries one folio's
 * identifiers, its value and return figures, and two timestamps kept as strings. Because both
 * classes are Serializable, a single bean can be passed on by itself, and the whole reply can be
 * serialized together with its list.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the folio list reply.
 */
public class AssetsListResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    /**
     * Holds an empty ArrayList until Gson or the setter replaces it, so an absent key gives an
     * empty list; the getter returns this very list.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<AssetsListResponse.ResponseListObjectBean> responseListObject = new ArrayList<>();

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

    public List<AssetsListResponse.ResponseListObjectBean> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<AssetsListResponse.ResponseListObjectBean> responseListObject) {
        this.responseListObject = responseListObject;
    }

    /**
     * One folio; travels as a Serializable extra to AssetDetailActivity.
     */
    public static class ResponseListObjectBean implements Serializable {

        /**
         * contactId and partyAssetId are primitive ints, so either reads as 0 when the JSON omits
         * it.
         */
        @SerializedName("contactId")
        @Expose
        private int contactId;
        @SerializedName("partyAssetId")
        @Expose
        private int partyAssetId;
        @SerializedName("schemeName")
        @Expose
        private String schemeName;
        @SerializedName("folioNo")
        @Expose
        private String folioNo;
        /**
         * The money fields are doubles that default to 0.0 when absent. Nothing in this class
         * derives one from another, so gainLoss is taken as sent: a reply with currentValue
         * 12000.0 and investValue 10000.0 keeps whatever gainLoss it carried, whether 2000.0 or
         * not.
         */
        @SerializedName("currentValue")
        @Expose
        private double currentValue;
        @SerializedName("investValue")
        @Expose
        private double investValue;
        @SerializedName("gainLoss")
        @Expose
        private double gainLoss;
        /**
         * xirrReturn is stored as the number the server sent; no unit conversion, such as percent
         * to fraction, happens here.
         */
        @SerializedName("xirrReturn")
        @Expose
        private double xirrReturn;
        /**
         * divCost and divEarned are independent doubles, each 0.0 when its key is missing.
         */
        @SerializedName("divCost")
        @Expose
        private double divCost;
        @SerializedName("divEarned")
        @Expose
        private double divEarned;
        /**
         * Both timestamps stay raw strings; they are not parsed into dates, so comparing them
         * needs parsing by the caller.
         */
        @SerializedName("lastSyncDateTime")
        @Expose
        private String lastSyncDateTime;
        @SerializedName("lastRecalDateTime")
        @Expose
        private String lastRecalDateTime;

        public int getContactId() {
            return contactId;
        }

        public void setContactId(int contactId) {
            this.contactId = contactId;
        }

        public int getPartyAssetId() {
            return partyAssetId;
        }

        public void setPartyAssetId(int partyAssetId) {
            this.partyAssetId = partyAssetId;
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

        public double getCurrentValue() {
            return currentValue;
        }

        public void setCurrentValue(double currentValue) {
            this.currentValue = currentValue;
        }

        public double getInvestValue() {
            return investValue;
        }

        public void setInvestValue(double investValue) {
            this.investValue = investValue;
        }

        public double getGainLoss() {
            return gainLoss;
        }

        public void setGainLoss(double gainLoss) {
            this.gainLoss = gainLoss;
        }

        public double getXirrReturn() {
            return xirrReturn;
        }

        public void setXirrReturn(double xirrReturn) {
            this.xirrReturn = xirrReturn;
        }

        public double getDivCost() {
            return divCost;
        }

        public void setDivCost(double divCost) {
            this.divCost = divCost;
        }

        public double getDivEarned() {
            return divEarned;
        }

        public void setDivEarned(double divEarned) {
            this.divEarned = divEarned;
        }

        public String getLastSyncDateTime() {
            return lastSyncDateTime;
        }

        public void setLastSyncDateTime(String lastSyncDateTime) {
            this.lastSyncDateTime = lastSyncDateTime;
        }

        public String getLastRecalDateTime() {
            return lastRecalDateTime;
        }

        public void setLastRecalDateTime(String lastRecalDateTime) {
            this.lastRecalDateTime = lastRecalDateTime;
        }
    }
}
