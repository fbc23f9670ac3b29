/*
 * Holds shared keys, the database file name and directory, and the string flags for the game-open
 * setting.
 */
package com.cylelia.langman.util;

import android.os.Environment;

public interface Constants {
	static final String APPId = "YOUR_APP_ID"; // 注册应用的ID
	static final String BannerPosId = "YOUR_BANNER_POS_ID"; // 广告的POSID

	public static final String SETTING_STYLE = "SETTING_STYLE";
	public static final String OPEN_ISFIRST = "OPEN_ISFIRST";
	public static final String DATABASE_FILENAME = "aphrodisiac.db3";
	/**
	 * Computed once when the interface is first initialized, from the external storage root at
	 * that moment.
	 */
	public static final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/langman";
	public static final String GAME_OPEN_YES = "1";
	public static final String GAME_OPEN_NO = "0";
}
