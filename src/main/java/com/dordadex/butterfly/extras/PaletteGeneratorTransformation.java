package com.dordadex.butterfly.extras;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A Picasso transformation that leaves the bitmap as it is and makes a Palette of it, with at most
 * the given number of colours. Its Callback hands that palette to onPalette once the image is in
 * the ImageView.
 */
public class PaletteGeneratorTransformation implements Transformation {

    private static final Map<Bitmap, Palette> PALETTES = new WeakHashMap<>();

    private final int mNumColors;

    public PaletteGeneratorTransformation(int numColors) {
        mNumColors = numColors;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Palette palette = Palette.from(source).maximumColorCount(mNumColors).generate();
        synchronized (PALETTES) {
            PALETTES.put(source, palette);
        }
        return source;
    }

    @Override
    public String key() {
        return getClass().getName() + ":" + mNumColors;
    }

    public abstract static class Callback implements com.squareup.picasso.Callback {

        private final ImageView mTarget;

        public Callback(ImageView target) {
            mTarget = target;
        }

        public abstract void onPalette(Palette palette);

        @Override
        public void onSuccess() {
            Palette palette = null;
            Drawable drawable = mTarget.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                synchronized (PALETTES) {
                    palette = PALETTES.get(((BitmapDrawable) drawable).getBitmap());
                }
            }
            onPalette(palette);
        }

        @Override
        public void onError() {
        }
    }
}
