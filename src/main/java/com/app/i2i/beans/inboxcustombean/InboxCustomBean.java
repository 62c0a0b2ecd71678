/*
 * Holds two lists side by side, ConvesationBean entries and ExpiringBean entries, with plain
 * accessors.
 */
package com.app.i2i.beans.inboxcustombean;

import java.util.ArrayList;

public class InboxCustomBean {

    /**
     * These package-private fields have no initial value, so both lists are null until the setters
     * run.
     */
    ArrayList<ConvesationBean> convesationBeen;
    ArrayList<ExpiringBean> expiringBeen;

    public ArrayList<ConvesationBean> getConvesationBeen() {
        return convesationBeen;
    }

    public void setConvesationBeen(ArrayList<ConvesationBean> convesationBeen) {
        this.convesationBeen = convesationBeen;
    }

    public ArrayList<ExpiringBean> getExpiringBeen() {
        return expiringBeen;
    }

    public void setExpiringBeen(ArrayList<ExpiringBean> expiringBeen) {
        this.expiringBeen = expiringBeen;
    }
}
