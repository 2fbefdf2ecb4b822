/*
 * Click callback that passes the clicked view together with its list position.
 */
package com.LorveZa.callback;

import android.view.View;

public interface ClickListener {
    void onClick(View view,int position);
}
