package com.dordadex.butterfly.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dordadex.butterfly.R;
import com.dordadex.butterfly.enums.CustomFontEnum;
import com.dordadex.butterfly.util.FontUtils;

/**
 * AppCompatTextView whose typeface is taken from its font attribute at construction.
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * Typeface
     */
    private Typeface mTypeface;

    /**
     * Default class constructor
     */
    public CustomTextView(Context context) {
        super(context);
        // In layout preview init is skipped, so no font lookup runs and the default typeface
        // stays.
        if( !isInEditMode() )
            init(context, null);

    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if( !isInEditMode() )
            init(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if( !isInEditMode() )
            init(context, attrs);
    }

    /**
     * Initialize element
     * @param context Context
     * @param attrs AttributeSet
     */
    public void init(Context context, AttributeSet attrs)
    {

        // Get values from context attributes (first attribute of CustomTextView is the font name)
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // The customFont attribute holds the font value; Roboto Regular is the default.
        int fontNameValue = styledAttrs.getInt(R.styleable.CustomTextView_customFont, CustomFontEnum.ROBOTO_REGULAR.getValue());
        styledAttrs.recycle();

        // Set TypeFace
        mTypeface = FontUtils.getTypeFace(context, FontUtils.getFontRes(fontNameValue));
        // Unlike the layout classes, the typeface is set on the view directly, so no layout pass
        // is needed.
        this.setFont(mTypeface);

    }

    /**
     * Set font by value from CustomFontEnum.class
     * @param context Context
     * @param fontNameValue Enum value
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
        // super.setTypeface is called directly; mTypeface keeps the same value as the one shown.
        super.setTypeface(mTypeface);
    }

}
