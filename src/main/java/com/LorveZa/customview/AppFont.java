package com.LorveZa.customview;

import android.content.Context;
import android.graphics.Typeface;

import com.LorveZa.R;

/**
 * The app font, read once from the asset that R.string.FONT_PROXIMANOVAREGULAR names.
 */
class AppFont {

    private static Typeface typeface;

    static synchronized Typeface get(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.FONT_PROXIMANOVAREGULAR));
        }
        return typeface;
    }
}
