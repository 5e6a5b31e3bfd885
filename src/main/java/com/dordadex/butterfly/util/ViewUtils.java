package com.dordadex.butterfly.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.adiaz.chiwi.kwgt.R;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Colours the activity's entry in the recent tasks. That colour must be opaque, so the alpha is
     * dropped.
     */
    public static void setTaskDescriptionColor(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.setTaskDescription(new ActivityManager.TaskDescription(
                    String.valueOf(activity.getTitle()), null, color | 0xFF000000));
        }
    }

    /** Dark status bar icons, for a light status bar (API 23 on). */
    public static void setLightStatusBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void clearLightStatusBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Tints the overflow ("more") button of the activity's R.id.toolbar.
     */
    public static void setOverflowButtonColor(Activity activity, @ColorInt int color) {
        View view = activity.findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            Drawable icon = toolbar.getOverflowIcon();
            if (icon != null) {
                toolbar.setOverflowIcon(TintUtils.createTintedDrawable(icon.mutate(), color));
            }
        }
    }

    /**
     * A transparent status bar, so that the screen's own background shows behind it. Called before
     * setContentView.
     */
    public static void transparentToolbar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
