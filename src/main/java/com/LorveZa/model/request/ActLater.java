package com.LorveZa.model.request;

/**
 * Act-later row of the local database: wraps the actionable transaction
 * (an ActionableResponseListObject) that was stored.
 */
public class ActLater {

    private int id;
    private Object model;

    public ActLater(int id, Object model) {
        this.id = id;
        this.model = model;
    }

    public int getId() {
        return id;
    }

    public Object getModel() {
        return model;
    }
}
