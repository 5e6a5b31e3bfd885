package com.dordadex.butterfly.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.support.annotation.CheckResult;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Static helpers only; the private constructor blocks instantiation.
 */
public final class TintUtils {

    private TintUtils() {
    }

    /**
     * Creates a drawable and tints it to supplied color
     *
     * @param context     a valid context instance
     * @param resource    reference to drawable
     * @param tintColorId color to tint with
     * @return the supplied drawable tinted to the supplied color
     */
    public static Drawable createTintedDrawable(@NonNull Context context,
                                                @DrawableRes int resource, @ColorInt int tintColorId) {
        // tintColorId must be a resolved ARGB color, not an R.color id. A null drawable from the
        // loader passes through and yields null.
        Drawable loadedDrawable = ContextCompat.getDrawable(context, resource);
        return createTintedDrawable(loadedDrawable, tintColorId);
    }

    /**
     * Tint a loadedDrawable to another color
     *
     * @param loadedDrawable a drawable already loaded into memory, such as one pulled from the assets
     * @param tintColorId    color to tint with
     * @return the supplied drawable tinted to the supplied color
     */
    @CheckResult
    @Nullable
    public static Drawable createTintedDrawable(@Nullable Drawable loadedDrawable,
                                                @ColorInt int tintColorId) {
        // A null input gives null rather than throwing, so callers must check the result.
        if (loadedDrawable == null)
            return null;

        Drawable tintedDrawable;
        // tinting vector drawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && loadedDrawable instanceof VectorDrawable) {
            tintedDrawable = loadedDrawable;
            // SRC_IN keeps the drawable's own alpha and replaces only its color, so the
            // transparent areas of the shape stay transparent.
            loadedDrawable.setColorFilter(tintColorId, PorterDuff.Mode.SRC_IN);
        } else {
            // mutate() gives this instance its own state. Without it, the tint would spread to
            // every drawable loaded from the same resource.
            tintedDrawable = DrawableCompat.wrap(loadedDrawable.mutate());
            DrawableCompat.setTintMode(tintedDrawable, PorterDuff.Mode.SRC_IN);
            DrawableCompat.setTint(tintedDrawable, tintColorId);
        }

        return tintedDrawable;
    }

}// end of class
