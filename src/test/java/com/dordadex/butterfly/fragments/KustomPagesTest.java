/*
 * Exercises the preset pages of MainActivity at pager positions 1 to 3 and a separately hosted
 * KustomWidgetFragment under Robolectric. It covers how presets are listed with thumbnails and
 * texts, what a page does when the editor app for its presets is missing or installed, how a
 * tapped preset's file is read back through the app's content provider, and how the grid/list and
 * wallpaper switches persist in the "preferences" shared preferences. Each test builds its own
 * activity with start(); calling start() again rebuilds it on the same application, which is how
 * remembered settings are checked. tearDown resets the static ShadowWallpaper.wallpaper so one
 * test's bitmap cannot leak into the next.
 */
package com.dordadex.butterfly.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.MainActivity;
import com.dordadex.butterfly.ShadowWallpaper;
import com.dordadex.butterfly.TestUtil;
import com.dordadex.butterfly.models.WidgetDataList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class KustomPagesTest {

    /**
     * The application outlives every activity built in a test, so shadowOf(app) sees intents
     * started from any of them and stored preferences survive start() calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @After
    public void tearDown() {
        // A static field, so without this reset a bitmap set by one test would still be present in
        // later tests.
        ShadowWallpaper.wallpaper = null;
    }

    // ---- 1. presets, order, thumbnails and texts ----

    @Test
    @Config(qualifiers = "xxhdpi")
    public void eachPageListsItsPresetsWithThumbnailsAndTexts() {
        start();
        List<View> widgets = presets(page(1));
        assertEquals(2, widgets.size());
        // The expected top margin of the first card's preview is the content_inset_quarter
        // dimension in pixels at the xxhdpi density set on this test; only the first card is
        // checked.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.content_inset_quarter),
                ((ViewGroup.MarginLayoutParams) widgets.get(0).findViewById(R.id.preview).getLayoutParams()).topMargin);
        // A null label means the label view must be GONE; only the first widget carries one.
        assertPreset(widgets.get(0), "Weather", "Today's weather at a glance", "New");
        assertPreset(widgets.get(1), "Clock", "Big clock with the date", null);

        List<View> wallpapers = presets(page(2));
        assertEquals(1, wallpapers.size());
        assertPreset(wallpapers.get(0), "Waves", "Calm waves with the time", null);

        List<View> lockscreens = presets(page(3));
        assertEquals(1, lockscreens.size());
        assertPreset(lockscreens.get(0), "Minimal", "Time and notifications, nothing else", null);
    }

    @Test
    public void fewerDescriptionsOrMoreLabelsThanPresetsStillListThemAll() {
        start();
        // The list has one description, three labels and two preview paths.
        WidgetDataList list = new WidgetDataList(null, new String[]{"One"}, new String[]{"A", "B", "C"});
        list.setPreviews(new ArrayList<>(Arrays.asList("x/a.kwgt.jpg", "x/b.kwgt.jpg")));
        RecyclerView.Adapter<?> widgets = recycler(page(1)).getAdapter();
        RecyclerView.Adapter<?> wallpapers = recycler(page(2)).getAdapter();
        // Counts are taken first because a page may already hold rows, such as the install header,
        // before the new previews are applied.
        int widgetRows = widgets.getItemCount(), wallpaperRows = wallpapers.getItemCount();
        ((KustomWidgetFragment) page(1)).mAdapter.setPreviews(list);
        ((KustomWallpaperFragment) page(2)).mAdapter.setPreviews(list);
        // Each adapter grows by exactly two, one per preview path, so the shorter description
        // array and the longer label array neither drop nor add rows.
        assertEquals(widgetRows + 2, widgets.getItemCount());
        assertEquals(wallpaperRows + 2, wallpapers.getItemCount());
    }

    // ---- 2. Kustom app missing ----

    @Test
    public void missingAppIsOfferedForInstallAndPresetTapSaysSo() {
        // Nothing is installed here, so row 0 of the widget page must be the install header.
        start();
        RecyclerView recycler = recycler(page(1));
        View header = row(recycler, 0).findViewById(R.id.card_header);
        assertNotNull(header);
        assertEquals(app.getString(R.string.install_kwgt), text(header, R.id.title));

        // The header opens the market details page of the widget editor package.
        header.performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=org.kustom.widget", market.getDataString());

        presets(page(1)).get(0).performClick();
        assertEquals(app.getString(R.string.kwgt_not_installed), ShadowToast.getTextOfLatestToast());
        // The header's intent was already popped above, so null here proves the preset tap started
        // nothing beyond the toast.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- 3. Kustom app installed ----

    @Test
    public void installedAppHasNoHeaderAndPresetTapOpensItsEditor() {
        // Both editor packages are installed before start() so the pages are built knowing them;
        // unlike the install in HomeFragmentTest, no launcher activity is needed.
        install("org.kustom.widget");
        install("org.kustom.wallpaper");
        start();
        RecyclerView recycler = recycler(page(1));
        // Two rows for two widget presets and no header row.
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertNull(row(recycler, 0).findViewById(R.id.card_header));

        presets(page(1)).get(0).performClick();
        // The editor component is started with a kfile URI whose authority is this app's provider
        // and whose path is the preset's asset folder and file name.
        assertEditor(new ComponentName("org.kustom.widget", "org.kustom.widget.picker.WidgetPicker"),
                "kfile://com.adiaz.chiwi.kwgt.kustomprovider/widgets/chiwi_weather.kwgt");

        presets(page(2)).get(0).performClick();
        assertEditor(new ComponentName("org.kustom.wallpaper", "org.kustom.lib.editor.WpAdvancedEditorActivity"),
                "kfile://com.adiaz.chiwi.kwgt.kustomprovider/wallpapers/chiwi_waves.klwp");
    }

    @Test
    public void editorReadsTheTappedPresetBackThroughTheProvider() throws Exception {
        install("org.kustom.widget");
        start();
        presets(page(1)).get(0).performClick();
        Uri data = shadowOf(app).getNextStartedActivity().getData();
        // The kfile URI is rewritten to the content scheme with the same authority and path, so
        // the content resolver routes it to the app's provider.
        Uri content = data.buildUpon().scheme("content").build();
        boolean hasPresetJson = false;
        try (ZipInputStream zip = new ZipInputStream(app.getContentResolver().openInputStream(content))) {
            // Every zip entry is read; the |= keeps the flag true once a preset.json entry has
            // been seen.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                hasPresetJson |= "preset.json".equals(entry.getName());
            }
        }
        assertTrue(hasPresetJson);

        try {
            // An unknown asset path must surface as FileNotFoundException; reaching fail() means a
            // stream was returned.
            app.getContentResolver().openInputStream(content.buildUpon().path("widgets/no_such.kwgt").build());
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    // ---- 4. widgets menu: grid/list and wallpaper switch ----

    @Test
    public void gridOrListChoiceSwitchesColumnsAndIsRemembered() {
        start();
        KustomWidgetFragment widgets = (KustomWidgetFragment) page(1);
        // Grid shows 2 columns; the menu_view toggle switches to 1 and stores false.
        assertEquals(2, spans(widgets));

        widgets.onOptionsItemSelected(new RoboMenuItem(R.id.menu_view));
        assertEquals(1, spans(widgets));
        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails the check.
        assertFalse(prefs().getBoolean("view_grid_widgets", true));

        // The rebuilt activity reads the stored false and starts in list mode; a second toggle
        // returns to 2 columns and stores true.
        start();
        widgets = (KustomWidgetFragment) page(1);
        assertEquals(1, spans(widgets));
        widgets.onOptionsItemSelected(new RoboMenuItem(R.id.menu_view));
        assertEquals(2, spans(widgets));
        assertTrue(prefs().getBoolean("view_grid_widgets", false));
    }

    @Test
    public void wallpaperSwitchPutsDeviceWallpaperBehindPreviewsAndIsRemembered() {
        // A solid red 8x8 bitmap, so checking any single pixel, here (0, 0), identifies it.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ShadowWallpaper.wallpaper = new BitmapDrawable(app.getResources(), red);
        start();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The switch is looked up in the toolbar menu only after page 1 is selected and the pager
        // has settled.
        pager.setCurrentItem(1);
        TestUtil.settle();
        SwitchCompat switcher = (SwitchCompat) activity.getToolbar().getMenu()
                .findItem(R.id.menu_wallpaper).getActionView();
        assertFalse(switcher.isChecked());

        // Checking the switch stores wallpaper_system_widgets as true, and every widget card must
        // then show the red bitmap behind its preview.
        switcher.performClick();
        TestUtil.settle();
        assertTrue(prefs().getBoolean("wallpaper_system_widgets", false));
        assertDeviceWallpaperBehind(presets(page(1)));

        // A fresh activity must apply the stored setting without the switch being touched.
        start();
        assertDeviceWallpaperBehind(presets(page(1)));

        // With the preference still true but no device wallpaper, each card must still get a
        // BitmapDrawable background holding a bitmap.
        ShadowWallpaper.wallpaper = null;
        start();
        for (View card : presets(page(1))) {
            assertNotNull(((BitmapDrawable) ((ImageView) card.findViewById(R.id.background)).getDrawable()).getBitmap());
        }
    }

    // ---- 5. empty folder and broken preset ----

    @Test
    public void folderWithoutPresetsShowsEmptyText() {
        View view = host("no_such_folder");
        // A folder with no presets shows the empty view and keeps the error text hidden.
        assertEquals(View.VISIBLE, view.findViewById(android.R.id.empty).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.text_error).getVisibility());
    }

    @Test
    public void brokenPresetShowsErrorText() {
        View view = host("fonts");
        TextView error = view.findViewById(R.id.text_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The error text must name preset_thumb_portrait.jpg; it is also the assertion message, so
        // a failure shows the actual text.
        assertTrue(error.getText().toString(), error.getText().toString().contains("preset_thumb_portrait.jpg"));
        assertEquals(View.GONE, view.findViewById(android.R.id.empty).getVisibility());
    }

    // ---- helpers ----

    private void start() {
        // Replaces the activity field, so page() and host() always work on the latest activity;
        // earlier ones are not destroyed here.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.settle();
    }

    private Fragment page(int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("page:" + position);
    }

    private View host(String folder) {
        start();
        KustomWidgetFragment fragment = KustomWidgetFragment.newInstance(folder);
        // commitNow attaches the fragment synchronously, so its view exists before settle() and
        // getView().
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root, fragment).commitNow();
        TestUtil.settle();
        return fragment.getView();
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private android.content.SharedPreferences prefs() {
        // The file the fragments' settings assertions read; the keys checked are view_grid_widgets
        // and wallpaper_system_widgets.
        return app.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    private static RecyclerView recycler(Fragment page) {
        return page.getView().findViewById(R.id.kustom_recycler);
    }

    private static int spans(KustomWidgetFragment fragment) {
        // Assumes the fragment's recycler uses a StaggeredGridLayoutManager; any other manager
        // fails with ClassCastException.
        return ((StaggeredGridLayoutManager) fragment.mRecyclerView.getLayoutManager()).getSpanCount();
    }

    private static View row(RecyclerView recycler, int position) {
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        // A null holder means the position is beyond the adapter or not laid out yet.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The preset cards of a page, in adapter order, the install header left out. */
    private static List<View> presets(Fragment page) {
        // Rows without a card_widget view are skipped, which is how the install header is left
        // out; since row() asserts a holder for every position, all rows must be laid out.
        RecyclerView recycler = recycler(page);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View card = row(recycler, i).findViewById(R.id.card_widget);
            if (card != null) cards.add(card);
        }
        return cards;
    }

    private static void assertPreset(View card, String title, String description, String label) {
        // Every preset must have a thumbnail drawable set, whatever its texts.
        assertNotNull(title + " thumbnail", ((ImageView) card.findViewById(R.id.preview)).getDrawable());
        assertEquals(title, text(card, R.id.title));
        assertEquals(description, text(card, R.id.description));
        View labelView = card.findViewById(R.id.label);
        if (label == null) {
            assertEquals(View.GONE, labelView.getVisibility());
        } else {
            assertEquals(View.VISIBLE, labelView.getVisibility());
            assertEquals(label, text(card, R.id.label));
        }
    }

    private static void assertDeviceWallpaperBehind(List<View> cards) {
        // Guards against an empty list, which would let the loop below pass without checking
        // anything.
        assertFalse(cards.isEmpty());
        for (View card : cards) {
            BitmapDrawable background = (BitmapDrawable) ((ImageView) card.findViewById(R.id.background)).getDrawable();
            assertNotNull(background);
            assertEquals(Color.RED, background.getBitmap().getPixel(0, 0));
        }
    }

    private void assertEditor(ComponentName component, String data) {
        // Pops the next intent recorded on the application; null means the tap started nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(component, intent.getComponent());
        assertEquals(data, intent.getDataString());
    }

    private static String text(View parent, int id) {
        // Assumes the view with that id is a TextView; a missing id fails with a
        // NullPointerException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
