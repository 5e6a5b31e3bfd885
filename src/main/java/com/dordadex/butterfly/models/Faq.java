package com.dordadex.butterfly.models;

import java.util.ArrayList;

/**
 * FAQ rows: titles and descriptions aligned by index. A null description marks a section header.
 */
public class Faq {

    private final ArrayList<String> mTitles;
    private final ArrayList<String> mDescriptions;

    public Faq(ArrayList<String> titles, ArrayList<String> descriptions) {
        mTitles = titles;
        mDescriptions = descriptions;
    }

    public ArrayList<String> getTitles() {
        return mTitles;
    }

    public ArrayList<String> getDescriptions() {
        return mDescriptions;
    }
}
