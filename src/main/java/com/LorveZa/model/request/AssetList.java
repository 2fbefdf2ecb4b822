/*
 * Carries a party id, contact id and last sync time as text, set at construction or through
 * setters.
 */
package com.LorveZa.model.request;

public class AssetList {

    private String partyId;

    private String contactId;

    private String lastSyncDateTime;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public AssetList() {
    }

    /**
     * All three parameters are String, so swapped arguments still compile; keep the order party,
     * contact, sync time.
     */
    public AssetList(String partyId, String contactId, String lastSyncDateTime) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.lastSyncDateTime = lastSyncDateTime;
    }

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

    public String getLastSyncDateTime() {
        return lastSyncDateTime;
    }

    public void setLastSyncDateTime(String lastSyncDateTime) {
        this.lastSyncDateTime = lastSyncDateTime;
    }
}
