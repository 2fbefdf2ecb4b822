/*
 * Gson writes these five string fields into the JSON request body. Each JSON key equals its field
 * name, and @Expose includes the field when only exposed fields are serialized.
 */
package com.LorveZa.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of clientReport: e-mails the client's report for a period (dates "yyyy-MM-dd").
 */
public class EmailAssetTrans {

    /**
     * Ids are kept as text, so they appear as JSON strings, such as "42" rather than 42.
     */
    @SerializedName("partyId")
    @Expose
    private String partyId;
    @SerializedName("contactId")
    @Expose
    private String contactId;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    /**
     * Unset fields stay null. Gson omits null fields by default, so they are absent from the body
     * rather than sent as null.
     */
    @SerializedName("endDate")
    @Expose
    private String endDate;

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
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
}
