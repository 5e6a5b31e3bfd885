/*
 * Listener that the widget fragment's changelog menu item passes to ChangelogDialog.show. It keeps
 * a reference to that fragment, and its single-button onClick body is empty.
 */
package com.dordadex.butterfly.fragments;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.dordadex.butterfly.dialogs.ChangelogDialog;

class ChangelogDismissListener implements ChangelogDialog.OnSingleButtonListener {

    final KustomWidgetFragment fragment;

    ChangelogDismissListener(KustomWidgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull DialogInterface dialog) {
    }

}
