package com.dordadex.butterfly.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.dordadex.butterfly.R;
import com.dordadex.butterfly.enums.CustomFontEnum;
import com.dordadex.butterfly.util.FontUtils;

/**
 * Toolbar that applies one typeface to all of its direct children on every layout pass.
 */
@SuppressLint("AppCompatCustomView")
public class CustomToolbar extends Toolbar {

    /**
     * Typeface for Layout
     */
    private Typeface mTypeface;

    /**
     * Default class constructors
     */
    public CustomToolbar(Context context) {
        super(context);
        // In layout preview init is skipped, so mTypeface stays null and onLayout passes null to
        // overrideFonts.
        if( !isInEditMode() )
            init(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if( !isInEditMode() )
            init(context, attrs);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if( !isInEditMode() )
            init(context, attrs);
    }

    /**
     * Initialize Layout for set TypeFace
     * @param context Context
     * @param attrs AttributeSet attributes
     */
    public void init(Context context, AttributeSet attrs)
    {

        // Get values from context attributes (first attribute of CustomTextView is the font name)
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // Here the default is Roboto Bold, while the text view and tab layout default to Roboto
        // Regular.
        int fontNameValue = styledAttrs.getInt(R.styleable.CustomTextView_customFont, CustomFontEnum.ROBOTO_BOLD.getValue());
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
        // Children are laid out first, and then the font pass covers the current children.
        super.onLayout(changed, l, t, r, b);
        // override text views
        for(int i = 0; i < getChildCount(); i++)
        {
            View v = getChildAt(i);
            // This is reapplied on every pass, so views the toolbar adds later get the font too.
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
        // The typeface is only applied in onLayout, so changing it needs a new layout pass.
        relayout();
    }

    private void relayout()
    {
        invalidate();
        requestLayout();
    }

}
