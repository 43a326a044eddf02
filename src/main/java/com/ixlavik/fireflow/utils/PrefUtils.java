/*
 * Reads and writes the app's settings in the default SharedPreferences. The sound and music
 * switches default to on and the rated flag defaults to off. The more-games list is kept as a JSON
 * string, alongside the feed address. Setters use commit, so the value is written before they
 * return.
 */
package com.ixlavik.fireflow.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Provides handy methods to set and get preference
 */
public class PrefUtils {

    public static final String PREF_SOUND = "pref_sound";
    public static final String PREF_PACKAGES = "pref_packages";
    public static final String PREF_MUSIC = "pref_music";
    public static final String PREF_RATE = "pref_rate";
    public static final String PREF_FEED_URL = "pref_feed_url";

    public static boolean isSoundOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_SOUND, true);
    }

    public static void markSoundOn(Context context, boolean useSound) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        // commit blocks until the write finishes; its boolean result is ignored here and in the
        // other setters.
        sp.edit().putBoolean(PREF_SOUND, useSound).commit();
    }

    /**
     * Returns an empty string when nothing is saved; AppInstallNotifyReceiver checks for that
     * before parsing the JSON.
     */
    public static String getPackages(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                PREF_PACKAGES, "");
    }

    /**
     * The string is stored as given; AppInstallNotifyReceiver parses it as a JSON list of Data.
     */
    public static void setPackages(Context context, String pref_packages) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        sp.edit().putString(PREF_PACKAGES, pref_packages).commit();
    }

    public static boolean isMusicOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_MUSIC, true);
    }

    public static void markMusicOn(Context context, boolean useMusic) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        sp.edit().putBoolean(PREF_MUSIC, useMusic).commit();
    }

    public static boolean isRated(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_RATE, false);
    }

    public static void markRated(Context context, boolean rated) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        sp.edit().putBoolean(PREF_RATE, rated).commit();
    }

    /**
     * The more-games feed's address; a run or a test may store another one under PREF_FEED_URL.
     */
    public static String getFeedUrl(Context context) {
        // The built-in address is used only while PREF_FEED_URL holds no value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                PREF_FEED_URL, "https://games.example/lwp//index.php/c_psdata/get_psdata_new?group_id=6");
    }

}
