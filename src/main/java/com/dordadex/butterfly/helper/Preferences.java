/*
 * Wraps one private SharedPreferences file, named "preferences" unless another name is given, with
 * typed get and save calls. Because the instance registers itself as a change listener, each
 * change to that file's preferences notifies the backup manager that data changed. Lists are
 * stored as JSON array strings under a single key and parsed back on read.
 */
package com.dordadex.butterfly.helper;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.dordadex.butterfly.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Simple class for handling app preferences
 */
public class Preferences implements SharedPreferences.OnSharedPreferenceChangeListener {

	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * This is the default file name; the two-argument constructor replaces it before initialize
	 * runs, so the assignment has to come first.
	 */
	private String mFileName = "preferences";
	private Context mContext;
	private BackupManager mBackupManager;

	public Preferences(Context context) {
		initialize(context);
	}

	public Preferences(String fileName, Context context) {
		mFileName = fileName;
		initialize(context);
	}

	private void initialize(Context context) {
		mContext = context;
		mBackupManager = new BackupManager(mContext);
		// MODE_PRIVATE keeps the file readable only by this app.
		mPreferences = context.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
		mPreferences.registerOnSharedPreferenceChangeListener(this);
	}

	public SharedPreferences getPreferences() {
		return mPreferences;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// dataChanged only asks the system to schedule a backup; it does not run one itself.
		mBackupManager.dataChanged();
		LogUtils.i("BackupManager", "Backup started");
	}

	public boolean getBoolean(String key, boolean value) {
		return mPreferences.getBoolean(key, value);
	}

	public int getInteger(String key, int value) {
		return mPreferences.getInt(key, value);
	}

	public float getFloat(String key, float value) {
		return mPreferences.getFloat(key, value);
	}

	public String getString(String key, String value) {
		return mPreferences.getString(key, value);
	}

	public long getLong(String key, long value) {
		return mPreferences.getLong(key, value);
	}

	/**
	 * Each save opens a fresh editor and applies it, so the value is visible in memory at once
	 * while the disk write happens in the background.
	 */
	public void saveBoolean(String key, boolean value) {
		mEditor = mPreferences.edit();
		mEditor.putBoolean(key, value);
		mEditor.apply();
	}

	public void saveInteger(String key, int value) {
		mEditor = mPreferences.edit();
		mEditor.putInt(key, value);
		mEditor.apply();
	}

	public void saveFloat(String key, float value) {
		mEditor = mPreferences.edit();
		mEditor.putFloat(key, value);
		mEditor.apply();
	}

	public void saveString(String key, String value) {
		mEditor = mPreferences.edit();
		mEditor.putString(key, value);
		mEditor.apply();
	}

	public void saveLong(String key, long value) {
		mEditor = mPreferences.edit();
		mEditor.putLong(key, value);
		mEditor.apply();
	}

	public void saveArrayListString(String key, ArrayList<String> value) {
		// A list such as [a, b] is stored as the string ["a","b"], and the key ends up holding
		// only the new string.
		JSONArray jsonArray = new JSONArray(value);
		mEditor = mPreferences.edit();
		mEditor.remove(key);
		mEditor.putString(key, jsonArray.toString());
		mEditor.apply();
	}

	public ArrayList<String> getArrayListString(String key, ArrayList<String> value) {
		ArrayList<String> arrayList = new ArrayList<>();
		// The sentinel string stands for a missing key; in that case, or when the stored text is
		// not a valid JSON array, the caller's default is returned unchanged.
		String input = mPreferences.getString(key, "NOPREFSAVED");
		if (!input.matches("NOPREFSAVED")) {
			try {
				JSONArray jsonArray = new JSONArray(input);
				for (int i = 0; i < jsonArray.length(); i++) {
					arrayList.add(jsonArray.getString(i));
				}
				return arrayList;
			} catch (JSONException e) {
				return value;
			}
		} else {
			return value;
		}
	}

	public void saveArrayListInteger(String key, ArrayList<Integer> value) {
		JSONArray jsonArray = new JSONArray(value);
		mEditor = mPreferences.edit();
		mEditor.remove(key);
		mEditor.putString(key, jsonArray.toString());
		mEditor.apply();
	}

	public ArrayList<Integer> getArrayListInteger(String key, ArrayList<Integer> value) {
		ArrayList<Integer> arrayList = new ArrayList<>();
		String input = mPreferences.getString(key, "NOPREFSAVED");
		if (!input.matches("NOPREFSAVED")) {
			try {
				JSONArray jsonArray = new JSONArray(input);
				for (int i = 0; i < jsonArray.length(); i++) {
					// Numbers are read back through their text, so a stored [3,7] yields the
					// strings "3" and "7" and then the ints 3 and 7.
					arrayList.add(Integer.parseInt(jsonArray.getString(i)));
				}
				return arrayList;
			} catch (JSONException e) {
				return value;
			}
		} else {
			return value;
		}
	}

	public void removeItemPreference(String key) {
		mEditor = mPreferences.edit();
		mEditor.remove(key);
		mEditor.apply();
	}

	/**
	 * Removes every key in this file, so later reads return their defaults.
	 */
	public void clearAllPreferences() {
		mEditor = mPreferences.edit();
		mEditor.clear();
		mEditor.apply();
	}

}
