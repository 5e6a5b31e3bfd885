package com.dordadex.butterfly.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

import com.dordadex.butterfly.R;
import com.dordadex.butterfly.enums.CustomFontEnum;
import com.dordadex.butterfly.util.FontUtils;

/**
 * TabLayout that applies one typeface to every child view on each layout pass, so tabs added later
 * also get it.
 */
public class CustomTabLayout extends TabLayout {

    /**
     * Typeface for Layout
     */
    private Typeface mTypeface;

    /**
     * Default class constructors
     */
    public CustomTabLayout(Context context) {
        super(context);
        // With null attrs, only theme or default values apply, so the font falls back to the
        // default below.
        init(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Initialize Layout for set TypeFace
     * @param context Context
     * @param attrs AttributeSet
     */
    public void init(Context context, AttributeSet attrs) {

        // Get values from context attributes (first attribute of CustomTextView is the font name)
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // The customFont attribute holds the font value; without it Roboto Regular is used.
        int fontNameValue = styledAttrs.getInt(R.styleable.CustomTextView_customFont, CustomFontEnum.ROBOTO_REGULAR.getValue());
        styledAttrs.recycle();

        // Set TypeFace
        mTypeface = FontUtils.getTypeFace(context, FontUtils.getFontRes(fontNameValue));

    }

    /**
     * Override on Layout and apply TypeFace to all Views
     * @param changed if changed
     * @param l left position
     * @param t top position
     * @param r right position
     * @param b bottom position
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid out first, and then the font pass covers whatever children exist now.
        super.onLayout(changed, l, t, r, b);
        // override text views
        for(int i = 0; i < getChildCount(); i++)
        {
            View v = getChildAt(i);
            // This runs on every pass, not only when changed is true, so the typeface is reapplied
            // each time.
            FontUtils.overrideFonts(getContext(), v, mTypeface);
        }
    }

    /**
     * Set font by value from CustomFontEnum.class
     * @param context Context
     * @param fontNameValue value of font name from CustomFontEnum.class
     */
    public void setFontForValue(Context context, int fontNameValue)
    {
        setFont(context, FontUtils.getFontRes(fontNameValue));
    }

    /**
     * Set font by string resource
     * @param context Context
     * @param fontName string resource id
     */
    public void setFont(Context context, @StringRes int fontName)
    {
        setFont(FontUtils.getTypeFace(context, fontName));
    }

    /**
     * Set font by Enum
     * @param context Context
     * @param fontNameEnum font Enum
     */
    public void setFont(Context context, CustomFontEnum fontNameEnum)
    {
        setFont(context, FontUtils.getFontRes(fontNameEnum));
    }

    /**
     * Set font by TypeFace identifier
     * @param typeface TypeFace
     */
    public void setFont(Typeface typeface)
    {
        mTypeface = typeface;
        // The typeface only reaches the tabs in onLayout, so a layout pass has to be requested.
        relayout();
    }

    private void relayout()
    {
        invalidate();
        requestLayout();
    }

}
