package com.dordadex.butterfly.util;

import android.graphics.Bitmap;

public final class BitmapScaler {

    private BitmapScaler() {
    }

    /**
     * Scales, keeping the aspect ratio, so that the bitmap covers width x height: the side that
     * would fall short is made to fit and the other one overflows.
     */
    public static Bitmap scaleToFill(Bitmap bitmap, int width, int height) {
        float factor = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int scaledWidth = Math.max(Math.round(bitmap.getWidth() * factor), 1);
        int scaledHeight = Math.max(Math.round(bitmap.getHeight() * factor), 1);
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * The centred square of the bitmap, as wide as its shorter side.
     */
    public static Bitmap cropCenter(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }
}
