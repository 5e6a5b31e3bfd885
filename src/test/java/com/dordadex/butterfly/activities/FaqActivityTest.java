/*
 * Robolectric tests of the FAQ list: each app's header row followed by its questions, clicks on
 * rows, and the toolbar's up arrow closing the screen.
 */
package com.dordadex.butterfly.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.adiaz.chiwi.kwgt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The h1600dp qualifier gives a screen tall enough for the RecyclerView to lay out all seven rows,
 * so getChildCount and getChildAt cover every item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FaqActivityTest {

    private static FaqActivity start() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Gives null when the row has no view with that id, as for a header without a description.
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void listsEachSectionUnderItsHeader() {
        RecyclerView list = start().findViewById(R.id.faq_recycler);
        String[] titles = {"KWGT", "How do I add a widget?", "The widget is too small or too big",
                "KLWP", "How do I apply a wallpaper?", "KLCK", "How do I apply a lockscreen?"};
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(list.getChildAt(i), R.id.title));
        }
        // Headers carry only a title; row 2 is the question whose answer text is checked.
        assertNull(text(list.getChildAt(0), R.id.description));
        assertEquals("Open the widget in KWGT and change its scale in the Layer tab.",
                text(list.getChildAt(2), R.id.description));
    }

    @Test
    public void questionOpensTheTutorialAndHeaderNothing() {
        FaqActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.faq_recycler);

        // Row 0 is the KWGT header, which starts nothing; row 4 is a question, which opens the
        // tutorial video link with ACTION_VIEW.
        list.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.getChildAt(4).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.tutorial_video_link)), intent.getData());
    }

    @Test
    public void upArrowClosesTheScreen() {
        FaqActivity activity = start();
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The up arrow is found as the toolbar's ImageButton child, and each such child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
