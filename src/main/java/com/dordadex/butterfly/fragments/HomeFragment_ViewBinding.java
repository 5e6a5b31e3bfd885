/*
 * Binds HomeFragment's view fields to the views found by id under a source view, and clears them
 * again in unbind. The constructor fills every field at once, and ButterKnife's findRequired
 * helpers fail if a view is missing or of the wrong type. unbind nulls those same fields and may
 * run only once.
 */
package com.dordadex.butterfly.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.widgets.HomeSplitButtonsLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which fragment to clear; it is set to null by the first unbind.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", CoordinatorLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container_home, "field 'mContainer'", LinearLayout.class);
    target.mHomeButtons = Utils.findRequiredViewAsType(source, R.id.buttonsFrame, "field 'mHomeButtons'", HomeSplitButtonsLayout.class);
    target.mBtnGoInswall = Utils.findRequiredViewAsType(source, R.id.btn_go_inswall, "field 'mBtnGoInswall'", TextView.class);
    // mDim is declared as a plain View, so no type check is needed.
    target.mDim = Utils.findRequiredView(source, R.id.dim, "field 'mDim'");
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", ImageButton.class);
    target.mBottomSheetView = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'mBottomSheetView'", NestedScrollView.class);
    target.mRecyclerApps = Utils.findRequiredViewAsType(source, R.id.recycler_apps, "field 'mRecyclerApps'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mContainer = null;
    target.mHomeButtons = null;
    target.mBtnGoInswall = null;
    target.mDim = null;
    target.mArrow = null;
    target.mBottomSheetView = null;
    target.mRecyclerApps = null;
  }
}
