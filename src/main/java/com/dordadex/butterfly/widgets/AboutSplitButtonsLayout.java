/*
 * Lays out a fixed number of equal-width text buttons in one horizontal row, each keeping its link
 * as the view tag. Callers set the expected count with setButtonCount, call addButton once per
 * button, and can check hasAllButtons to see whether the row is full. The weight sum equals the
 * count and each button has weight 1, so three buttons each get one third of the width.
 */
package com.dordadex.butterfly.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adiaz.chiwi.kwgt.R;

public class AboutSplitButtonsLayout extends LinearLayout
{
    private int mButtonCount;

    public AboutSplitButtonsLayout(Context context)
    {
        super(context);
        init();
    }

    public AboutSplitButtonsLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AboutSplitButtonsLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        setOrientation(HORIZONTAL);
        if( isInEditMode() )
        {
            // The count is set directly here, so no weight sum is set, but the children's equal
            // weights still split the width evenly.
            mButtonCount = 3;
            addButton("Github", "https://developer.example/profile");
            addButton("Github", "https://developer.example/profile");
            addButton("Github", "https://developer.example/profile");
        }
    }

    public void setButtonCount(int buttonCount)
    {
        mButtonCount = buttonCount;
        setWeightSum(buttonCount);
    }

    public void addButton(String text, String link)
    {
        // Before setButtonCount the count is 0, so the very first addButton throws.
        if( getChildCount() == mButtonCount )
            throw new IllegalStateException(mButtonCount + " buttons have already been added.");

        // Passing this with attachToRoot false resolves the inflated view's attributes against
        // this parent without adding it yet.
        TextView buttonView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.inflate_about_button, this, false);
        // A zero width with weight 1 lets the weight alone decide each button's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        buttonView.setText(text);
        // The link is kept only in the tag, for whatever reads the tag later.
        buttonView.setTag(link);
        buttonView.setContentDescription(text);
        addView(buttonView, layoutParams);
    }

    public boolean hasAllButtons()
    {
        return getChildCount() == mButtonCount;
    }
}
