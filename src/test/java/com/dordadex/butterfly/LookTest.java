/*
 * Robolectric tests of how the screens look: fonts, the wallpaper background, toolbar text and
 * popup theme, and menu icon tint. Native graphics mode makes Bitmap and Canvas really draw, so
 * pixels can be read back. The wallpaper comes from ShadowWallpaper's static field, which a test
 * sets before starting the activity.
 */
package com.dordadex.butterfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.activities.base.BaseThemedActivity;
import com.dordadex.butterfly.util.FontUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LookTest {

    /**
     * The field is static, so without this reset a wallpaper set by one test would reach later
     * ones, and noWallpaperLeavesTheBackgroundEmpty would see a drawable.
     */
    @After
    public void noWallpaper() {
        ShadowWallpaper.wallpaper = null;
    }

    /**
     * setup() runs create, start and resume, and idling the main looper runs what those posted;
     * unlike TestUtil.settle, it does not wait on background threads.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search in child order that returns the view itself when it is a TextView, and
     * null when the tree holds none.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    @Test
    public void customViewsShowRobotoFromTheAssets() {
        MainActivity activity = start();
        // assertSame needs FontUtils to return the very instance each view was given, not an equal
        // Typeface built again.
        Typeface regular = FontUtils.getTypeFace(activity, R.string.font_roboto_regular);
        Typeface bold = FontUtils.getTypeFace(activity, R.string.font_roboto_bold);

        assertSame(bold, firstText(activity.findViewById(R.id.toolbar)).getTypeface());
        assertSame(regular, firstText(activity.findViewById(R.id.tabs_bottom)).getTypeface());
        // CustomTextViews on Home: the button labels take the default, the InsWall button's
        // customFont attribute picks bold.
        assertSame(regular, ((TextView) activity.findViewById(R.id.text)).getTypeface());
        assertSame(bold, ((TextView) activity.findViewById(R.id.btn_go_inswall)).getTypeface());
    }

    @Test
    public void backgroundShowsTheWallpaperBlurredAndTinted() {
        // The screen's size, so that it is not scaled: left half red, right half blue.
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Bitmap wallpaper = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(wallpaper);
        canvas.drawColor(Color.RED);
        // Clipping to the right half makes the second drawColor fill only from x = width/2 on; on
        // a 1080 pixel wide screen, columns 540 to 1079 turn blue.
        canvas.clipRect(screen.widthPixels / 2, 0, screen.widthPixels, screen.heightPixels);
        canvas.drawColor(Color.BLUE);
        ShadowWallpaper.wallpaper = new BitmapDrawable(wallpaper);

        MainActivity activity = start();
        // settle also waits for background threads, so any work done off the main thread on the
        // wallpaper has ended before the ImageView is read.
        TestUtil.settle();

        Drawable shown = ((ImageView) activity.findViewById(R.id.img_home_background)).getDrawable();
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        int y = bitmap.getHeight() / 2;
        HashSet<Integer> colours = new HashSet<>();
        // Counts distinct ARGB values along the middle row, across the place where the red and
        // blue halves meet.
        for (int x = 0; x < bitmap.getWidth(); x++) colours.add(bitmap.getPixel(x, y));
        // A hard red/blue edge would give two colours; the blur gives a run of blends.
        assertTrue(colours.size() > 5);
        // Pixel 0 is half a screen from the edge, so the blur leaves it red; pure red has green 0,
        // so green above 150 can only come from the light tint.
        int left = bitmap.getPixel(0, y);
        // Tinted: the pure red takes the light background colour over it.
        assertTrue(Color.red(left) > Color.green(left));
        assertTrue(Color.green(left) > 150);
    }

    /**
     * Runs with the wallpaper field null, as the reset leaves it, so the wallpaper manager's
     * getDrawable gives null.
     */
    @Test
    public void noWallpaperLeavesTheBackgroundEmpty() {
        MainActivity activity = start();
        TestUtil.settle();
        assertNull(((ImageView) activity.findViewById(R.id.img_home_background)).getDrawable());
    }

    @Test
    public void toolbarTextFollowsTheToolbarColour() {
        MainActivity dark = start();
        Toolbar toolbar = dark.findViewById(R.id.toolbar);
        assertEquals(dark.getColor(R.color.text_primary), firstText(toolbar).getCurrentTextColor());
        // MainActivity's toolbar counts as dark: primary text colour and the dark popup theme.
        assertEquals(R.style.Widget_InsWall_PopupMenu_Dark, toolbar.getPopupTheme());

        // Asserted straight after setup, with no looper draining, so the light colours must be
        // applied during creation.
        LightToolbarActivity light = Robolectric.buildActivity(LightToolbarActivity.class).setup().get();
        assertEquals(light.getColor(R.color.text_primary_inverse), firstText(light.toolbar).getCurrentTextColor());
        assertEquals(R.style.Widget_InsWall_PopupMenu_Light, light.toolbar.getPopupTheme());
        assertEquals(Color.WHITE, ((ColorDrawable) light.toolbar.getBackground()).getColor());
    }

    @Test
    public void menuIconsAreTintedWithTextColorPrimary() {
        MainActivity activity = start();
        // PopupMenu only supplies a real Menu; the item and its icon are added before
        // onCreateOptionsMenu, so the tint must reach items already in the menu.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.toolbar)).getMenu();
        menu.add("home").setIcon(R.drawable.ic_action_home);

        activity.onCreateOptionsMenu(menu);

        Drawable icon = menu.getItem(0).getIcon();
        Bitmap drawn = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 48, 48);
        icon.draw(new Canvas(drawn));
        // The icon is drawn at 48 by 48 and its centre pixel must equal text_primary exactly,
        // alpha included.
        assertEquals(activity.getColor(R.color.text_primary), drawn.getPixel(24, 24));
    }

    /** A themed screen whose toolbar is white. */
    public static class LightToolbarActivity extends BaseThemedActivity {
        Toolbar toolbar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A minimal layout built in code: a plain view with id background and a white toolbar
            // titled Light.
            FrameLayout root = new FrameLayout(this);
            View background = new View(this);
            background.setId(R.id.background);
            root.addView(background);
            toolbar = new Toolbar(this);
            toolbar.setBackgroundColor(Color.WHITE);
            toolbar.setTitle("Light");
            root.addView(toolbar);
            setContentView(root);
        }

        @Override
        public ImageView getImageViewBackground() {
            return null;
        }

        @Override
        public Toolbar getToolbar() {
            return toolbar;
        }
    }
}
