/*
 * A DialogFragment that builds an AlertDialog from the changelog string resources and is opened
 * through the static show method.
 */
package com.dordadex.butterfly.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.adiaz.chiwi.kwgt.R;

/**
 * The changelog, with one button that calls the listener and closes the dialog.
 */
public class ChangelogDialog extends DialogFragment {

    public interface OnSingleButtonListener {
        void onClick(@NonNull DialogInterface dialog);
    }

    /**
     * Set only by show() and not saved in arguments, so a dialog the FragmentManager rebuilds has
     * a null listener and its button only closes.
     */
    private OnSingleButtonListener mListener;

    public static void show(AppCompatActivity context, String tag, OnSingleButtonListener listener) {
        ChangelogDialog dialog = new ChangelogDialog();
        dialog.mListener = listener;
        // The tag lets callers find the dialog with findFragmentByTag.
        dialog.show(context.getSupportFragmentManager(), tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.changelog)
                .setMessage(R.string.changelog_text)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button closes the dialog on its own after this call.
                        if (mListener != null) {
                            mListener.onClick(dialog);
                        }
                    }
                })
                .create();
    }
}
