/*
 * Single no-argument callback named notifyToolbar; no data is passed.
 */
package com.LorveZa.callback;

public interface InboxMessageCount {

    void notifyToolbar();
}
