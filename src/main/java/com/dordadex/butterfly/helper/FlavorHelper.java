/*
 * Builds the list of tab pages and the FAQ content from boolean and array resources, so resource
 * values decide which sections appear. Both methods read the same three enable flags, which keeps
 * the pages shown and the FAQ sections in step. Pages go into a PagesBuilder in display order, and
 * FAQ entries go into two parallel lists that are handed to the listener as one Faq.
 */
package com.dordadex.butterfly.helper;

import android.content.Context;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.fragments.AboutFragment;
import com.dordadex.butterfly.fragments.HomeFragment;
import com.dordadex.butterfly.fragments.KustomWallpaperFragment;
import com.dordadex.butterfly.fragments.KustomWidgetFragment;
import com.dordadex.butterfly.helper.PagesBuilder.Page;
import com.dordadex.butterfly.models.Faq;

import java.util.ArrayList;

public class FlavorHelper {

	/**
	 * Interface for case when is faq loaded. Pass it to FlavorHelper.getFaq(,)
	 */
	public interface FaqListener {

		/**
		 * Receives the assembled FAQ; getFaq calls it synchronously before returning.
		 */
		void onFaqLoaded(Faq faq);
	}

	/**
	 * Setup pages for flavor view pager
	 * The order of adding pages define their position
	 */
	public static PagesBuilder setupPages(Context context) {

		// Upper bound of five pages, reached when every flag is on, so the list never has to grow;
		// fewer pages are added when flags are off.
		final int capacity = 1 // HomeFragment
			+ 1 // kustom/zooper widgets
			+ 1 // kustom/zooper wallpapers
			+ 1 // kustom/zooper lockscreens
			+ 1; // AboutFragment

		final PagesBuilder pages = new PagesBuilder(capacity);

		// Home
		pages.add(new Page(R.drawable.ic_action_home, R.string.title_home, R.string.tab_home, new HomeFragment()));

		// widgets
		if (context.getResources().getBoolean(R.bool.enable_kustom_widgets_page)) {
			pages.add(new Page(R.drawable.ic_action_kustom, R.string.title_widgets_for_kustom, R.string.tab_widgets, KustomWidgetFragment.newInstance("widgets")));
		}

		// With widgets and lockscreens enabled and wallpapers disabled, positions come out as Home
		// 0, widgets 1, lockscreens 2 and About 3.
		if (context.getResources().getBoolean(R.bool.enable_kustom_wallpapers_page)) {
			pages.add(new Page(R.drawable.ic_action_kustom, R.string.title_wallpapers_for_kustom, R.string.tab_wallpapers, KustomWallpaperFragment.newInstance("wallpapers")));
		}

		if (context.getResources().getBoolean(R.bool.enable_kustom_lockscreens_page)) {
			// Lockscreens reuse the wallpaper fragment type, and only the argument string tells
			// the two pages apart.
			pages.add(new Page(R.drawable.ic_action_kustom, R.string.title_lockscreens_for_kustom, R.string.tab_lockscreens, KustomWallpaperFragment.newInstance("lockscreens")));
		}

		// dev page
		pages.add(new Page(R.drawable.ic_action_info, R.string.title_dev, R.string.tab_dev, new AboutFragment()));

		return pages;
	}

	public static void getFaq(Context context, FaqListener listener) {

		final ArrayList<String> titles = new ArrayList<>();
		final ArrayList<String> descriptions = new ArrayList<>();

		// Each enabled flag adds 1, giving a count from 0 to 3.
		final int numberOfEnabledFlavors = 0 //
				+ (context.getResources().getBoolean(R.bool.enable_kustom_widgets_page) ? 1 : 0) //
				+ (context.getResources().getBoolean(R.bool.enable_kustom_wallpapers_page) ? 1 : 0) //
				+ (context.getResources().getBoolean(R.bool.enable_kustom_lockscreens_page) ? 1 : 0);

		// widgets page
		if (context.getResources().getBoolean(R.bool.enable_kustom_widgets_page)) {

			// Section headers appear only when at least two sections are shown. A header is a
			// title with a null description, which keeps both lists the same length and
			// index-aligned.
			if (numberOfEnabledFlavors >= 2) {
				titles.add(context.getResources().getString(R.string.kwgt));
				descriptions.add(null);
			}

			final String[] widgetsFaqTitles = context.getResources().getStringArray(R.array.faq_titles_kwgt);
			final String[] widgetsFaqDescriptions = context.getResources().getStringArray(R.array.faq_description_kwgt);

			// The loop runs over the titles, so each description array needs at least as many
			// entries as its title array; entry i of one is paired with entry i of the other.
			for (int i = 0; i < widgetsFaqTitles.length; i++) {
				titles.add(widgetsFaqTitles[i]);
				descriptions.add(widgetsFaqDescriptions[i]);
			}
		}

		// wallpapers page
		if (context.getResources().getBoolean(R.bool.enable_kustom_wallpapers_page)) {

			if (numberOfEnabledFlavors >= 2) {
				titles.add(context.getResources().getString(R.string.klwp));
				descriptions.add(null);
			}

			final String[] wallpapersFaqTitles = context.getResources().getStringArray(R.array.faq_titles_klwp);
			final String[] wallpapersFaqDescriptions = context.getResources().getStringArray(R.array.faq_description_klwp);

			for (int i = 0; i < wallpapersFaqTitles.length; i++) {
				titles.add(wallpapersFaqTitles[i]);
				descriptions.add(wallpapersFaqDescriptions[i]);
			}
		}

		// lockscreens page
		if (context.getResources().getBoolean(R.bool.enable_kustom_lockscreens_page)) {

			if (numberOfEnabledFlavors >= 2) {
				titles.add(context.getResources().getString(R.string.klck));
				descriptions.add(null);
			}

			final String[] lockScreensFaqTitles = context.getResources().getStringArray(R.array.faq_titles_klck);
			final String[] lockScreensFaqDescriptions = context.getResources().getStringArray(R.array.faq_description_klck);

			for (int i = 0; i < lockScreensFaqTitles.length; i++) {
				titles.add(lockScreensFaqTitles[i]);
				descriptions.add(lockScreensFaqDescriptions[i]);
			}
		}

		// With all three flags on and two questions per section, each list holds 3 headers plus 6
		// questions, 9 entries in all. With a null listener the lists are built and then dropped.
		if (listener != null) {
			listener.onFaqLoaded(new Faq(titles, descriptions));
		}
	}
}
