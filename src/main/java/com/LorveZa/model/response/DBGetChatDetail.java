/*
 * Carries a chat message as read from the local database. The constructor sets every field at
 * once, in the order local row id, queryId, message, type, date, photo and server comment id, and
 * each field can later be changed through its setter. It has no Gson annotations, so it is built
 * by hand rather than parsed from JSON.
 */
package com.LorveZa.model.response;

/**
 * A chat row of the local database. ID is the local row id; notificationCommentID is the server's
 * comment id, 0 while the message is not yet sent.
 */
public class DBGetChatDetail {

    private int ID;
    private int queryId;
    private String message;
    private String type;
    private String date;
    private String photo;
    /**
     * Held as an int, so a nullable server id from ChatDatum has to be turned into a number before
     * it is stored here.
     */
    private int notificationCommentID;

    public DBGetChatDetail(int ID, int queryId, String message, String type, String date, String photo, int notificationCommentID) {
        this.ID = ID;
        this.queryId = queryId;
        this.message = message;
        this.type = type;
        this.date = date;
        this.photo = photo;
        this.notificationCommentID = notificationCommentID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getQueryId() {
        return queryId;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getNotificationCommentID() {
        return notificationCommentID;
    }

    public void setNotificationCommentID(int notificationCommentID) {
        this.notificationCommentID = notificationCommentID;
    }
}
