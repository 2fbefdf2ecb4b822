/*
 * Holds a list response mapped by Gson: a status string plus a list of entries, each carrying
 * identifiers, names, paging values, permission flags kept as text, and whole-number return
 * figures. Every field is marked @Expose and named by @SerializedName, so a Gson instance that
 * requires @Expose still maps all of them. Both the response and its entries are Serializable, so
 * the whole object can go through OfaSharedPreferences.putObject.
 */
package com.LorveZa.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AmcListResponse implements Serializable {

    /**
     * Gson uses the implicit no-argument constructor, so a response without this key keeps this
     * empty list instead of null.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<AmcListResponse.ResponseListObject> responseListObject = new ArrayList<AmcListResponse.ResponseListObject>();

    public List<AmcListResponse.ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through the getter.
     */
    public void setResponseListObject(List<AmcListResponse.ResponseListObject> responseListObject) {
        this.responseListObject = responseListObject;
    }

    /**
     * Kept as raw text; nothing here checks or maps the status value.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A non-static inner class, so an entry built in code with new needs an enclosing
     * AmcListResponse instance, and serializing an entry also writes that enclosing response.
     */
    public class ResponseListObject implements Serializable{


        /**
         * Numeric fields are boxed Integer, so a key that is absent leaves null, and callers must
         * check before unboxing.
         */
        @SerializedName("amcId")
        @Expose
        private Integer amcId;
        @SerializedName("amcName")
        @Expose
        private String amcName;
        @SerializedName("amcCode")
        @Expose
        private String amcCode;
        /**
         * Paging values are repeated on each entry and stored exactly as received.
         */
        @SerializedName("pageNo")
        @Expose
        private Integer pageNo;
        @SerializedName("pageSize")
        @Expose
        private Integer pageSize;
        @SerializedName("amcLogourl")
        @Expose
        private String amcLogourl;
        /**
         * Kept as a single string; nothing in this class splits or parses the days it holds.
         */
        @SerializedName("sipDebitDays")
        @Expose
        private String sipDebitDays;
        @SerializedName("lastModifiedBy")
        @Expose
        private Integer lastModifiedBy;
        @SerializedName("offerDocumentURL")
        @Expose
        private String offerDocumentURL;
        /**
         * The allowed flags are strings rather than booleans, so callers compare the text
         * themselves.
         */
        @SerializedName("sipAllowed")
        @Expose
        private String sipAllowed;
        @SerializedName("purchaseAllowed")
        @Expose
        private String purchaseAllowed;
        /**
         * Return figures are Integer, so a JSON value with a fraction such as 12.5 fails to parse
         * instead of being rounded.
         */
        @SerializedName("threeYearsReturns")
        @Expose
        private Integer threeYearsReturns;
        @SerializedName("oneWeekReturns")
        @Expose
        private Integer oneWeekReturns;
        @SerializedName("oneMonthReturns")
        @Expose
        private Integer oneMonthReturns;
        @SerializedName("threeMonthReturns")
        @Expose
        private Integer threeMonthReturns;
        @SerializedName("sixMonthReturns")
        @Expose
        private Integer sixMonthReturns;
        @SerializedName("oneYearReturns")
        @Expose
        private Integer oneYearReturns;
        @SerializedName("fiveYearsReturns")
        @Expose
        private Integer fiveYearsReturns;
        /**
         * Linking identifiers are Integer, and folioNo below is a string, so any leading zeros in
         * a folio number survive.
         */
        @SerializedName("buId")
        @Expose
        private Integer buId;
        @SerializedName("partyId")
        @Expose
        private Integer partyId;
        @SerializedName("folioNo")
        @Expose
        private String folioNo;
        @SerializedName("productAssetClassId")
        @Expose
        private Integer productAssetClassId;
        @SerializedName("productTypeId")
        @Expose
        private Integer productTypeId;
        @SerializedName("productCategoryId")
        @Expose
        private Integer productCategoryId;


        /**
         * The accessors below only read or replace one field each, with no validation, and getters
         * may return null.
         */
        public Integer getBuId() {
            return buId;
        }

        public void setBuId(Integer buId) {
            this.buId = buId;
        }

        public Integer getPartyId() {
            return partyId;
        }

        public void setPartyId(Integer partyId) {
            this.partyId = partyId;
        }

        public String getFolioNo() {
            return folioNo;
        }

        public void setFolioNo(String folioNo) {
            this.folioNo = folioNo;
        }

        public Integer getProductAssetClassId() {
            return productAssetClassId;
        }

        public void setProductAssetClassId(Integer productAssetClassId) {
            this.productAssetClassId = productAssetClassId;
        }

        public Integer getProductTypeId() {
            return productTypeId;
        }

        public void setProductTypeId(Integer productTypeId) {
            this.productTypeId = productTypeId;
        }

        public Integer getProductCategoryId() {
            return productCategoryId;
        }

        public void setProductCategoryId(Integer productCategoryId) {
            this.productCategoryId = productCategoryId;
        }


        /**
         * Return getters hand back the Integer as parsed; a null means the key was missing or null
         * in the JSON.
         */
        public Integer getThreeYearsReturns() {
            return threeYearsReturns;
        }

        public void setThreeYearsReturns(Integer threeYearsReturns) {
            this.threeYearsReturns = threeYearsReturns;
        }

        public Integer getOneWeekReturns() {
            return oneWeekReturns;
        }

        public void setOneWeekReturns(Integer oneWeekReturns) {
            this.oneWeekReturns = oneWeekReturns;
        }

        public Integer getOneMonthReturns() {
            return oneMonthReturns;
        }

        public void setOneMonthReturns(Integer oneMonthReturns) {
            this.oneMonthReturns = oneMonthReturns;
        }

        public Integer getThreeMonthReturns() {
            return threeMonthReturns;
        }

        public void setThreeMonthReturns(Integer threeMonthReturns) {
            this.threeMonthReturns = threeMonthReturns;
        }

        public Integer getSixMonthReturns() {
            return sixMonthReturns;
        }

        public void setSixMonthReturns(Integer sixMonthReturns) {
            this.sixMonthReturns = sixMonthReturns;
        }

        public Integer getOneYearReturns() {
            return oneYearReturns;
        }

        public void setOneYearReturns(Integer oneYearReturns) {
            this.oneYearReturns = oneYearReturns;
        }

        public Integer getFiveYearsReturns() {
            return fiveYearsReturns;
        }

        public void setFiveYearsReturns(Integer fiveYearsReturns) {
            this.fiveYearsReturns = fiveYearsReturns;
        }

        /**
         * amcId may be null when the response omits it, so compare it with equals rather than with
         * ==.
         */
        public Integer getAmcId() {
            return amcId;
        }

        public void setAmcId(Integer amcId) {
            this.amcId = amcId;
        }

        public String getAmcName() {
            return amcName;
        }

        public void setAmcName(String amcName) {
            this.amcName = amcName;
        }

        public String getAmcCode() {
            return amcCode;
        }

        public void setAmcCode(String amcCode) {
            this.amcCode = amcCode;
        }

        /**
         * The paging getters return the values sent back on this entry and compute nothing
         * themselves.
         */
        public Integer getPageNo() {
            return pageNo;
        }

        public void setPageNo(Integer pageNo) {
            this.pageNo = pageNo;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public String getAmcLogourl() {
            return amcLogourl;
        }

        public void setAmcLogourl(String amcLogourl) {
            this.amcLogourl = amcLogourl;
        }

        /**
         * Returns the days text unchanged; callers do any splitting themselves.
         */
        public String getSipDebitDays() {
            return sipDebitDays;
        }

        public void setSipDebitDays(String sipDebitDays) {
            this.sipDebitDays = sipDebitDays;
        }

        public Integer getLastModifiedBy() {
            return lastModifiedBy;
        }

        public void setLastModifiedBy(Integer lastModifiedBy) {
            this.lastModifiedBy = lastModifiedBy;
        }

        public String getOfferDocumentURL() {
            return offerDocumentURL;
        }

        public void setOfferDocumentURL(String offerDocumentURL) {
            this.offerDocumentURL = offerDocumentURL;
        }

        /**
         * These flag getters return the raw strings, and their comparison rules live with the
         * callers.
         */
        public String getSipAllowed() {
            return sipAllowed;
        }

        public void setSipAllowed(String sipAllowed) {
            this.sipAllowed = sipAllowed;
        }

        public String getPurchaseAllowed() {
            return purchaseAllowed;
        }

        /**
         * The last setter in the class; like the others, it replaces the field with no checks.
         */
        public void setPurchaseAllowed(String purchaseAllowed) {
            this.purchaseAllowed = purchaseAllowed;
        }


    }

}
