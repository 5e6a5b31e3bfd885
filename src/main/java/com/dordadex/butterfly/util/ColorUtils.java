package com.dordadex.butterfly.util;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The colour with its alpha multiplied by factor: 0.3f turns an opaque colour 30% opaque.
     */
    @ColorInt
    public static int adjustAlpha(@ColorInt int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Light when its perceived brightness is at least half; alpha is not considered.
     */
    public static boolean isColorLight(@ColorInt int color) {
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return brightness >= 0.5;
    }
}
