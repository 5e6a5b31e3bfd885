/*
 * Wires the four views of the FAQ layout into FaqActivity's fields, failing if any view is
 * missing, and clears them in unbind. A second unbind call throws because the target is dropped on
 * the first one.
 */
package com.dordadex.butterfly.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.adiaz.chiwi.kwgt.R;

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mImgBackground = Utils.findRequiredViewAsType(source, R.id.img_home_background, "field 'mImgBackground'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.faq_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mImgBackground = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
