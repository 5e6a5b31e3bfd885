/*
 * Builds a horizontal row of a fixed number of equal-width buttons, each an inflated layout
 * holding an icon above a label. Callers set the count with setButtonCount, then call addButton
 * once per button, and can check hasAllButtons to see whether the row is full. Each icon is found
 * by its drawable resource name at runtime and tinted with the theme's primary text color, which
 * is also used for the label. The validated link is stored as the button's tag, and equal weights
 * split the width evenly.
 */
package com.dordadex.butterfly.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.util.ResolveUtils;
import com.dordadex.butterfly.util.TintUtils;
import com.dordadex.butterfly.util.Utils;

public class HomeSplitButtonsLayout extends LinearLayout
{
    private int mButtonCount;

    public HomeSplitButtonsLayout(Context context)
    {
        super(context);
        init();
    }

    public HomeSplitButtonsLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public HomeSplitButtonsLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        setOrientation(HORIZONTAL);
        if( isInEditMode() )
        {
            // The count is set without a weight sum, but the three equal weights still share the
            // width.
            mButtonCount = 3;
            addButton("ic_action_movie", "Tutorial", "https://developer.example/profile");
            addButton("ic_action_community", "Community", "https://developer.example/profile");
            addButton("ic_action_star", "Calificar", "https://developer.example/profile");
        }
    }

    public void setButtonCount(int buttonCount)
    {
        mButtonCount = buttonCount;
        setWeightSum(buttonCount);
    }

    public void addButton(String icon, String text, String link)
    {
        // Before setButtonCount the count is 0, so the first addButton throws.
        if( getChildCount() == mButtonCount )
            throw new IllegalStateException(mButtonCount + " buttons have already been added.");
        LinearLayout buttonLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.inflate_home_button, this, false);
        ImageView iconView = buttonLayout.findViewById(R.id.icon);
        TextView textView = buttonLayout.findViewById(R.id.text);
        final int textColor = ResolveUtils.resolveColor(getContext(), R.attr.textColorPrimary);
        // The icon is looked up by name in this app's drawables; getIdentifier returns 0 for an
        // unknown name, and getDrawable then throws.
        int id = getResources().getIdentifier(icon, "drawable", getContext().getApplicationContext().getPackageName());
        // mutate gives this drawable its own state, so tinting it does not recolor other users of
        // the same resource.
        iconView.setImageDrawable(TintUtils.createTintedDrawable(
                getResources().getDrawable(id).mutate(), textColor));
        iconView.setContentDescription(text);
        textView.setText(text);
        textView.setTextColor(textColor);
        // The tag holds the link as returned by Utils.validateLink, not the raw string.
        buttonLayout.setTag(Utils.validateLink(link));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        addView(buttonLayout, layoutParams);
    }

    public boolean hasAllButtons()
    {
        return getChildCount() == mButtonCount;
    }
}
