/*
 * Carries a contact id, a last sync time and a day count, all as unparsed text set through plain
 * accessors.
 */
package com.LorveZa.model.request;

public class ActionableActNow {

    /**
     * noofDays stays a String, so no numeric range is checked here.
     */
    private String contactId, lastSyncDateTime, noofDays;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getNoofDays() {
        return noofDays;
    }

    public void setNoofDays(String noofDays) {
        this.noofDays = noofDays;
    }

    public String getLastSyncDateTime() {
        return lastSyncDateTime;
    }

    public void setLastSyncDateTime(String lastSyncDateTime) {
        this.lastSyncDateTime = lastSyncDateTime;
    }
}
