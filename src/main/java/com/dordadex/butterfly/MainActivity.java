/*
 * Hosts the app's main screen: a tabbed pager whose pages come from FlavorHelper.setupPages, plus
 * a changelog dialog shown shortly after start. onCreate binds views, builds the page list,
 * adapter and tabs in that order, then restores the saved page and sets the title. onPause stores
 * the current page index, which the next onCreate reads back when Config enables page persistence.
 * The activity title follows the selected page through dispatchFragmentUpdateTitle, and Back is
 * offered to the visible HomeFragment first.
 */
package com.dordadex.butterfly;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.activities.base.BaseThemedActivity;
import com.dordadex.butterfly.adapter.pager.MainPagerAdapter;
import com.dordadex.butterfly.config.Config;
import com.dordadex.butterfly.dialogs.ChangelogDialog;
import com.dordadex.butterfly.fragments.HomeFragment;
import com.dordadex.butterfly.helper.Constants;
import com.dordadex.butterfly.helper.FlavorHelper;
import com.dordadex.butterfly.helper.PagesBuilder;
import com.dordadex.butterfly.helper.Preferences;
import com.dordadex.butterfly.util.Utils;
import com.dordadex.butterfly.widgets.DisableableViewPager;

/**
 * mPages is shared by the adapter, the tab labels and the title lookup, so each page index means
 * the same entry in all three.
 */
public class MainActivity extends BaseThemedActivity {

    public static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.root)
    RelativeLayout mRoot;
    @BindView(R.id.pager)
    DisableableViewPager mViewPager;
    @BindView(R.id.img_home_background)
    ImageView mImgBackground;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @Nullable
    @BindView(R.id.tabs_bottom)
    TabLayout mTabs;

    private Preferences mPreferences;
    private MainPagerAdapter mPagerAdapter;
    private PagesBuilder mPages;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent means a later getIntent call returns this one rather than the
        // intent the activity was first started with.
        setIntent(intent);
        processIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(MainActivity.this);
        setSupportActionBar(mToolbar);
        mPreferences = new Preferences(this.getApplicationContext());

        setupView();

        // Restores the index that onPause saved, when Config enables page persistence.
        if (Config.get().persistSelectedPage()) {
            int lastSelectedPage = mPreferences.getInteger(Constants.PREF_LAST_SELECTED_PAGE, 0);
            // Clamps a saved index that no longer exists: with a saved 4 and 3 pages (last index
            // 2), the pager opens on page 0.
            int lastPage = (lastSelectedPage <= (mViewPager.getAdapter().getCount() - 1)) ? lastSelectedPage : 0;
            mViewPager.setCurrentItem(lastPage);
        }
        // Always dispatch at the beginning so the title matches the current page
        dispatchFragmentUpdateTitle();

        processIntent(getIntent());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delayedShowChangelogIfNecessary(100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the index that onCreate reads back on the next launch.
        if (Config.get().persistSelectedPage()) {
            mPreferences.saveInteger(Constants.PREF_LAST_SELECTED_PAGE, mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onBackPressed() {
        if (mViewPager != null) {
            // Finds the visible page by the tag "page:" plus its index, so only a fragment added
            // under that tag can handle Back.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("page:" + mViewPager.getCurrentItem());
            // HomeFragment.onBackPressed returning true means it consumed the press, so the
            // activity stays open.
            if (fragment != null && fragment instanceof HomeFragment &&
                    ((HomeFragment) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // REQUEST_CODE_SHARE is the share dialog, and a toast is shown only on RESULT_OK. Any
            // other request code goes to super.
            case Constants.REQUEST_CODE_SHARE: // Share dialog callback
                if (resultCode == Activity.RESULT_OK) {
                    Utils.showToast(this, "Thanks for sharing our application.");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public ImageView getImageViewBackground() {
        return mImgBackground;
    }

    @SuppressWarnings("unused")
    private void processIntent(final Intent intent) {

    }

    /**
     * **********************************************************************************************
     * Fragment Handling Stuff
     * **********************************************************************************************
     */
    private void setupView() {
        // setupPages must run first because setupPager and setupTabs both read mPages.
        mPages = FlavorHelper.setupPages(getApplicationContext());
        setupPager();
        setupTabs();
    }


    private void setupPager() {
        mPagerAdapter = new MainPagerAdapter(getApplicationContext(), getSupportFragmentManager(), mPages);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of count minus one keeps every page alive: with 4 pages the limit is 3, so
        // swiping never destroys a page fragment.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount() - 1);
        mViewPager.setPagingEnabled(true);
    }


    private void setupTabs() {
        assert mTabs != null;
        // More than five tabs scroll and up to five share the width: 6 pages scroll, 5 stay fixed.
        mTabs.setTabMode(mPages.size() > 5 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        mTabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        mTabs.setupWithViewPager(mViewPager);
        // Subclassing the tab listener keeps the tab indicator in sync with swipes while also
        // refreshing the title on each page change.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabs) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                dispatchFragmentUpdateTitle();
            }
        });
        // Runs after setupWithViewPager has created the tabs, and sets each label from the
        // matching mPages entry by index.
        for (int index = 0; index < mTabs.getTabCount(); index++) {
            mTabs.getTabAt(index).setText(mPages.get(index).tabTextRes);
        }
        mTabs.requestFocus();
    }

    final void dispatchFragmentUpdateTitle() {
        // Looks up the title resource of the page at the pager's current index.
        setTitle(mPages.get(mViewPager.getCurrentItem()).titleRes);
    }

    private void delayedShowChangelogIfNecessary(final int delayMillis) {
        // Posting with a delay lets the first layout finish before the changelog check runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only shows the dialog when Config enables it and Utils reports a
                            // version whose changelog has not been seen yet.
                            if (Config.get().initChangelogEnabled() && Utils.isNewVersionChangelog(MainActivity.this)) {
                                ChangelogDialog.show(MainActivity.this, "com.dashmaker.butterfly.dialog.tag.DIALOG_CHANGELOG",
                                        new ChangelogDialog.OnSingleButtonListener() {
                                            @Override
                                            public void onClick(@NonNull DialogInterface dialog) {
                                                // Closing the changelog moves the pager to the page
                                                // at index 1.
                                                mViewPager.setCurrentItem(1);
                                            }
                                        });
                            }
                        } catch (Exception ex) {
                            // Any failure while checking or showing the changelog is only printed,
                            // so it cannot stop the activity.
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }, delayMillis);
    }
}
