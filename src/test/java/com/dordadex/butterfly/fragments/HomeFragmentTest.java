/*
 * Drives the first pager page of a freshly built MainActivity under Robolectric and checks where
 * its home buttons, the bottom sheet of recommended apps and the FAQ menu item lead. Each click
 * goes through click(), which performs the click, settles, and pops the next started intent from
 * the activity's shadow, so assertions see intents in click order. Tests that need the installed
 * branch fake a package into the shadow package manager with install() before clicking. setUp
 * clears already started activities so that launches made during creation cannot answer a test's
 * first query.
 */
package com.dordadex.butterfly.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.MailTo;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.TextView;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.MainActivity;
import com.dordadex.butterfly.TestUtil;
import com.dordadex.butterfly.activities.FaqActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Prefix of a store details page; tests append a package id and compare the result with the
     * intent's data string.
     */
    static final String PLAY = "https://play.google.com/store/apps/details?id=";

    private MainActivity activity;
    private HomeFragment home;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.settle();
        // Returns null if no fragment was added under this tag, and every test would then fail
        // with a NullPointerException.
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("page:0");
        shadow = shadowOf(activity);
        // Without this, an intent started while the activity was created would be returned by the
        // first getNextStartedActivity call of a test.
        shadow.clearNextStartedActivities();
    }

    /** Installs a package with a MAIN/LAUNCHER activity, so it has a launch intent. */
    private void install(String pkg) throws Exception {
        // A bare PackageInfo only makes the package known; the MAIN/LAUNCHER filter on a component
        // named package plus ".Main" is what lets a launch intent resolve to it.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * Returns null when the click started nothing; callers dereference the result, so a missing
     * launch shows up as a NullPointerException.
     */
    private Intent click(View view) {
        view.performClick();
        TestUtil.settle();
        return shadow.getNextStartedActivity();
    }

    /**
     * Compares only action and data string, not component, flags or extras.
     */
    static void assertOpens(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /** The mail composer: ACTION_SENDTO to the address, inside a chooser. */
    static void assertMailsTo(String address, Intent intent) {
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        // The real mail intent is nested in the chooser's EXTRA_INTENT; its mailto data is parsed
        // with MailTo so only the recipient is compared, not subject or body.
        Intent mail = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(address, MailTo.parse(mail.getDataString()).getTo());
    }

    @Test
    public void showsOneButtonPerHomeName() {
        String[] names = activity.getResources().getStringArray(R.array.home_names);
        // One child per home_names entry, and child i must carry names[i], so buttons are laid out
        // in array order.
        assertEquals(names.length, home.mHomeButtons.getChildCount());
        for (int i = 0; i < names.length; i++) {
            TextView label = home.mHomeButtons.getChildAt(i).findViewById(R.id.text);
            assertEquals(names[i], label.getText().toString());
        }
    }

    @Test
    public void linkRateAndMailButtonsOpenTheirTargets() {
        String[] links = activity.getResources().getStringArray(R.array.home_links);
        // Index 0 opens links[0], index 2 opens a store page for a fixed id, and index 3 mails
        // links[3], so that home_links slot holds an address; index 1 is not exercised.
        assertOpens(links[0], click(home.mHomeButtons.getChildAt(0)));
        assertOpens(PLAY + "com.example.chiwi.kwgt", click(home.mHomeButtons.getChildAt(2)));
        assertMailsTo(links[3], click(home.mHomeButtons.getChildAt(3)));
    }

    @Test
    public void insWallButtonPrefersProThenInsWallElseStorePage() throws Exception {
        // With neither package installed the button opens the store page and shows the
        // not-installed toast.
        assertOpens(PLAY + "com.inswall.wallpaper", click(home.mBtnGoInswall));
        assertEquals(activity.getString(R.string.inswall_not_installed),
                ShadowToast.getTextOfLatestToast());

        // Once the base package exists it is launched with ACTION_SET_WALLPAPER instead.
        install("com.inswall.wallpaper");
        Intent launch = click(home.mBtnGoInswall);
        assertEquals("com.inswall.wallpaper", launch.getComponent().getPackageName());
        assertEquals(Intent.ACTION_SET_WALLPAPER, launch.getAction());

        // The base package stays installed, so this checks that the pro package takes precedence,
        // not a fallback.
        install("com.inswall.wallpaper.pro");
        assertEquals("com.inswall.wallpaper.pro",
                click(home.mBtnGoInswall).getComponent().getPackageName());
    }

    @Test
    public void arrowTogglesTheSheetAndDimClosesIt() {
        BottomSheetBehavior sheet = home.mBottomSheetBehavior;
        // The sheet starts collapsed, and each arrow click flips it between collapsed and
        // expanded.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        click(home.mArrow);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        click(home.mArrow);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());

        // Expanded again so that the dim click has an open sheet to close.
        click(home.mArrow);
        click(home.mDim);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
    }

    @Test
    public void recommendedAppLaunchesWhenInstalledElseOpensStoreAndCollapses() throws Exception {
        // Entries of apps_application_id map to recycler positions: ids[0] is installed and
        // launched, ids[1] is not and gets a store page.
        String[] ids = activity.getResources().getStringArray(R.array.apps_application_id);
        install(ids[0]);
        click(home.mArrow);

        Intent launch = click(cell(0));
        assertEquals(ids[0], launch.getComponent().getPackageName());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, home.mBottomSheetBehavior.getState());

        // Each cell tap collapses the sheet, so it is reopened before the second cell is tapped.
        click(home.mArrow);
        assertOpens(PLAY + ids[1], click(cell(1)));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, home.mBottomSheetBehavior.getState());
    }

    private View cell(int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the sheet
        // must be open and the cell bound before this is called.
        return home.mRecyclerApps.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void faqMenuItemOpensFaq() {
        // Called directly with a fake item rather than through the toolbar; true means handled,
        // and the intent is read straight from the shadow since click() was not used.
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_faq)));
        Intent faq = shadow.getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), faq.getComponent().getClassName());
    }
}
