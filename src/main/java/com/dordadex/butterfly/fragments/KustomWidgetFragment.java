/*
 * Shows the widget previews of one folder in a RecyclerView, switching between a one-column list
 * and a two-column staggered grid that is stored in Preferences. The folder travels in the
 * arguments bundle written by newInstance and read back by getFolder. load hides the list and
 * error, shows progress, and starts KustomUtil.getPreviews; PreviewLoadCallback later fills
 * mAdapter and calls setListShown and setErrorShown. The helper listener classes in this package
 * reach mAdapter and mPreferences directly, so onCreate must create mPreferences and setupRecycler
 * must create mAdapter before those listeners or setListShown run.
 */
package com.dordadex.butterfly.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.activities.FaqActivity;
import com.dordadex.butterfly.adapter.KustomWidgetRecyclerAdapter;
import com.dordadex.butterfly.dialogs.ChangelogDialog;
import com.dordadex.butterfly.fragments.base.BaseKustomFragment;
import com.dordadex.butterfly.helper.Constants;
import com.dordadex.butterfly.helper.Preferences;
import com.dordadex.butterfly.util.DisplayUtil;
import com.dordadex.butterfly.util.KustomUtil;
import com.dordadex.butterfly.util.ResolveUtils;
import com.dordadex.butterfly.util.TintUtils;
import com.dordadex.butterfly.widgets.CustomTextView;

public class KustomWidgetFragment extends BaseKustomFragment {

    private static final String TAG = KustomWidgetFragment.class.getSimpleName();

    @BindView(R.id.root)
    RelativeLayout mRoot;
    @BindView(R.id.kustom_recycler)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.progress)
    LinearLayout mProgress;
    @BindView(android.R.id.empty)
    CustomTextView mEmpty;
    @BindView(R.id.text_error)
    CustomTextView mTextError;

    /**
     * Package-visible so PreviewLoadCallback and WallpaperSwitchListener can push previews and
     * wallpaper state into it.
     */
    KustomWidgetRecyclerAdapter mAdapter;
    /**
     * Mirrors PREF_VIEW_GRID_WIDGETS. setupRecycler loads it, and the view menu item flips it, so
     * both must stay in step with the stored value.
     */
    private boolean isGridItemBtnView;
    /**
     * Column count for the StaggeredGridLayoutManager: 2 in grid mode, 1 in list mode.
     */
    private int mKustomGridWidth;
    /**
     * Created in onCreate, before the menu or recycler read it.
     */
    Preferences mPreferences;

    /**
     * The only shown way to set ARG_FOLDER; a fragment built without it gets an exception from
     * getFolder.
     */
    public static KustomWidgetFragment newInstance(String folder) {
        KustomWidgetFragment fragment = new KustomWidgetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER, folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        mPreferences = new Preferences(getContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu so that only menu_widgets entries remain before
        // inflating.
        menu.clear();
        inflater.inflate(R.menu.menu_widgets, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // Square 48dp layout params, applied to the switch that serves as the wallpaper item's
        // action view.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(DisplayUtil.dpToPx(getActivity(), 48), DisplayUtil.dpToPx(getActivity(), 48));
        MenuItem wallpaperMenu = menu.findItem(R.id.menu_wallpaper);
        SwitchCompat switcher = (SwitchCompat) MenuItemCompat.getActionView(wallpaperMenu);
        switcher.setLayoutParams(lp);
        // The switch starts from the stored preference; later changes go through
        // WallpaperSwitchListener, which saves them.
        switcher.setChecked(mPreferences.getBoolean(Constants.PREF_WALLPAPER_SYSTEM_WIDGETS, Constants.PREF_DEFAULT_WALLPAPER_SYSTEM_WIDGETS));
        switcher.setOnCheckedChangeListener(new WallpaperSwitchListener(this));

        MenuItem viewMode = menu.findItem(R.id.menu_view);
        final int textColor = ResolveUtils.resolveColor(getContext(), R.attr.textColorPrimary);

        // The icon shows the mode a tap switches to: grid mode shows the list icon. mutate() keeps
        // the tint from spreading to other users of the same drawable resource.
        viewMode.setIcon(mPreferences.getBoolean(Constants.PREF_VIEW_GRID_WIDGETS, Constants.PREF_DEFAULT_VIEW_GRID_WIDGETS)
                ? TintUtils.createTintedDrawable(getResources().getDrawable(R.drawable.ic_action_view_list).mutate(), textColor)
                : TintUtils.createTintedDrawable(getResources().getDrawable(R.drawable.ic_action_view_grid).mutate(), textColor));

        viewMode.setTitle(mPreferences.getBoolean(Constants.PREF_VIEW_GRID_WIDGETS, Constants.PREF_DEFAULT_VIEW_GRID_WIDGETS) ? R.string.view_in_list : R.string.view_in_grid);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Handled by the switch's own checked-change listener, not by a menu click.
            case R.id.menu_wallpaper:
                // do nothing here
                break;
            case R.id.menu_view:
                final int color = ResolveUtils.resolveColor(getContext(), R.attr.textColorPrimary);
                // Flip first, then persist and relayout. Example: list mode (false) becomes true,
                // true is saved, the list icon is shown, and 2 columns are used.
                isGridItemBtnView = !isGridItemBtnView;

                if (isGridItemBtnView) {
                    mPreferences.saveBoolean(Constants.PREF_VIEW_GRID_WIDGETS, true);
                    item.setIcon(TintUtils.createTintedDrawable(getResources().getDrawable(R.drawable.ic_action_view_list).mutate(), color));
                    item.setTitle(R.string.view_in_list);

                    // Installing a new layout manager makes the RecyclerView lay out its items
                    // again with the new column count.
                    mKustomGridWidth = 2;
                    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(mKustomGridWidth, StaggeredGridLayoutManager.VERTICAL));
                } else {
                    mPreferences.saveBoolean(Constants.PREF_VIEW_GRID_WIDGETS, false);
                    item.setIcon(TintUtils.createTintedDrawable(getResources().getDrawable(R.drawable.ic_action_view_grid).mutate(), color));
                    item.setTitle(R.string.view_in_grid);


                    mKustomGridWidth = 1;
                    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(mKustomGridWidth, StaggeredGridLayoutManager.VERTICAL));
                }
                break;

            case R.id.menu_changelog:
                // Requires the host activity to be an AppCompatActivity, or the cast throws
                // ClassCastException.
                final AppCompatActivity activity = (AppCompatActivity) getActivity();
                ChangelogDialog.show(activity, Constants.TAG_DIALOG_CHANGELOG, new ChangelogDismissListener(this));
                break;

            case R.id.menu_faq:
                final Intent intent = new Intent(getActivity(), FaqActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            default:
                // Unknown ids go to the superclass; every id handled above falls through to return
                // true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected int getRootLayoutRes() {
        return R.layout.fragment_kustom;
    }

    @Override
    protected void setupRecycler() {
        // Reads the stored mode so the initial layout matches the icon that onCreateOptionsMenu
        // picks from the same preference.
        isGridItemBtnView = mPreferences.getBoolean(Constants.PREF_VIEW_GRID_WIDGETS, Constants.PREF_DEFAULT_VIEW_GRID_WIDGETS);

        if (isGridItemBtnView) {
            mKustomGridWidth = 2;
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(mKustomGridWidth, StaggeredGridLayoutManager.VERTICAL));
        } else {
            mKustomGridWidth = 1;
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(mKustomGridWidth, StaggeredGridLayoutManager.VERTICAL));
        }

        // Clicks on headers and items are handed to WidgetClickListener.
        mAdapter = new KustomWidgetRecyclerAdapter(getActivity(), getFolder(), new WidgetClickListener(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        mRecyclerView.addOnScrollListener(new RecyclerScrollListener(this));
    }

    @Override
    protected void setListShown(final boolean shown) {
        // Skips the update once the view is gone, because the async preview callback may arrive
        // late.
        if (getView() != null) {
            mRecyclerView.setVisibility(shown ? View.VISIBLE : View.GONE);
            mProgress.setVisibility(shown ? View.GONE : View.VISIBLE);
            // Empty text appears only when the list is shown and holds no items. For example,
            // shown=true with 0 items shows it, and shown=false hides it whatever the count. Needs
            // mAdapter to be non-null.
            mEmpty.setVisibility(shown && mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void setErrorShown(final boolean shown, final String error) {
        if (getView() != null) {
            // A null or empty error leaves the previous text in place; it is only hidden when
            // shown is false.
            if (!TextUtils.isEmpty(error)) {
                mTextError.setText(error);
            }
            mTextError.setVisibility(shown ? View.VISIBLE : View.GONE);
            // Hiding the error leaves the progress view as it is.
            if (shown) {
                mProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void load() {
        // Shows progress and hides the list and error before the asynchronous request starts.
        setListShown(false);
        setErrorShown(false, null);

        KustomUtil.getPreviews(getActivity(), getFolder(), new PreviewLoadCallback(this));
    }

    @Override
    protected String getFolder() {
        // Throws NullPointerException if no arguments bundle was set.
        return getArguments().getString(ARG_FOLDER);
    }

}
