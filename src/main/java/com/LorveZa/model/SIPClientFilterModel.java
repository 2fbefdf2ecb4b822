/*
 * Pairs a client name with a selection flag; the flag defaults to false until setSelected is
 * called.
 */
package com.LorveZa.model;

public class SIPClientFilterModel {
    String filterClientName;
    boolean isSelected;

    public String getFilterClientName() {
        return filterClientName;
    }

    public void setFilterClientName(String filterClientName) {
        this.filterClientName = filterClientName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
