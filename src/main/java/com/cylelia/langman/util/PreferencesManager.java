/*
 * Wraps one private SharedPreferences file, named SETTING_STYLE, as a process-wide instance.
 * initLocalFile must run before getInstance, which otherwise returns null, and later calls keep
 * the first instance. The game-open flag is read and written as a string through saveValue.
 */
package com.cylelia.langman.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesManager {
	public static final String SETTING_STYLE = "SETTING_STYLE";
	public static final String GAME_OPEN = "GAME_OPEN";
	private volatile static PreferencesManager localFile = null;
	private SharedPreferences settingPreferences;
	private SharedPreferences.Editor editor;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public static void initLocalFile(Context context) {
		if (null == localFile) {
			localFile = new PreferencesManager(context);
		}
	}

	public static PreferencesManager getInstance() {
		return localFile;
	}

	/**
	 * 获取SharedPreferences
	 * 
	 * @param context
	 */
	private PreferencesManager(Context context) {
		settingPreferences = context.getSharedPreferences(SETTING_STYLE,
				Context.MODE_PRIVATE);
	}

	public String isGameOpen() {
		// Returns "0" (GAME_OPEN_NO) until a value has been saved under GAME_OPEN.
		return settingPreferences.getString(GAME_OPEN, Constants.GAME_OPEN_NO);
	}

	public void saveIsGameOpen(String isGameOpen) {
		saveValue(GAME_OPEN, isGameOpen);
	}

	/**
	 * 存储对应的Value到SharedPreferences
	 * 
	 * @param key
	 * @param value
	 */
	public synchronized void saveValue(String key, String value) {
		editor = settingPreferences.edit();
		editor.putString(key, value);
		// commit writes to storage synchronously before returning, so a read right after sees the
		// new value.
		editor.commit();
	}
}
