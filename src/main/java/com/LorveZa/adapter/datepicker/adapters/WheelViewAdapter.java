package com.LorveZa.adapter.datepicker.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Date Wheel adapter interface
 */

public interface WheelViewAdapter {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a view item by index.
     *
     * @param index       the item index.
     * @param convertView the view to reuse, if any.
     * @param parent      the wheel item's parent.
     * @return the wheel item's view.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets empty item which is  to display when View item is null.
     *
     * @param convertView the view to reuse, if any.
     * @param parent      the wheel item's parent.
     * @return the wheel item's view.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Registers an observer that is told when this adapter's items change. Remove it with
     * unregisterDataSetObserver when it is no longer needed.
     */
    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);
}
