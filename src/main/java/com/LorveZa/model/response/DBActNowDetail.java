package com.LorveZa.model.response;

/**
 * Act-now row of the local database: the stored actionable transaction and its
 * onlineChildTrxnRegisterId.
 */
public class DBActNowDetail {

    private int id;
    private ActionableResponseListObject model;

    public DBActNowDetail(int id, ActionableResponseListObject model) {
        this.id = id;
        this.model = model;
    }

    public int getId() {
        return id;
    }

    public ActionableResponseListObject getModel() {
        return model;
    }
}
