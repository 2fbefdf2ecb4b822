/*
 * Maps the scheme fact sheet reply through Gson into status, reasonCode and one ResponseObject,
 * whose companyWiseAssetAlloc list holds one CompanyWiseAssetAlloc per company. The types nest
 * three deep, so a reader calls getResponseObject().getCompanyWiseAssetAlloc() and must check the
 * first step for null. Every level implements Serializable, so the tree serializes as one unit.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the scheme fact sheet reply.
 */
public class SchemeInvestorDataModel implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    @SerializedName("responseObject")
    @Expose
    private SchemeInvestorDataModel.ResponseObject responseObject;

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

    public SchemeInvestorDataModel.ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(SchemeInvestorDataModel.ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    /**
     * Fact sheet of one scheme.
     */
    public static class ResponseObject implements Serializable {

        @SerializedName("companyWiseAssetAlloc")
        @Expose
        private List<SchemeInvestorDataModel.ResponseObject.CompanyWiseAssetAlloc> companyWiseAssetAlloc = new ArrayList<>();

        public List<SchemeInvestorDataModel.ResponseObject.CompanyWiseAssetAlloc> getCompanyWiseAssetAlloc() {
            return companyWiseAssetAlloc;
        }

        public void setCompanyWiseAssetAlloc(List<SchemeInvestorDataModel.ResponseObject.CompanyWiseAssetAlloc> companyWiseAssetAlloc) {
            this.companyWiseAssetAlloc = companyWiseAssetAlloc;
        }

        /**
         * One company's share of the scheme; allocation is display text.
         */
        public static class CompanyWiseAssetAlloc implements Serializable {

            @SerializedName("companyName")
            @Expose
            private String companyName;
            /**
             * This is display text, so summing or sorting allocations needs parsing first. A
             * String sort compares characters, which places "9" after "10".
             */
            @SerializedName("allocation")
            @Expose
            private String allocation;

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getAllocation() {
                return allocation;
            }

            public void setAllocation(String allocation) {
                this.allocation = allocation;
            }
        }
    }
}
