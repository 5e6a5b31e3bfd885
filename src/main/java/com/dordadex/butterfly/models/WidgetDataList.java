/*
 * Holds three string arrays, kept as given and not copied, plus a preview list built later from
 * thumbnail paths.
 */
package com.dordadex.butterfly.models;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A folder's texts from the resources (titles, descriptions, labels) and its previews.
 */
public class WidgetDataList {

    private final String[] mTitle;
    private final String[] mDescription;
    private final String[] mLabel;
    /**
     * Stays null until setPreviews runs, so getPreviews returns null before then.
     */
    private ArrayList<KustomPreview> mPreviews;

    public WidgetDataList(String[] title, String[] description, String[] label) {
        mTitle = title;
        mDescription = description;
        mLabel = label;
    }

    public String[] getTitle() {
        return mTitle;
    }

    public String[] getDescription() {
        return mDescription;
    }

    public String[] getLabel() {
        return mLabel;
    }

    public ArrayList<KustomPreview> getPreviews() {
        return mPreviews;
    }

    /**
     * Takes the thumbnails' paths, as KustomUtil.getPreviews gives them.
     */
    public void setPreviews(ArrayList<String> previewPaths) {
        // Each call replaces the list, dropping any earlier previews.
        mPreviews = new ArrayList<>();
        for (String path : previewPaths) {
            mPreviews.add(new KustomPreview(path));
        }
    }

    @Override
    public String toString() {
        // Previews are counted, not listed; the count is 0 before setPreviews.
        return "WidgetDataList{title=" + Arrays.toString(mTitle)
                + ", description=" + Arrays.toString(mDescription)
                + ", label=" + Arrays.toString(mLabel)
                + ", previews=" + (mPreviews == null ? 0 : mPreviews.size()) + "}";
    }
}
