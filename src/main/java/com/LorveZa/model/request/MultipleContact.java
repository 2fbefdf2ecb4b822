package com.LorveZa.model.request;

/**
 * One phone number of a device contact.
 */
public class MultipleContact {

    private String multipleContacts;

    public String getMultipleContacts() {
        return multipleContacts;
    }

    public void setMultipleContacts(String multipleContacts) {
        this.multipleContacts = multipleContacts;
    }
}
