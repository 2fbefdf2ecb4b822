/*
 * Holds one message inside a conversation's chatData array: its text, time, owner type and owner
 * photo as strings, plus the server's comment id. Gson fills it by the JSON keys in
 * @SerializedName, which must match the reply exactly, including the spelling of ownerrphoto.
 */
package com.LorveZa.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One chat message of a conversation.
 */
public class ChatDatum implements Serializable {

    @SerializedName("ownerrphoto")
    @Expose
    private String ownerrphoto;
    @SerializedName("commentText")
    @Expose
    private String commentText;
    @SerializedName("notificationOwnerType")
    @Expose
    private String notificationOwnerType;
    @SerializedName("commentDateTime")
    @Expose
    private String commentDateTime;
    /**
     * An Integer rather than an int, so a message whose reply lacks this key gives null instead of
     * 0. Unboxing that null into an int, as passing it to the int parameter of the DBGetChatDetail
     * constructor would, throws NullPointerException.
     */
    @SerializedName("notificationCommentID")
    @Expose
    private Integer notificationCommentID;

    public String getOwnerrphoto() {
        return ownerrphoto;
    }

    public void setOwnerrphoto(String ownerrphoto) {
        this.ownerrphoto = ownerrphoto;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getNotificationOwnerType() {
        return notificationOwnerType;
    }

    public void setNotificationOwnerType(String notificationOwnerType) {
        this.notificationOwnerType = notificationOwnerType;
    }

    public String getCommentDateTime() {
        return commentDateTime;
    }

    public void setCommentDateTime(String commentDateTime) {
        this.commentDateTime = commentDateTime;
    }

    public Integer getNotificationCommentID() {
        return notificationCommentID;
    }

    public void setNotificationCommentID(Integer notificationCommentID) {
        this.notificationCommentID = notificationCommentID;
    }
}
