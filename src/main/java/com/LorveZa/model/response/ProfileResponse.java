/*
 * Maps the profile reply through Gson into status, reasonCode and responseListObject, a list of
 * ResponseListObjectBean profiles with the client first and family members after. Each bean mixes
 * int ids, String personal and address fields, two boolean markers and three String settings, all
 * filled by key name. Only the position in the list marks which profile is the client. Reading the
 * client as element 0 therefore needs a non-empty list, because get(0) on the empty default throws
 * IndexOutOfBoundsException.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the profile reply: the client first, then the family members.
 */
public class ProfileResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    @SerializedName("responseListObject")
    @Expose
    private List<ProfileResponse.ResponseListObjectBean> responseListObject = new ArrayList<>();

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

    public List<ProfileResponse.ResponseListObjectBean> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<ProfileResponse.ResponseListObjectBean> responseListObject) {
        this.responseListObject = responseListObject;
    }

    /**
     * One profile; dates are "dd/MM/yyyy HH:mm:ss", maritalStatus a code 13001-13004.
     */
    public static class ResponseListObjectBean implements Serializable {

        /**
         * partyId and contactId are ints that become 0 when their key is missing. No field in the
         * bean marks the client; only its position in the list does.
         */
        @SerializedName("partyId")
        @Expose
        private int partyId;
        @SerializedName("contactId")
        @Expose
        private int contactId;
        /**
         * salutation, firstName and lastName are separate fields. When joining them into a full
         * name, any null part must be handled, because String concatenation turns a null into the
         * text "null".
         */
        @SerializedName("salutation")
        @Expose
        private String salutation;
        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        /**
         * Kept as a String so that a leading 0 or a + prefix survives. Converting it to a number
         * would drop them.
         */
        @SerializedName("mobileNo")
        @Expose
        private String mobileNo;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * Like anniversaryDate, this is text in the pattern the class comment gives. Parsing needs
         * that exact pattern, and a null value cannot be parsed.
         */
        @SerializedName("dob")
        @Expose
        private String dob;
        @SerializedName("anniversaryDate")
        @Expose
        private String anniversaryDate;
        /**
         * The code is held as a String, so matching it against the codes in the class comment must
         * compare text, not ints.
         */
        @SerializedName("maritalStatus")
        @Expose
        private String maritalStatus;
        @SerializedName("taxStatus")
        @Expose
        private String taxStatus;
        /**
         * Stored exactly as sent; this class performs no format check on it.
         */
        @SerializedName("panNo")
        @Expose
        private String panNo;
        /**
         * The address comes as three separate lines, and any of them is null when its key is
         * absent. A join that skips nulls avoids "null" appearing in the text.
         */
        @SerializedName("address1")
        @Expose
        private String address1;
        @SerializedName("address2")
        @Expose
        private String address2;
        @SerializedName("address3")
        @Expose
        private String address3;
        /**
         * Holds whatever String the reply sends for the photo; no decoding is done here.
         */
        @SerializedName("clientPhoto")
        @Expose
        private String clientPhoto;
        /**
         * iin and ucc are primitives, so a missing key reads false, exactly like an explicit
         * false.
         */
        @SerializedName("iin")
        @Expose
        private boolean iin;
        @SerializedName("ucc")
        @Expose
        private boolean ucc;
        /**
         * These three settings are opaque Strings. This class neither parses nor validates them,
         * so any split or lookup must be done by whoever reads them.
         */
        @SerializedName("allowedTxnAccess")
        @Expose
        private String allowedTxnAccess;
        @SerializedName("allowedPlatform")
        @Expose
        private String allowedPlatform;
        @SerializedName("defaultTxnEngine")
        @Expose
        private String defaultTxnEngine;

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

        public String getSalutation() {
            return salutation;
        }

        public void setSalutation(String salutation) {
            this.salutation = salutation;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getAnniversaryDate() {
            return anniversaryDate;
        }

        public void setAnniversaryDate(String anniversaryDate) {
            this.anniversaryDate = anniversaryDate;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public String getTaxStatus() {
            return taxStatus;
        }

        public void setTaxStatus(String taxStatus) {
            this.taxStatus = taxStatus;
        }

        public String getPanNo() {
            return panNo;
        }

        public void setPanNo(String panNo) {
            this.panNo = panNo;
        }

        public String getAddress1() {
            return address1;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public String getAddress2() {
            return address2;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public String getAddress3() {
            return address3;
        }

        public void setAddress3(String address3) {
            this.address3 = address3;
        }

        public String getClientPhoto() {
            return clientPhoto;
        }

        public void setClientPhoto(String clientPhoto) {
            this.clientPhoto = clientPhoto;
        }

        public boolean isIin() {
            return iin;
        }

        public void setIin(boolean iin) {
            this.iin = iin;
        }

        public boolean isUcc() {
            return ucc;
        }

        public void setUcc(boolean ucc) {
            this.ucc = ucc;
        }

        public String getAllowedTxnAccess() {
            return allowedTxnAccess;
        }

        public void setAllowedTxnAccess(String allowedTxnAccess) {
            this.allowedTxnAccess = allowedTxnAccess;
        }

        public String getAllowedPlatform() {
            return allowedPlatform;
        }

        public void setAllowedPlatform(String allowedPlatform) {
            this.allowedPlatform = allowedPlatform;
        }

        public String getDefaultTxnEngine() {
            return defaultTxnEngine;
        }

        public void setDefaultTxnEngine(String defaultTxnEngine) {
            this.defaultTxnEngine = defaultTxnEngine;
        }
    }
}
