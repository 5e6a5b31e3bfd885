/*
 * Keeps an ordered list of pages, each pairing an icon, a title, a tab label and the fragment to
 * show, and insertion order is the display position. The iterator is raw, so callers receive
 * Objects and must cast them to Page, and get(position) throws for any position outside 0 to
 * size()-1.
 */
package com.dordadex.butterfly.helper;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;

public class PagesBuilder implements Iterable {

	private final ArrayList<Page> mPages;

	public PagesBuilder(int capacity) {
		mPages = new ArrayList<>(capacity);
	}

	public void add(@NonNull Page page) {
		mPages.add(page);
	}

	@Override
	public Iterator iterator() {
		return mPages.iterator();
	}

	public Page get(int position) {
		return mPages.get(position);
	}

	public int size() {
		return mPages.size();
	}

	public static class Page {
		@DrawableRes
		public final int iconRes;

		@StringRes
		public final int titleRes;

		@StringRes
		public final int tabTextRes;

		@NonNull
		public final Fragment fragment;

		public Page(@DrawableRes int iconRes, @StringRes int titleRes, @StringRes int tabTextRes, @NonNull Fragment fragment) {
			this.iconRes = iconRes;
			this.titleRes = titleRes;
			this.tabTextRes = tabTextRes;
			this.fragment = fragment;
		}
	}
}
