/*
 * Two-field request body; Gson writes partyId and contactId as strings under keys equal to their
 * names, and unset fields stay null.
 */
package com.LorveZa.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of createiin, getIINList and getMFCornerList.
 */
public class IINRequest {

    @SerializedName("partyId")
    @Expose
    private String partyId;
    /**
     * Held as text, so the caller converts a numeric id first, turning 7 into "7".
     */
    @SerializedName("contactId")
    @Expose
    private String contactId;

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
}
