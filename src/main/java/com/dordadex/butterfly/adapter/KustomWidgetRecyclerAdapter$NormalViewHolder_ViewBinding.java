/*
 * Fills the view fields of a KustomWidgetRecyclerAdapter.NormalViewHolder from its item view, and
 * clears them again. The constructor looks up each field by id with ButterKnife's
 * findOptionalViewAsType, so an id the layout lacks leaves that field null instead of failing.
 * unbind() nulls every field and may run only once per binding.
 */
package com.dordadex.butterfly.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.adiaz.chiwi.kwgt.R;

public class KustomWidgetRecyclerAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null after unbind(), which is how a second call is detected.
   */
  private KustomWidgetRecyclerAdapter.NormalViewHolder target;

  @UiThread
  public KustomWidgetRecyclerAdapter$NormalViewHolder_ViewBinding(
      KustomWidgetRecyclerAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // card_install_zooper is filled from R.id.card_header, not from an id of its own name.
    target.card_install_zooper = Utils.findOptionalViewAsType(source, R.id.card_header, "field 'card_install_zooper'", CardView.class);
    target.card = Utils.findOptionalViewAsType(source, R.id.card_widget, "field 'card'", CardView.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findOptionalViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.label = Utils.findOptionalViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.background = Utils.findOptionalViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.progress = Utils.findOptionalViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.preview = Utils.findOptionalViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
    target.colorFrame = Utils.findOptionalViewAsType(source, R.id.colorFrame, "field 'colorFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KustomWidgetRecyclerAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from here on the binding no longer holds the holder.
    this.target = null;

    target.card_install_zooper = null;
    target.card = null;
    target.title = null;
    target.description = null;
    target.label = null;
    target.background = null;
    target.progress = null;
    target.preview = null;
    target.colorFrame = null;
  }
}
