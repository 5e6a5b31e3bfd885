package com.dordadex.butterfly.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.enums.CustomFontEnum;

import java.util.HashMap;

/**
 * Fonts from the assets, named by string resources that hold their asset paths.
 */
public final class FontUtils {

    /** Each font is read from the assets once. */
    private static final HashMap<String, Typeface> sTypefaces = new HashMap<>();

    private FontUtils() {
    }

    /**
     * The string resource of the font with that CustomFontEnum value; Roboto Regular for any value
     * that is not Roboto Bold's.
     */
    @StringRes
    public static int getFontRes(int value) {
        return value == CustomFontEnum.ROBOTO_BOLD.getValue() ? R.string.font_roboto_bold : R.string.font_roboto_regular;
    }

    @StringRes
    public static int getFontRes(CustomFontEnum font) {
        return getFontRes(font.getValue());
    }

    public static Typeface getTypeFace(Context context, @StringRes int fontName) {
        String path = context.getString(fontName);
        synchronized (sTypefaces) {
            Typeface typeface = sTypefaces.get(path);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                sTypefaces.put(path, typeface);
            }
            return typeface;
        }
    }

    /**
     * Sets the typeface on a TextView, or on every TextView inside a ViewGroup.
     */
    public static void overrideFonts(Context context, View view, Typeface typeface) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                overrideFonts(context, group.getChildAt(i), typeface);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }
}
