/*
 * Holds the authorize reply: Gson fills status, reasonCode and a list of nested ResponseListObject
 * entries. Each entry is one registration, identified by partyId and contactId and carrying the
 * partner name and the client's contact details. Both classes implement Serializable, which lets
 * the whole reply, list and entries included, be placed in an Intent extra; an element that was
 * not Serializable would make that serialization fail.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the authorize reply: the client's registrations, one per advisor. Passed on as the "ARNList" extra.
 */
public class AuthorizeResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    /**
     * Initialised to an empty ArrayList, so a reply with no such key gives an empty list; the
     * setter can replace it with anything, null included.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<AuthorizeResponse.ResponseListObject> responseListObject = new ArrayList<>();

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

    /**
     * Returns the list held by this object, so sorting or removing through it alters the reply
     * itself.
     */
    public List<AuthorizeResponse.ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<AuthorizeResponse.ResponseListObject> responseListObject) {
        this.responseListObject = responseListObject;
    }

    /**
     * One registration of the client with an advisor.
     */
    public static class ResponseListObject implements Serializable {

        /**
         * partyId and contactId are primitive ints, so an absent key reads as 0, not null.
         */
        @SerializedName("partyId")
        @Expose
        private int partyId;
        @SerializedName("contactId")
        @Expose
        private int contactId;
        /**
         * partnerName is a String like the rest of the entry's text fields, and each stays null
         * when its key is missing.
         */
        @SerializedName("partnerName")
        @Expose
        private String partnerName;
        @SerializedName("salutation")
        @Expose
        private String salutation;
        @SerializedName("clientName")
        @Expose
        private String clientName;
        /**
         * mobileNo is held as text, so leading zeros and any plus sign survive as sent.
         */
        @SerializedName("mobileNo")
        @Expose
        private String mobileNo;
        @SerializedName("emailId")
        @Expose
        private String emailId;
        /**
         * photo is stored as the string sent; no URL is built from it here.
         */
        @SerializedName("photo")
        @Expose
        private String photo;

        public int getPartyId() {
            return partyId;
        }

        public void setPartyId(int partyId) {
            this.partyId = partyId;
        }

        public int getContactId() {
            return contactId;
        }

        public void setContactId(int contactId) {
            this.contactId = contactId;
        }

        public String getPartnerName() {
            return partnerName;
        }

        public void setPartnerName(String partnerName) {
            this.partnerName = partnerName;
        }

        public String getSalutation() {
            return salutation;
        }

        public void setSalutation(String salutation) {
            this.salutation = salutation;
        }

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
