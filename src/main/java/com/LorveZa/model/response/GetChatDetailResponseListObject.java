/*
 * Groups one conversation's messages under its queryId and contactId as Gson reads them; both ids
 * are Integer, so either is null when its key is missing.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One conversation (query) with its messages.
 */
public class GetChatDetailResponseListObject implements Serializable {

    @SerializedName("queryId")
    @Expose
    private Integer queryId;
    @SerializedName("contactId")
    @Expose
    private Integer contactId;
    /**
     * Empty ArrayList by default, so a conversation with no chatData key has no messages rather
     * than a null list; the getter returns this same list.
     */
    @SerializedName("chatData")
    @Expose
    private List<ChatDatum> chatData = new ArrayList<>();

    public Integer getQueryId() {
        return queryId;
    }

    public void setQueryId(Integer queryId) {
        this.queryId = queryId;
    }

    public Integer getContactId() {
        return contactId;
    }

    public void setContactId(Integer contactId) {
        this.contactId = contactId;
    }

    public List<ChatDatum> getChatData() {
        return chatData;
    }

    public void setChatData(List<ChatDatum> chatData) {
        this.chatData = chatData;
    }
}
