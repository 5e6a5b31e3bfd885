/*
 * Binds five views of the fragment layout into KustomWidgetFragment's fields by ID. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind sets those
 * fields and the stored target to null, so a second unbind throws IllegalStateException.
 */
package com.dordadex.butterfly.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.widgets.CustomTextView;

public class KustomWidgetFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private KustomWidgetFragment target;

  @UiThread
  public KustomWidgetFragment_ViewBinding(KustomWidgetFragment target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.kustom_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, android.R.id.progress, "field 'mProgress'", LinearLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", CustomTextView.class);
    target.mTextError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'mTextError'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KustomWidgetFragment target = this.target;
    // Calling unbind twice fails here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mEmpty = null;
    target.mTextError = null;
  }
}
