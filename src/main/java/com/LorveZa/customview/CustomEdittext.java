/*
 * EditText that applies the shared typeface from AppFont in all three constructors, covering
 * creation from code, from XML and from XML with a style attribute. The font asset is loaded once
 * and reused by every instance.
 */
package com.LorveZa.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText in the app font.
 */
public class CustomEdittext extends AppCompatEditText {

    public CustomEdittext(Context context) {
        super(context);
        setTypeface(AppFont.get(context));
    }

    public CustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppFont.get(context));
    }

    public CustomEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppFont.get(context));
    }
}
