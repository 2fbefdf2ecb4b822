/*
 * Callback that tells the implementer whether its save menu item should show.
 */
package com.LorveZa.callback;

public interface  ClientProfileMenuInterface {

    void setSaveMenuVisible(boolean isMenuItemVisible);
}
