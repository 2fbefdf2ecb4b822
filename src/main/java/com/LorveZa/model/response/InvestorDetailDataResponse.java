/*
 * Models the single-holding reply: besides status and reasonCode, Gson reads responseObject as one
 * nested ResponseObject rather than a list. The nested object holds the scheme and folio as
 * strings, and units, nav, currentValue, investedValue and gainLoss as doubles. Both classes are
 * Serializable, so the reply can be serialized together with its holding.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the client's holding in one scheme.
 */
public class InvestorDetailDataResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    /**
     * Unlike the list replies, this field has no initial value, so a reply without the key leaves
     * it null and getResponseObject returns null.
     */
    @SerializedName("responseObject")
    @Expose
    private InvestorDetailDataResponse.ResponseObject responseObject;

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

    public InvestorDetailDataResponse.ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(InvestorDetailDataResponse.ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    /**
     * The holding.
     */
    public static class ResponseObject implements Serializable {

        @SerializedName("schemeName")
        @Expose
        private String schemeName;
        @SerializedName("folioNo")
        @Expose
        private String folioNo;
        /**
         * units and nav are stored as sent, and currentValue is not computed from them here. For
         * example, 150.5 units at a nav of 20.0 give 3010.0, but the class keeps whatever
         * currentValue the reply carries.
         */
        @SerializedName("units")
        @Expose
        private double units;
        @SerializedName("nav")
        @Expose
        private double nav;
        @SerializedName("currentValue")
        @Expose
        private double currentValue;
        /**
         * investedValue and gainLoss are doubles defaulting to 0.0 when absent, so a missing
         * figure looks the same as a real zero. The key here is investedValue, not investValue as
         * in AssetsListResponse.
         */
        @SerializedName("investedValue")
        @Expose
        private double investedValue;
        @SerializedName("gainLoss")
        @Expose
        private double gainLoss;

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

        public double getUnits() {
            return units;
        }

        public void setUnits(double units) {
            this.units = units;
        }

        public double getNav() {
            return nav;
        }

        public void setNav(double nav) {
            this.nav = nav;
        }

        public double getCurrentValue() {
            return currentValue;
        }

        public void setCurrentValue(double currentValue) {
            this.currentValue = currentValue;
        }

        public double getInvestedValue() {
            return investedValue;
        }

        public void setInvestedValue(double investedValue) {
            this.investedValue = investedValue;
        }

        public double getGainLoss() {
            return gainLoss;
        }

        public void setGainLoss(double gainLoss) {
            this.gainLoss = gainLoss;
        }
    }
}
