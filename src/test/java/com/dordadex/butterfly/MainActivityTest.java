/*
 * Drives MainActivity through Robolectric lifecycles to check its five pages and bottom tabs, the
 * page kept in the "preferences" file, the changelog from startup and from page menus, and back
 * with an open bottom sheet. It also checks the share-result toast and backup requests on
 * preference writes. Several tests start a second activity, which sees what the first wrote to
 * preferences.
 */
package com.dordadex.butterfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.activities.FaqActivity;
import com.dordadex.butterfly.dialogs.ChangelogDialog;
import com.dordadex.butterfly.helper.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBackupManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The startup dialog is found under STARTUP_TAG and the menu one under MENU_TAG; the strings
     * differ in their package part, so each lookup matches only its own path.
     */
    private static final String STARTUP_TAG = "com.dashmaker.butterfly.dialog.tag.DIALOG_CHANGELOG";
    private static final String MENU_TAG = "com.dordadex.butterfly.dialog.tag.DIALOG_CHANGELOG";

    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestUtil.settle();
        return controller;
    }

    /**
     * Finds a page by the tag "page:<position>", e.g. "page:2" for Wallpapers, so the test depends
     * on the pager tagging its fragments that way.
     */
    private static Fragment page(MainActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("page:" + position);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void startsOnFiveTabsAndTitleFollowsPage() {
        MainActivity activity = start().get();
        TabLayout tabs = activity.findViewById(R.id.tabs_bottom);
        String[] texts = {"Home", "Widgets", "Wallpapers", "Lockscreens", "Dev"};
        assertEquals(texts.length, tabs.getTabCount());
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals("Home", activity.getTitle().toString());

        // Moved on the pager itself, not by a tab click, so title and selected tab must follow
        // page changes.
        activity.mViewPager.setCurrentItem(2);
        assertEquals("Wallpapers for KLWP", activity.getTitle().toString());
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void selectedPageIsRestoredAndOutOfRangeFallsBackToFirst() {
        ActivityController<MainActivity> first = start();
        first.get().mViewPager.setCurrentItem(3);
        // Ending the first activity saves its page; the next start reads back 3.
        first.pause().stop().destroy();
        assertEquals(3, start().get().mViewPager.getCurrentItem());

        // 5 is one past the last index (0 to 4), so the restore falls back to 0; commit writes
        // before the next start reads.
        app().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putInt("last_selected_page", 5).commit();
        assertEquals(0, start().get().mViewPager.getCurrentItem());
    }

    @Test
    public void changelogShowsOnFirstStartOnlyAndItsButtonOpensWidgets() {
        MainActivity activity = start().get();
        DialogFragment changelog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(STARTUP_TAG);
        assertTrue(changelog instanceof ChangelogDialog);
        AlertDialog dialog = (AlertDialog) changelog.getDialog();
        assertTrue(dialog.isShowing());

        // The positive button must move the pager to page 1, Widgets, and dismiss the dialog;
        // settle runs what the click posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.settle();
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertFalse(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(STARTUP_TAG));

        // This second start shares the preferences, so the changelog must not show again.
        MainActivity second = start().get();
        assertNull(second.getSupportFragmentManager().findFragmentByTag(STARTUP_TAG));
    }

    @Test
    public void changelogMenuItemShowsChangelogOnHomeAndKustomPages() {
        MainActivity activity = start().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        for (int position : new int[] {0, 2}) {
            assertTrue(page(activity, position).onOptionsItemSelected(new RoboMenuItem(R.id.menu_changelog)));
            // show commits its transaction later, so without this findFragmentByTag would still
            // give null; after dismiss, the same call removes the dialog before the next position.
            fm.executePendingTransactions();
            DialogFragment changelog = (DialogFragment) fm.findFragmentByTag(MENU_TAG);
            assertNotNull("page " + position, changelog);
            assertTrue(changelog.getDialog().isShowing());
            changelog.dismiss();
            fm.executePendingTransactions();
        }
    }

    @Test
    public void returningFromFaqThenChangingPageAndLeavingDoesNotCrash() {
        ActivityController<MainActivity> main = start();
        // Replays the callback order of opening the FAQ and coming back: main pauses and stops,
        // the FAQ starts, finishes and pauses, main restarts and resumes, and only then is the FAQ
        // stopped and destroyed.
        main.pause().stop();
        ActivityController<FaqActivity> faq = Robolectric.buildActivity(FaqActivity.class).setup();
        faq.get().finish();
        faq.pause();
        main.restart().resume();
        faq.stop().destroy();
        TestUtil.settle();

        main.get().mViewPager.setCurrentItem(2);
        main.pause().stop().destroy();
        // The -1 default tells a page never written apart from page 0.
        assertEquals(2, app().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .getInt("last_selected_page", -1));
    }

    @Test
    public void backCollapsesExpandedBottomSheetBeforeFinishing() throws Exception {
        MainActivity activity = start().get();
        Fragment home = page(activity, 0);
        // Reached by reflection on the private field name, so renaming that field in the home
        // fragment breaks this test.
        Field field = home.getClass().getDeclaredField("mBottomSheetBehavior");
        field.setAccessible(true);
        BottomSheetBehavior<?> sheet = (BottomSheetBehavior<?>) field.get(home);
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        TestUtil.settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());

        // The first back only collapses the expanded sheet; the second, with nothing to collapse,
        // finishes.
        activity.onBackPressed();
        TestUtil.settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareResultToastsOnlyWhenOk() {
        MainActivity activity = start().get();
        activity.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.onActivityResult(100, Activity.RESULT_OK, null);
        assertEquals("Thanks for sharing our application.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPreferenceRequestsBackup() {
        ShadowBackupManager backup = shadowOf(new BackupManager(app()));
        // Counting from before makes the check hold whatever earlier writes requested; one save
        // must add exactly one dataChanged call.
        int before = backup.getDataChangedCount();
        Preferences preferences = new Preferences(app());
        preferences.saveBoolean("backup_probe", true);
        assertTrue(backup.isDataChanged());
        assertEquals(before + 1, backup.getDataChangedCount());
    }
}
