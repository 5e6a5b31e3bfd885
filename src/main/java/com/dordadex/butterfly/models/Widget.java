/*
 * An immutable record of one preset: its constructor sets the final title, description, label and
 * preview, and getters read them back.
 */
package com.dordadex.butterfly.models;

/**
 * One preset as a list shows it: its texts and its preview.
 */
public class Widget {

    private final String mTitle;
    private final String mDescription;
    private final String mLabel;
    /**
     * Supplies the preview image path and the preset's file name.
     */
    private final KustomPreview mPreview;

    public Widget(String title, String description, String label, KustomPreview preview) {
        mTitle = title;
        mDescription = description;
        mLabel = label;
        mPreview = preview;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getLabel() {
        return mLabel;
    }

    public KustomPreview getPreview() {
        return mPreview;
    }
}
