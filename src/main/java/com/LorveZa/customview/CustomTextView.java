/*
 * TextView that applies the shared AppFont typeface in each of its three constructors, so text
 * looks the same whether the view is created in code or inflated from XML. The asset font is read
 * once and shared by all instances.
 */
package com.LorveZa.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the app font.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
        setTypeface(AppFont.get(context));
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppFont.get(context));
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppFont.get(context));
    }
}
