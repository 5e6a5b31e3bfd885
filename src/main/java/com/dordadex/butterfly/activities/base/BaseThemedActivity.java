/*
 * Base activity that applies shared theming to every subclass screen and keeps Config in step with
 * the activity lifecycle. Config is initialised before super.onCreate, pointed at this activity on
 * each resume, and released in onPause only when the activity is finishing. onCreate tints the
 * recents entry and picks the status bar icon contrast. onStart recolours the toolbar, its text
 * and its menu popups from the toolbar's own colour, then fills an optional background image with
 * a filtered copy of the current wallpaper. Subclasses supply the toolbar and the background image
 * through two abstract getters, and either may return null to skip its step.
 */
package com.dordadex.butterfly.activities.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.config.Config;
import com.dordadex.butterfly.util.BitmapFilter;
import com.dordadex.butterfly.util.ColorUtils;
import com.dordadex.butterfly.util.ResolveUtils;
import com.dordadex.butterfly.util.TintUtils;
import com.dordadex.butterfly.util.ViewUtils;
import com.dordadex.butterfly.util.WallpaperUtils;

public abstract class BaseThemedActivity extends AppCompatActivity {

    Bitmap mBitmapSuccess;
    ImageView mImgBackground;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Config.init runs before super.onCreate, so Config is already set up for anything the
        // superclass onCreate starts.
        Config.init(this);

        super.onCreate(savedInstanceState);

        ViewUtils.setTaskDescriptionColor(this, getResources().getColor(R.color.colorWindowsBackground));
        // Light status bar icons exist only from API 23 (M), so older versions keep the default
        // icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = getWindow().getDecorView();

            // Dark status bar icons are chosen when colorPrimaryDark, the colour AppCompat uses
            // for the status bar, is light, so the icons stay readable against it.
            if (ColorUtils.isColorLight(ResolveUtils.resolveColor(this, R.attr.colorPrimaryDark)))
                ViewUtils.setLightStatusBar(view);
            else
                ViewUtils.clearLightStatusBar(view);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // getToolbar is asked again on every start, so a subclass may hand back a different
        // toolbar or null; null skips all toolbar theming.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            // Text and icons take the inverse primary text colour on a light toolbar and the
            // normal primary text colour on a dark one. The popup theme below follows the same
            // light/dark test. The toolbar's colour is its background colour; without a colour
            // background it is the solid colour hint, which is transparent for a plain Toolbar.
            Drawable background = toolbar.getBackground();
            int color = background instanceof ColorDrawable
                    ? ((ColorDrawable) background).getColor() : toolbar.getSolidColor();
            boolean colorIsLight = ColorUtils.isColorLight(color);
            int iconColor, primaryTextColor;
            // Each branch reads the same attribute twice, so the title, the overflow icon and the
            // child text all end up in one colour.
            if (!colorIsLight) {
                iconColor = ResolveUtils.resolveColor(this, R.attr.textColorPrimary);
                primaryTextColor = ResolveUtils.resolveColor(this, R.attr.textColorPrimary);
            } else {
                iconColor = ResolveUtils.resolveColor(this, R.attr.textColorPrimaryInverse);
                primaryTextColor = ResolveUtils.resolveColor(this, R.attr.textColorPrimaryInverse);
            }

            // Writing the colour back gives the toolbar a plain colour background, so the next
            // onStart reads it through the ColorDrawable branch.
            toolbar.setBackgroundColor(color);
            toolbar.setTitleTextColor(iconColor);
            ViewUtils.setOverflowButtonColor(this, primaryTextColor);
            // Only direct children are checked, so a TextView nested inside a child layout of the
            // toolbar keeps its colour.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View v = toolbar.getChildAt(i);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(iconColor);
                }
            }
            if (ColorUtils.isColorLight(color)) {
                toolbar.setPopupTheme(R.style.Widget_InsWall_PopupMenu_Light);
            } else {
                toolbar.setPopupTheme(R.style.Widget_InsWall_PopupMenu_Dark);
            }
        }

        // The field is reassigned on every start, and the wallpaper callback reads the field when
        // it fires, not the value it held here.
        mImgBackground = getImageViewBackground();
        if (mImgBackground != null) {
            processWallpaperInBackgroundView();
        }

        // Every subclass layout needs a view with id background; it receives the primary colour
        // passed through adjustAlpha with a factor of 0.3.
        findViewById(R.id.background).setBackgroundColor(ColorUtils.adjustAlpha(getResources().getColor(R.color.colorPrimary),
           0.3f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resumed activity points Config at itself, so Config refers to whichever subclass
        // screen is in front.
        Config.setContext(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            // Config is released only when the activity is finishing, not when it is merely paused
            // or covered by another screen.
            Config.deinit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        themeMenu(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public abstract ImageView getImageViewBackground();
    public abstract Toolbar getToolbar();

    /**
     * Tints each top-level menu item icon with the theme's primary text colour; items without an
     * icon are skipped and submenu items are not visited. mutate keeps the tint from changing
     * other drawables loaded from the same resource.
     */
    public static void themeMenu(Context context, Menu menu) {
        int primaryTextColor = ResolveUtils.resolveColor(context, R.attr.textColorPrimary);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getIcon() != null)
                item.setIcon(TintUtils.createTintedDrawable(item.getIcon().mutate(), primaryTextColor));
        }
    }

    private void processWallpaperInBackgroundView() {
        // The wallpaper is requested only while the activity is not finishing. The callback runs
        // later and touches the image view only when isSuccess is true, so a failed fetch leaves
        // the previous image in place.
        if (!isFinishing()) {
            WallpaperUtils.getWallpaperCurrent(this, new WallpaperUtils.OnGetWallpaperCallback() {
                @Override
                public void onPostExecute(Bitmap bitmap, boolean isSuccess) {
                    if (isSuccess) {
                        // Filter the wallpaper; on failure try once more before giving up
                        try {
                            Bitmap blurBitmap = BitmapFilter.changeStyle(BaseThemedActivity.this, bitmap, BitmapFilter.BLUR_STYLE);
                            mBitmapSuccess = BitmapFilter.createBitmapFilter(blurBitmap, getResources().getColor(R.color.colorWindowsBackground));
                        } catch (OutOfMemoryError | Exception ex) {
                            ex.printStackTrace();

                            try {
                                Bitmap blurBitmap = BitmapFilter.changeStyle(BaseThemedActivity.this, bitmap, BitmapFilter.BLUR_STYLE);
                                mBitmapSuccess = BitmapFilter.createBitmapFilter(blurBitmap, getResources().getColor(R.color.colorWindowsBackground));
                            } catch (OutOfMemoryError | Exception ex2) {
                                ex2.printStackTrace();
                                // With both attempts failed, the field is cleared so that
                                // setImageBitmap below empties the image view instead of showing a
                                // bitmap left over from an earlier start.
                                mBitmapSuccess = null;
                            }
                        }

                        mImgBackground.setImageBitmap(mBitmapSuccess);
                    }
                }
            });
        }
    }
}
