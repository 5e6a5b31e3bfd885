package com.dordadex.butterfly.fragments.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A page that lists the presets of one asset folder, given as ARG_FOLDER. The page is built from
 * getRootLayoutRes() and its views are bound; then setupRecycler(), initEvents() and load() run.
 */
public abstract class BaseKustomFragment extends BasePageFragment {

    public static final String ARG_FOLDER = "folder";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getRootLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
        initEvents();
        load();
    }

    /**
     * Two columns; the adapters' header row spans them all.
     */
    protected RecyclerView.LayoutManager getDefaultLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @LayoutRes
    protected abstract int getRootLayoutRes();

    protected abstract void setupRecycler();

    protected abstract void initEvents();

    protected abstract void load();

    protected abstract void setListShown(boolean isListShown);

    protected abstract void setErrorShown(boolean isErrorShown, String error);

    protected abstract String getFolder();
}
