package com.dordadex.butterfly;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's wallpaper (Robolectric's own WallpaperManager shadow does not load at
 * SDK 35): getDrawable() gives what a test set, none by default.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaper {

    public static Drawable wallpaper;

    @Implementation
    protected Drawable getDrawable() {
        return wallpaper;
    }
}
