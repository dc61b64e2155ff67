// Stand-in for AppRater, outside code that can't be had here: it only counts the launches.
package org.codechimp.apprater;

import android.content.Context;
import android.content.SharedPreferences;

public class AppRater {
    public static void app_launched(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        preferences.edit().putLong("launch_count", preferences.getLong("launch_count", 0) + 1).apply();
    }
}
