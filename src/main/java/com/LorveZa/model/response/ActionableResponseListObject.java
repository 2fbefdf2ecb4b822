/*
 * Holds one act-now transaction as Gson reads it from the responseListObject array. It is
 * Serializable so it can travel with its parent reply, and DBActNowDetail keeps one alongside an
 * int id.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One act-now transaction row.
 */
public class ActionableResponseListObject implements Serializable {

    /**
     * A primitive int, so a missing key reads as 0 and cannot be told apart from an id of 0.
     */
    @SerializedName("onlineChildTrxnRegisterId")
    @Expose
    private int onlineChildTrxnRegisterId;
    @SerializedName("clientName")
    @Expose
    private String clientName;
    @SerializedName("schemeName")
    @Expose
    private String schemeName;
    @SerializedName("folioNo")
    @Expose
    private String folioNo;
    @SerializedName("transactionType")
    @Expose
    private String transactionType;
    /**
     * A double that reads as 0.0 when the key is absent; being binary floating point, a value such
     * as 0.1 is stored only approximately.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    /**
     * Kept as the raw string sent by the server; no date parsing happens here, so its format is
     * whatever the reply carries.
     */
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    /**
     * Free-form status string of this row, separate from the reply-level status of
     * ActionableActNowResponse.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public int getOnlineChildTrxnRegisterId() {
        return onlineChildTrxnRegisterId;
    }

    public void setOnlineChildTrxnRegisterId(int onlineChildTrxnRegisterId) {
        this.onlineChildTrxnRegisterId = onlineChildTrxnRegisterId;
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

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
