/*
 * Checks that external storage is mounted before reading; if it is not, it shows a long toast and
 * returns false.
 */
package com.cylelia.langman.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

public class CommonUtils implements Constants {
	public static boolean checkthesdcard(Context ctx) {

		String sdcardState = Environment.getExternalStorageState();
		if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(ctx, "SD卡不存在!请插入SD卡之后进行阅读", Toast.LENGTH_LONG)
					.show();
			return false;
		}
		return true;
	}
}
