/*
 * Device helpers: dp-to-pixel conversion for the home grid and reading system properties through
 * the getprop command.
 */
package com.zenrero.eyecare.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceUtil {
    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: at density 2.75, 150 dp is 412.5,
     * and adding 0.5 gives 413.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static String getSystemProperty(String key) {
        BufferedReader reader = null;
        try {
            // Only the first line of output is returned. It is null if getprop prints nothing, and
            // null is also returned when the command cannot be run.
            Process process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (IOException e) {
            Log.e("message", "Unable to read sysprop " + key, e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("message", "Exception while closing InputStream", e);
                }
            }
        }
    }

    public static boolean isMiui() {
        String versionName = getSystemProperty("ro.miui.ui.version.name");
        return !"".equals(versionName) || versionName.startsWith("v");
    }
}
