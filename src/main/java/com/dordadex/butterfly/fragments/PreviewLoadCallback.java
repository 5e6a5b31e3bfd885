/*
 * Receives the result of KustomUtil.getPreviews for KustomWidgetFragment and chooses one of three
 * outcomes: an error message, an empty list, or the folder's data list with previews attached.
 */
package com.dordadex.butterfly.fragments;

import com.dordadex.butterfly.models.WidgetDataList;
import com.dordadex.butterfly.util.KustomUtil;

import java.util.ArrayList;

class PreviewLoadCallback implements KustomUtil.PreviewCallback {
    final KustomWidgetFragment fragment;

    PreviewLoadCallback(KustomWidgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreviewsLoaded(ArrayList previews, Exception e) {
        // Drops the result if the activity is gone or finishing, or if the fragment is detached,
        // since the views and adapter may no longer be usable.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded()) {
            if (e != null) {
                e.printStackTrace();
                fragment.mAdapter.setPreviews(null);
                fragment.setListShown(false);

                // Falls back to toString when the message is null or blank, so an exception
                // without a message still shows its class name.
                if (e.getMessage() == null || e.getMessage().trim().isEmpty()) {
                    fragment.setErrorShown(true, e.toString());
                } else {
                    fragment.setErrorShown(true, e.getMessage());
                }
            } else if (previews == null) {
                fragment.mAdapter.setPreviews(null);
                fragment.setListShown(true);
                fragment.setErrorShown(false, null);
            } else {
                // Builds the data list for the fragment's own folder and attaches the loaded
                // previews before handing it to the adapter.
                final WidgetDataList data = KustomUtil.getKustomStringArrayByFolder(fragment.getContext(), fragment.getFolder());
                data.setPreviews(previews);

                fragment.mAdapter.setPreviews(data);
                fragment.setListShown(true);
                fragment.setErrorShown(false, null);
            }
        }
    }
}
