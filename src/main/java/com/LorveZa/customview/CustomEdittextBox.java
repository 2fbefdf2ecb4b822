/*
 * EditText that applies the typeface cached in AppFont from each constructor, so these boxes match
 * the app's other text whether they are made in code or inflated from XML with or without a style
 * attribute.
 */
package com.LorveZa.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * One digit box of the PIN entry, in the app font.
 */
public class CustomEdittextBox extends AppCompatEditText {

    public CustomEdittextBox(Context context) {
        super(context);
        setTypeface(AppFont.get(context));
    }

    public CustomEdittextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppFont.get(context));
    }

    public CustomEdittextBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppFont.get(context));
    }
}
