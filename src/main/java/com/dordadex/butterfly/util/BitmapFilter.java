package com.dordadex.butterfly.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;

/**
 * Filters for the wallpaper shown behind the screens.
 */
public final class BitmapFilter {

    public static final int BLUR_STYLE = 1;

    /** The blur works on a bitmap this many times smaller, which also softens it. */
    private static final int BLUR_SCALE = 4;
    private static final int BLUR_RADIUS = 8;

    private BitmapFilter() {
    }

    /**
     * Style 1 (BLUR_STYLE) gives a blurred copy, a quarter of the size; any other style gives the
     * bitmap as it is.
     */
    public static Bitmap changeStyle(Context context, Bitmap bitmap, int style) {
        if (style != BLUR_STYLE) {
            return bitmap;
        }
        int width = Math.max(bitmap.getWidth() / BLUR_SCALE, 1);
        int height = Math.max(bitmap.getHeight() / BLUR_SCALE, 1);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        int[] pass = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // A box blur, once along the rows and once along the columns.
        boxBlur(pixels, pass, width, height, 1, width);
        boxBlur(pass, pixels, height, width, width, 1);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel with its BLUR_RADIUS neighbours on either side along one direction: lines
     * of length pixels, step apart inside a line, lineStep apart from line to line.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(i - BLUR_RADIUS, 0); k <= Math.min(i + BLUR_RADIUS, length - 1); k++) {
                    int pixel = in[start + k * step];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += pixel & 0xFF;
                    count++;
                }
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    /**
     * A copy of the bitmap with the colour laid over it; the colour's alpha sets how much shows
     * through.
     */
    public static Bitmap createBitmapFilter(Bitmap bitmap, @ColorInt int color) {
        Bitmap filtered = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(filtered).drawColor(color);
        return filtered;
    }
}
