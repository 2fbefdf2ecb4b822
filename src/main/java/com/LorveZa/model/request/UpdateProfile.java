/*
 * Request body of profile fields, sent as JSON with keys equal to the field names. Every value is
 * a string, including the dates and marital status, and no format is checked here. Fields left
 * unset stay null, and Gson leaves null fields out of the body by default.
 */
package com.LorveZa.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of updateProfile: the editable profile fields.
 */
public class UpdateProfile {

    /**
     * Identifies whose profile is changed; it is the only id this body carries.
     */
    @SerializedName("contactId")
    @Expose
    private String contactId;
    /**
     * Dates are plain text passed through unchanged, so the caller decides their format;
     * anniversaryDate works the same way.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    /**
     * The address is split over three free-text lines, address1 to address3, each set on its own.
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
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("anniversaryDate")
    @Expose
    private String anniversaryDate;
    /**
     * Stored exactly as given; no set of allowed values is enforced here.
     */
    @SerializedName("maritalStatus")
    @Expose
    private String maritalStatus;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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
}
