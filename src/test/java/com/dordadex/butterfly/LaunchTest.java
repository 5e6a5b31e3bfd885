package com.dordadex.butterfly;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startsOnFivePages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(com.adiaz.chiwi.kwgt.R.id.tabs_bottom);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText());
        assertEquals("Dev", tabs.getTabAt(4).getText());
        assertEquals("Home", activity.getTitle());
    }
}
