/*
 * Maps the portfolio reply through Gson into a single ResponseObject, which holds the totals and a
 * clientList of ClientValue entries. The nesting runs from status and reasonCode, to
 * responseObject, to clientList, so a reader walks getResponseObject().getClientList() to reach
 * each member. Every nested type implements Serializable, so the whole tree can be serialized
 * together.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the portfolio reply: the client's totals and each family member's values.
 */
public class PortFolioResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    @SerializedName("responseObject")
    @Expose
    private PortFolioResponse.ResponseObject responseObject;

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

    public PortFolioResponse.ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(PortFolioResponse.ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    /**
     * Portfolio totals with the family members.
     */
    public static class ResponseObject implements Serializable {

        /**
         * All four totals are doubles that read 0.0 when their key is missing. A zero here
         * therefore does not prove that the server sent zero.
         */
        @SerializedName("currentValue")
        @Expose
        private double currentValue;
        @SerializedName("investedValue")
        @Expose
        private double investedValue;
        /**
         * Taken as sent. Nothing here derives it from the other totals; for example, 120.0 current
         * and 100.0 invested are not turned into 20.0 by this class.
         */
        @SerializedName("gainLoss")
        @Expose
        private double gainLoss;
        /**
         * Stored as sent with no scaling applied, so 12.5 stays 12.5.
         */
        @SerializedName("xirr")
        @Expose
        private double xirr;
        @SerializedName("clientList")
        @Expose
        private List<PortFolioResponse.ClientValue> clientList = new ArrayList<>();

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

        public double getXirr() {
            return xirr;
        }

        public void setXirr(double xirr) {
            this.xirr = xirr;
        }

        public List<PortFolioResponse.ClientValue> getClientList() {
            return clientList;
        }

        public void setClientList(List<PortFolioResponse.ClientValue> clientList) {
            this.clientList = clientList;
        }
    }

    /**
     * One family member's values.
     */
    public static class ClientValue implements Serializable {

        /**
         * Reads 0 when the key is missing, so a 0 here may simply mean the key was absent.
         */
        @SerializedName("contactId")
        @Expose
        private int contactId;
        @SerializedName("clientName")
        @Expose
        private String clientName;
        @SerializedName("currentValue")
        @Expose
        private double currentValue;
        @SerializedName("investedValue")
        @Expose
        private double investedValue;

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
    }
}
