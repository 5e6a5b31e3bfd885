/*
 * Holds shared constants: package and activity class names of external apps, store link templates,
 * dialog fragment tags, preference keys with their default values, and request codes.
 */
package com.dordadex.butterfly.helper;

public class Constants {

	/**
	 * Package identifiers of external apps; the three picker constants below are fully qualified
	 * activity class names.
	 */
	public static final String KWGT_PACKAGE = "org.kustom.widget";
	public static final String KLWP_PACKAGE = "org.kustom.wallpaper";
	public static final String KLCK_PACKAGE = "org.kustom.lockscreen";
	public static final String ZOOPER_PRO_PACKAGE = "org.zooper.zwpro";
	public static final String INSWALL_PACKAGE = "com.inswall.wallpaper";
	public static final String INSWALL_PRO_PACKAGE = "com.inswall.wallpaper.pro";

	public static final String KWGT_PICKER = "org.kustom.widget.picker.WidgetPicker";
	public static final String KLWP_PICKER = "org.kustom.lib.editor.WpAdvancedEditorActivity";
	public static final String KLCK_PICKER = "org.kustom.lib.editor.LockAdvancedEditorActivity";

	public static final String MARKET_URL_X = "market://details?id=%s"; // goes to android app
	public static final String GOOGLE_PLAY_URL_X = "https://play.google.com/store/apps/details?id=%s"; // goes to web page

	/** Tag for dialog FragementManager */
	public static final String TAG_DIALOG_CHANGELOG = "com.dordadex.butterfly.dialog.tag.DIALOG_CHANGELOG";
	public static final String TAG_DIALOG_WIDGET_TUTORIAL = "com.dordadex.butterfly.dialog.tag.DIALOG_WIDGET_TUTORIAL";

	/** Preferences. */
	public static final String PREF_FIRTS_START_WIDGET_TUTORIAL = "first_start_widget_tutorial";
	public static final String PREF_CHANGELOG_VERSION = "changelog_version";
	public static final String PREF_LAST_SELECTED_PAGE = "last_selected_page";
	public static final String PREF_WALLPAPER_SYSTEM_WIDGETS = "wallpaper_system_widgets";
	public static final String PREF_VIEW_GRID_WIDGETS = "view_grid_widgets";

	/** Defaults values. */
	public static final boolean PREF_DEFAULT_WALLPAPER_SYSTEM_WIDGETS = false;
	public static final boolean PREF_DEFAULT_VIEW_GRID_WIDGETS = true;

	/**
	 * The two request codes, 101 and 100, differ so that a result callback can tell which request
	 * it answers.
	 */
	public static final int REQUEST_CODE_PERMISSION_STORAGE = 101;

	public static final int REQUEST_CODE_SHARE = 100;

}
