/*
 * Holds five text values for an insight entry, each stored and returned unchanged through a getter
 * and setter, with null accepted.
 */
package com.LorveZa.model;

public class InsightModel {
    /**
     * Package-private fields, so same-package classes can skip the accessors; isViewed is text,
     * not a boolean.
     */
    String flag, knowledgeBoxID,isViewed,Type,Url;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getKnowledgeBoxID() {
        return knowledgeBoxID;
    }

    public void setKnowledgeBoxID(String knowledgeBoxID) {
        this.knowledgeBoxID = knowledgeBoxID;
    }

    public String getIsViewed() {
        return isViewed;
    }

    public void setIsViewed(String isViewed) {
        this.isViewed = isViewed;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
