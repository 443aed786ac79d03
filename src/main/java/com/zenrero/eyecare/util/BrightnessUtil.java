/*
 * Reads and changes the system screen brightness settings through Settings.System.
 */
package com.zenrero.eyecare.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.widget.Toast;

public class BrightnessUtil {

	//判断当前是否正在使用自动调节亮度
	public static boolean isAutoBrightness(Context context) {
		ContentResolver cr = context.getContentResolver();
		boolean autoBrightness = false;
		// If the mode cannot be read, a toast is shown and false, meaning not automatic, is
		// returned.
		try {
			autoBrightness = Settings.System.getInt(cr,Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Exception e) {
			Toast.makeText(context, "无法获取亮度", Toast.LENGTH_SHORT).show();
		}
		return autoBrightness;
	}

	//获取当前亮度
	public static int getBrightness(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		// Returns -1 when the setting is not present; callers must handle that value.
		return Settings.System.getInt(contentResolver,Settings.System.SCREEN_BRIGHTNESS,-1);
	}

	//关闭自动调节
	public static void disableAutoBrightness(Context context) {
		// Writes a system-wide setting, which stays manual after the app closes.
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}
}
