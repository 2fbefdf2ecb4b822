/*
 * Item click callback carrying the goal as an untyped Object plus its view.
 */
package com.LorveZa.callback;

import android.view.View;

public interface GoalsItemClickListener {
    void onItemClick(Object goal, View view);
}
