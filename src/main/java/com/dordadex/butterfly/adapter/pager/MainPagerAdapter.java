/*
 * Drives a ViewPager with fragments and batches each round of instantiateItem and destroyItem
 * calls into one FragmentTransaction, which finishUpdate commits. mCurTransaction is shared by
 * those calls: whichever runs first opens it, and it is cleared after the commit.
 * mCurrentPrimaryItem tracks the page whose menu and user-visible hint are on, and setPrimaryItem
 * moves them.
 */
package com.dordadex.butterfly.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dordadex.butterfly.helper.PagesBuilder;

/**
 * One page per PagesBuilder entry, each showing its Page's fragment. Each fragment is added under
 * the tag "page:<position>", which MainActivity looks up. As in FragmentPagerAdapter, a page that
 * leaves the window is detached, not removed, and only the current page shows its options menu.
 */
public class MainPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final PagesBuilder mPages;
    /**
     * Null outside an update round; opened on demand and reset by finishUpdate.
     */
    private FragmentTransaction mCurTransaction;
    /**
     * Null until the first setPrimaryItem call.
     */
    private Fragment mCurrentPrimaryItem;

    public MainPagerAdapter(Context context, FragmentManager fragmentManager, PagesBuilder pages) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTextRes is a string resource id, resolved here on each call.
        return mContext.getString(mPages.get(position).tabTextRes);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        String tag = "page:" + position;
        // Looking up the tag first reuses a fragment still held by the FragmentManager, for
        // example one detached by destroyItem, so the Page's fragment is added only once.
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = mPages.get(position).fragment;
            mCurTransaction.add(container.getId(), fragment, tag);
        }
        // Pages built ahead of the current one stay hidden from the menu and the visibility hint
        // until setPrimaryItem picks them.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detach drops the fragment's view but keeps the fragment under its tag, so
        // instantiateItem can attach it again.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the batch at once, so the fragments' views are in place when this returns.
            // Allowing state loss keeps it from throwing after the activity's state is saved.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
