package com.dordadex.butterfly.models;

import com.dordadex.butterfly.util.Utils;

import java.io.File;

/**
 * A preset's thumbnail, taken out into the cache as "<preset file name>.<image extension>": the
 * preset's file name is the thumbnail's name less its extension, and its title is the file name
 * less the preset's extension.
 */
public class KustomPreview {

    private final String mPreviewPath;
    private final String mFileName;
    private final String mTitle;

    public KustomPreview(String previewPath) {
        mPreviewPath = previewPath;
        mFileName = Utils.removeExtension(new File(previewPath).getName());
        mTitle = Utils.removeExtension(mFileName);
    }

    public String getPreviewPath() {
        return mPreviewPath;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getTitle() {
        return mTitle;
    }
}
