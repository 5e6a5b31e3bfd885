/*
 * Robolectric tests of the about page, the pager fragment tagged "page:4". They check one button
 * per name in about_names, link and mail buttons starting the matching intents, and Utils.openLink
 * falling back to a chooser when given an application context. The intent checks reuse assertOpens
 * and assertMailsTo from HomeFragmentTest.
 */
package com.dordadex.butterfly.fragments;

import static com.dordadex.butterfly.fragments.HomeFragmentTest.assertMailsTo;
import static com.dordadex.butterfly.fragments.HomeFragmentTest.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.MainActivity;
import com.dordadex.butterfly.TestUtil;
import com.dordadex.butterfly.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    private MainActivity activity;
    private ViewGroup buttons;

    /**
     * Each test starts MainActivity afresh and settles it, so the about page's buttons are built
     * before they are read.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.settle();
        buttons = activity.getSupportFragmentManager().findFragmentByTag("page:4")
                .getView().findViewById(R.id.about_buttons);
    }

    @Test
    public void showsOneButtonPerAboutName() {
        String[] names = activity.getResources().getStringArray(R.array.about_names);
        assertEquals(names.length, buttons.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) buttons.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void linkButtonOpensLinkAndMailButtonOpensComposer() {
        String[] links = activity.getResources().getStringArray(R.array.about_links);
        // Button order follows about_links: the first is checked as a link to open, the second as
        // an address to mail.
        buttons.getChildAt(0).performClick();
        assertOpens(links[0], shadowOf(activity).getNextStartedActivity());
        buttons.getChildAt(1).performClick();
        assertMailsTo(links[1], shadowOf(activity).getNextStartedActivity());
    }

    /**
     * checkActivities(true) makes a start with no matching activity fail, and only the registered
     * chooser matches; so openLink must wrap the view intent in a chooser, whose EXTRA_INTENT then
     * holds it.
     */
    @Test
    public void linkThatNoAppOpensFallsBackToTheChooserOutsideAnActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName chooser = new ComponentName("android", "Chooser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
        shadowOf(app).checkActivities(true);
        Utils.openLink(app, "https://example.com");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        assertOpens("https://example.com", (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT));
    }
}
