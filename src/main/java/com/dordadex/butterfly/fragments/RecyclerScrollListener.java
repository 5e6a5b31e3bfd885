/*
 * Scroll listener the fragment registers in initEvents. It keeps a fragment reference, and
 * onScrolled only calls the superclass.
 */
package com.dordadex.butterfly.fragments;

import android.support.v7.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    final KustomWidgetFragment fragment;

    RecyclerScrollListener(KustomWidgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
