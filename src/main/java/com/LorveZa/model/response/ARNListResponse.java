/*
 * Holds the parsed advisor list reply: Gson fills status and reasonCode from the JSON keys named
 * in each @SerializedName, and turns each element of the responseListObject array into a nested
 * ResponseListObject. Callers read the reply through the getters, and the setters only replace
 * fields. The outer class and its nested class both implement Serializable, so a whole reply, list
 * included, can be written with Java serialization.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the advisor (ARN) list reply.
 */
public class ARNListResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    /**
     * Starts as an empty ArrayList, so a reply without this key leaves an empty list rather than
     * null; the setter stores whatever it is given, null included.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<ARNListResponse.ResponseListObject> responseListObject = new ArrayList<>();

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
     * Returns the stored list itself, not a copy, so edits made by the caller change this reply.
     */
    public List<ARNListResponse.ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<ARNListResponse.ResponseListObject> responseListObject) {
        this.responseListObject = responseListObject;
    }

    /**
     * One advisor: name parts, photo and logo paths relative to the photo base URL.
     */
    public static class ResponseListObject implements Serializable {

        /**
         * Every field here is a String, so a key missing from the JSON leaves null rather than a
         * default value.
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
        @SerializedName("photo")
        @Expose
        private String photo;
        @SerializedName("logo")
        @Expose
        private String logo;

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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
