package com.dordadex.butterfly.fragments;

import static com.dordadex.butterfly.fragments.HomeFragmentTest.assertMailsTo;
import static com.dordadex.butterfly.fragments.HomeFragmentTest.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.MainActivity;
import com.dordadex.butterfly.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    private MainActivity activity;
    private ViewGroup buttons;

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
        buttons.getChildAt(0).performClick();
        assertOpens(links[0], shadowOf(activity).getNextStartedActivity());
        buttons.getChildAt(1).performClick();
        assertMailsTo(links[1], shadowOf(activity).getNextStartedActivity());
    }
}
