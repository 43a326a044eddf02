/*
 * Static accessors over one preferences file. Every call goes through the field the constructor
 * sets, so an instance has to be built first in the process, as GameActivity's onCreate does. Each
 * write uses commit, so it finishes before the method returns.
 */
package com.ixlavik.fireflow.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Game progress kept in preferences: the current pack colour, the open levels of each pack (JSON
 * of the TotalLevel list) and the hints left. Constructing it sets up the shared preferences the
 * static methods use.
 */
public class PrefClass {

    private static final String PREFS_NAME = "fireflow_game";
    private static final String KEY_COLOR = "color";
    private static final String KEY_TOTAL_LEVEL = "total_level";
    private static final String KEY_HINT = "hint";
    /**
     * Shared by all callers; building another instance replaces it with the same file.
     */
    private static SharedPreferences preferences;

    public PrefClass(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveColor(int color) {
        preferences.edit().putInt(KEY_COLOR, color).commit();
    }

    public static int getColor() {
        // 0 when no colour was saved, and BoardView then draws its grid with that value.
        return preferences.getInt(KEY_COLOR, 0);
    }

    /**
     * Returns "" when no progress was stored.
     */
    public static String getTotalLevel() {
        return preferences.getString(KEY_TOTAL_LEVEL, "");
    }

    public static void setTotalLevel(String totalLevel) {
        preferences.edit().putString(KEY_TOTAL_LEVEL, totalLevel).commit();
    }

    /**
     * Hints left, 0 when none were ever stored.
     */
    public static int getHint() {
        return preferences.getInt(KEY_HINT, 0);
    }

    public static void saveHint(int hint) {
        // No lower bound is checked here; GameActivity only spends a hint while the count is above
        // 0.
        preferences.edit().putInt(KEY_HINT, hint).commit();
    }
}
