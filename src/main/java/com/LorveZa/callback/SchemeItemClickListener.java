/*
 * Item click callback carrying the scheme as an untyped Object plus its view.
 */
package com.LorveZa.callback;

import android.view.View;

public interface SchemeItemClickListener {
    void onItemClick(Object scheme, View view);
}
