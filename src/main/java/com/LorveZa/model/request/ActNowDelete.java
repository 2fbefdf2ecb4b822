/*
 * Carries two text identifiers with no checks on their values.
 */
package com.LorveZa.model.request;

public class ActNowDelete {

    private String actionStatusId;
    private String onlineChildTrxnRegisterId;

    public String getActionStatusId() {
        return actionStatusId;
    }

    public void setActionStatusId(String actionStatusId) {
        this.actionStatusId = actionStatusId;
    }

    /**
     * This accessor pair is named OnlineTrxnRegisterId but reads and writes the
     * onlineChildTrxnRegisterId field.
     */
    public String getOnlineTrxnRegisterId() {
        return onlineChildTrxnRegisterId;
    }

    public void setOnlineTrxnRegisterId(String onlineChildTrxnRegisterId) {
        this.onlineChildTrxnRegisterId = onlineChildTrxnRegisterId;
    }
}
