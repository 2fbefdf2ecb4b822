/*
 * Holds one device contact's name and a list of its numbers; the list starts empty rather than
 * null.
 */
package com.LorveZa.model.request;

import java.util.ArrayList;
import java.util.List;

/**
 * A device contact: its name and its numbers (MultipleContact items).
 */
public class ContactVO {

    private String contactName;
    private List multipleContactList = new ArrayList();

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public List getMultipleContactList() {
        return multipleContactList;
    }

    /**
     * Replaces the list object itself, so passing null makes the getter return null.
     */
    public void setMultipleContactList(List multipleContactList) {
        this.multipleContactList = multipleContactList;
    }
}
