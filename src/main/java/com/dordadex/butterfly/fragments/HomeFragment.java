/*
 * Runs the home page. Once the view is inflated, it binds the views and fills a row of link
 * buttons from string-array resources. All clicks go to one shared onClick. When Config enables
 * recommended apps, it also sets up a bottom sheet with a grid of apps. The BottomSheetBehavior in
 * mBottomSheetBehavior is shared by the arrow and dim clicks, the app-click callback and
 * onBackPressed, and it is only created when that sheet is enabled. Menu items open a FAQ screen
 * or a changelog dialog.
 */
package com.dordadex.butterfly.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.activities.FaqActivity;
import com.dordadex.butterfly.adapter.recycler.AppsAdapter;
import com.dordadex.butterfly.config.Config;
import com.dordadex.butterfly.dialogs.ChangelogDialog;
import com.dordadex.butterfly.fragments.base.BasePageFragment;
import com.dordadex.butterfly.helper.Constants;
import com.dordadex.butterfly.util.Utils;
import com.dordadex.butterfly.widgets.HomeSplitButtonsLayout;

import java.util.ArrayList;

public class HomeFragment extends BasePageFragment implements View.OnClickListener,
        View.OnLongClickListener {
    private static final String TAG = HomeFragment.class.getSimpleName();


    @BindView(R.id.root)
    CoordinatorLayout mRoot;

    @BindView(R.id.container_home)
    LinearLayout mContainer;

    @BindView(R.id.buttonsFrame)
    HomeSplitButtonsLayout mHomeButtons;

    @BindView(R.id.btn_go_inswall)
    TextView mBtnGoInswall;

    @BindView(R.id.dim)
    View mDim;

    @BindView(R.id.arrow)
    ImageButton mArrow;



    @BindView(R.id.bottomSheet)
    NestedScrollView mBottomSheetView;

    @BindView(R.id.recycler_apps)
    RecyclerView mRecyclerApps;



    /**
     * Raw list of AppsAdapter.AppItem entries, replaced by loadApps(); its size decides the grid
     * column count in getColumnApps().
     */
    private ArrayList mAppsRecommended = new ArrayList<>();
    /**
     * Null until setBottomSheetBehavior runs, which only happens when Config enables recommended
     * apps; onBackPressed checks for that null.
     */
    BottomSheetBehavior mBottomSheetBehavior;

    private AppsAdapter mAdapter;



    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options-menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before setupButtons and initEvents, which read the @BindView fields.
        ButterKnife.bind(this, view);

        setupButtons();

        initEvents();

        // When disabled, the sheet is hidden and setupBottomSheet is skipped, so
        // mBottomSheetBehavior stays null.
        if (Config.get().enabledAppsRecommended()) {
            mBottomSheetView.setVisibility(View.VISIBLE);
            setupBottomSheet();
        } else {
            mBottomSheetView.setVisibility(View.GONE);
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu so only menu_main's items are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the two items handled here; any other item is passed to the superclass.
        boolean res;

        switch (item.getItemId()) {
            case R.id.menu_faq:
                Intent i = new Intent(getActivity(), FaqActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                res = true;
                break;
            case R.id.menu_changelog:
                // The listener's onClick is empty, so dismissing the dialog has no further effect.
                ChangelogDialog.show((AppCompatActivity) getActivity(), Constants.TAG_DIALOG_CHANGELOG,
                        new ChangelogDialog.OnSingleButtonListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialog) {}
                        });
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }

        return res;
    }



    @Override
    public void onClick(View view) {
        // One dispatcher for the views wired in initEvents and for every link button set in
        // setupButtons; link buttons reach the default case and are told apart by their String
        // tag.
        switch (view.getId()) {
            case R.id.btn_go_inswall:
                // The pro package is tried first, then the plain one; if neither is installed a
                // toast is shown and Utils.openPlayStore is called for the plain package.
                if (Utils.isPkgInstalled(getActivity(), Constants.INSWALL_PRO_PACKAGE)) {
                    Utils.showToast(getActivity(), R.string.opening_inswall);
                    startNewActivityWallpaper(getActivity(), Constants.INSWALL_PRO_PACKAGE);
                } else if (Utils.isPkgInstalled(getActivity(), Constants.INSWALL_PACKAGE)) {
                    Utils.showToast(getActivity(), R.string.opening_inswall);
                    startNewActivityWallpaper(getActivity(), Constants.INSWALL_PACKAGE);
                } else {
                    Utils.showToast(getActivity(), R.string.inswall_not_installed);
                    Utils.openPlayStore(getActivity(), Constants.INSWALL_PACKAGE);
                }
                break;

            case R.id.arrow:
                // Toggles only between expanded and collapsed; in any other state, such as
                // dragging or settling, the click does nothing.
                if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;

            case R.id.dim:
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;

            default:
                // A non-empty tag that passes Utils.validateEmail starts an email to that address,
                // and any other non-empty tag goes to Utils.openLink. Empty or non-String tags are
                // ignored, and any exception is printed and its message shown as a toast.
                if (view.getTag() instanceof String) {
                    try {
                        if(!TextUtils.isEmpty((String) view.getTag())) {
                            if(Utils.validateEmail((String) view.getTag())) {
                                Utils.sentEmail(getActivity(), (String) view.getTag(), null, null, null);
                            } else {
                                Utils.openLink(getActivity(), (String) view.getTag());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        Utils.showToast(getActivity(), e.getLocalizedMessage());
                    }
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }



    /**
     * Reads three parallel string arrays with one entry per button: icon, name and link at the
     * same index.
     */
    private void setupButtons() {
        Resources res = getResources();

        String[] icons = res.getStringArray(R.array.home_icons);
        String[] names = res.getStringArray(R.array.home_names);
        String[] links = res.getStringArray(R.array.home_links);

        final HomeSplitButtonsLayout buttons = mHomeButtons;

        // The button count follows names; if either names or links is empty, the whole layout is
        // hidden.
        if (names.length > 0 && links.length > 0) {
            buttons.setButtonCount(names.length);
            // Buttons are added only when hasAllButtons() reports false, and only on that path are
            // the lengths checked. icons must hold at least names.length entries, or the loop
            // throws ArrayIndexOutOfBoundsException.
            if (!buttons.hasAllButtons()) {

                if (names.length != links.length) {
                    throw new IllegalStateException("Button names and button links must have the same number of items");
                }

                for (int i = 0; i < names.length; i++) {
                    buttons.addButton(icons[i], names[i], links[i]);
                }
            }
        } else {
            buttons.setVisibility(View.GONE);
        }

        // Every child of the layout, whether just added or already there, gets this fragment as
        // its click listener.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            final View button = buttons.getChildAt(i);
            button.setOnClickListener(this);
        }
    }

    private void initEvents() {
        mBtnGoInswall.setOnClickListener(this);

        mDim.setOnClickListener(this);

        mArrow.setOnClickListener(this);
    }

    /**
     * Returns true when it used the back press to collapse an expanded sheet; false lets the
     * caller handle it, including when no sheet was set up.
     */
    public boolean onBackPressed() {

        if(mBottomSheetBehavior != null) {
            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            }
        }

        return false;
    }


    private void setupBottomSheet() {
        setBottomSheetBehavior();

        setRecyclerBottomSheet();
    }

    private void setBottomSheetBehavior() {
        mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheetView);
        // Starts collapsed, so the arrow toggle in onClick begins from a known state.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Each state swaps the arrow icon: down when expanded, a line while dragging, up
                // when collapsed. A null drawable or any exception keeps the current icon. Only
                // collapsing hides the dim overlay, and other states such as settling change
                // nothing.
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        try {
                            Drawable dr = Utils.getDrawableWithShadow(getContext(), R.drawable.ic_action_arrow_down);
                            if(dr != null) mArrow.setImageDrawable(dr);
                        } catch (Exception ignored) {}
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        try {
                            Drawable dr = Utils.getDrawableWithShadow(getContext(), R.drawable.ic_action_line);
                            if(dr != null) mArrow.setImageDrawable(dr);
                        } catch (Exception ignored) {}
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        try {
                            Drawable dr = Utils.getDrawableWithShadow(getContext(), R.drawable.ic_action_arrow_up);
                            if(dr != null) mArrow.setImageDrawable(dr);
                        } catch (Exception ignored) {}
                        mDim.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The overlay fades with the sheet: offset 0 at collapsed gives alpha 0, 1 at
                // expanded gives full opacity, and halfway gives 0.5.
                mDim.setVisibility(View.VISIBLE);
                mDim.setAlpha(slideOffset);
            }
        });
    }

    private void setRecyclerBottomSheet() {
        // Must be loaded before getColumnApps runs below, since the column count depends on this
        // list's size.
        mAppsRecommended = loadApps();
        mAdapter = new AppsAdapter(getActivity(), mAppsRecommended,  new AppsAdapter.OnAppListener() {
            @Override
            public boolean onAppClick(View v, AppsAdapter.AppItem data, int position, boolean selectable) {
                // In selectable mode the click is consumed without launching anything.
                if(selectable) {
                    // Selectable mode
                    return true;
                }

                // An installed app is launched; otherwise Utils.openPlayStore is called with its
                // id. Either way the sheet is then collapsed and false returned.
                if(Utils.isPkgInstalled(getActivity(), data.getApplicationId())) {
                    Utils.showToast(getActivity(), R.string.opening_application);
                    startNewActivity(getActivity(), data.getApplicationId());
                } else {
                    Utils.openPlayStore(getActivity(), data.getApplicationId());
                }

                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                return false;
            }
        });
        mRecyclerApps.setHasFixedSize(true);
        mRecyclerApps.setLayoutManager(new GridLayoutManager(getContext(), getColumnApps()));
        mRecyclerApps.setAdapter(mAdapter);
    }



    /**
     * Builds one AppItem per index from three parallel arrays: icon, name and application id.
     */
    private ArrayList loadApps() {
        final ArrayList items = new ArrayList<>();
        final int arrayName[] = {
                R.array.apps_icons, R.array.apps_names, R.array.apps_application_id
        }; // Current arrays items keys
        final String[][] arrays = new String[arrayName.length][]; // Create array for values with arrayName.length positions

        for (int i = 0; i < arrays.length; i++) {
            arrays[i] = getResources().getStringArray(arrayName[i]); // Fill values to array
        }

        // All three arrays must have the same length or IllegalStateException is thrown; three
        // empty arrays give an empty list.
        if (arrays[0].length != arrays[1].length || arrays[0].length != arrays[2].length) {
            throw new IllegalStateException("Resources Array icons and names and must have the same number of items.");
        }

        for(int i = 0; i < arrays[0].length; i++) {
            items.add(new AppsAdapter.AppItem(arrays[0][i], arrays[1][i], arrays[2][i]));
        }

        return items;
    }

    /**
     * One to four apps get one column each, so three apps give three columns; zero or more than
     * four fall back to the bottomsheet_grid_width integer resource.
     */
    private int getColumnApps() {
        int columnApps;
        switch (mAppsRecommended.size()) {
            case 1:
                columnApps = 1;
                break;
            case 2:
                columnApps = 2;
                break;
            case 3:
                columnApps = 3;
                break;
            case 4:
                columnApps = 4;
                break;
            default:
                columnApps = getResources().getInteger(R.integer.bottomsheet_grid_width);
                break;
        }

        return columnApps;
    }



    /**
     * Reuses the package's launcher intent but swaps its action to ACTION_SET_WALLPAPER; with no
     * launcher intent, the package name itself is passed to Utils.openLink.
     */
    public void startNewActivityWallpaper(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent != null) {
            intent.setAction(Intent.ACTION_SET_WALLPAPER);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Utils.openLink(getActivity(), packageName);
        }
    }

    /**
     * Like startNewActivityWallpaper, but keeps the launcher intent's own action.
     */
    public void startNewActivity(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Utils.openLink(getActivity(), packageName);
        }
    }

}
