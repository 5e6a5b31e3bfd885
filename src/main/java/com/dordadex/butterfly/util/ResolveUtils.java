package com.dordadex.butterfly.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;

public final class ResolveUtils {

    private ResolveUtils() {
    }

    /**
     * The colour that the context's theme gives the attribute, or 0 when it gives none.
     */
    @ColorInt
    public static int resolveColor(Context context, @AttrRes int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }
}
