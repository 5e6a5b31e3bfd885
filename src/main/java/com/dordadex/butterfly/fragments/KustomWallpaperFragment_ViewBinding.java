/*
 * Fills the fragment's five view fields by finding each id in the given source view and casting it
 * to the field's type. Butter Knife's findRequiredViewAsType fails when an id is missing or has
 * the wrong type. unbind reverses this by setting the same fields to null, and it can run only
 * once per binding.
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

public class KustomWallpaperFragment_ViewBinding implements Unbinder {
  private KustomWallpaperFragment target;

  @UiThread
  public KustomWallpaperFragment_ViewBinding(KustomWallpaperFragment target, View source) {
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
    KustomWallpaperFragment target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.mRoot = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mEmpty = null;
    target.mTextError = null;
  }
}
