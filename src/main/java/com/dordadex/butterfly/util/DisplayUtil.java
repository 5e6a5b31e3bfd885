/*
 * Converts dp to pixels by screen density, rounded: 10 dp at density 2.75 gives 28 px.
 */
package com.dordadex.butterfly.util;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
