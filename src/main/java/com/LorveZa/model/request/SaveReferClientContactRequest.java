/*
 * Gson request body for a referral: the referring client's party and contact ids plus the referred
 * person's name, number, e-mail and interests. Each field is a string written under the JSON key
 * equal to its name.
 */
package com.LorveZa.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of saveReferClientData; interests holds the ticked codeValueIds joined by ",".
 */
public class SaveReferClientContactRequest {

    @SerializedName("partyId")
    @Expose
    private String partyId;
    @SerializedName("contactId")
    @Expose
    private String contactId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as text, so a leading zero or plus sign is sent as typed.
     */
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    /**
     * A single comma-joined string, not a JSON array. Ticked ids 3 and 8 give "3,8", and the
     * setter stores it without checking the format.
     */
    @SerializedName("interests")
    @Expose
    private String interests;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }
}
