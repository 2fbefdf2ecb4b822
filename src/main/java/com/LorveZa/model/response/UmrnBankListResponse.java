/*
 * Gson-bound reply listing the client's mandates, with a status string and a reason code. Each
 * mandate row carries its reference, bank, account number, amount and client name, and Gson fills
 * each field from the key in its @SerializedName. Both classes are Serializable, so the list can
 * be passed between screens in an Intent or Bundle.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the client's bank mandates (UMRN) reply.
 */
public class UmrnBankListResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    /**
     * Initialised empty, so a reply that omits the key yields an empty list and not null. A JSON
     * null in the reply still replaces it with null.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<UmrnBankListResponse.ResponseListObject> responseListObject = new ArrayList<>();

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

    public List<UmrnBankListResponse.ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<UmrnBankListResponse.ResponseListObject> responseListObject) {
        this.responseListObject = responseListObject;
    }

    /**
     * One mandate.
     */
    public static class ResponseListObject implements Serializable {

        @SerializedName("umrn")
        @Expose
        private String umrn;
        @SerializedName("bankName")
        @Expose
        private String bankName;
        /**
         * Held as a String, so leading zeros and any masking characters in the account number
         * survive parsing.
         */
        @SerializedName("accountNo")
        @Expose
        private String accountNo;
        /**
         * A primitive double: a reply that omits the amount reads as 0.0, and a value Gson cannot
         * read as a number fails the parse of the whole reply. Display code that needs two
         * decimals formats this value itself.
         */
        @SerializedName("amount")
        @Expose
        private double amount;
        @SerializedName("clientName")
        @Expose
        private String clientName;

        public String getUmrn() {
            return umrn;
        }

        public void setUmrn(String umrn) {
            this.umrn = umrn;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }
    }
}
