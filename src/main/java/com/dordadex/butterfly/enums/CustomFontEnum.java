package com.dordadex.butterfly.enums;

/**
 * The fonts that the customFont attribute of CustomTextView picks, by value.
 */
public enum CustomFontEnum {
    ROBOTO_REGULAR(0),
    ROBOTO_BOLD(1);

    private final int mValue;

    CustomFontEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
