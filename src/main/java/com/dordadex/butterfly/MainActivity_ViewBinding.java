/*
 * Wires the views of the main layout into MainActivity's fields and clears them again. Every field
 * lookup fails if its view is missing, except the bottom tabs, which are left null when the layout
 * has no such view. unbind is allowed once and throws on a second call.
 */
package com.dordadex.butterfly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.widgets.DisableableViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view serves as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mImgBackground = Utils.findRequiredViewAsType(source, R.id.img_home_background, "field 'mImgBackground'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // mTabs may come back null here, which is why MainActivity marks it as nullable.
    target.mTabs = Utils.findOptionalViewAsType(source, R.id.tabs_bottom, "field 'mTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", DisableableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mImgBackground = null;
    target.mToolbar = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
