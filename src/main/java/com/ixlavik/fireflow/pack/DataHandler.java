/*
 * Static state shared between screens: a font created once, and the pack and level picked on the
 * level grid, which GameActivity reads when it opens. These values are kept only in memory and are
 * not saved.
 */
package com.ixlavik.fireflow.pack;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Shared game data: the game's font, and the pack and level handed from the level grid to the
 * game screen.
 */
public class DataHandler {

    private static Typeface typeface;
    /**
     * Null until a screen sets it.
     */
    private static String currentPack;
    /**
     * 0 until a screen sets it.
     */
    private static int currentLevel;

    /**
     * The font is created from assets on the first call and kept for every later one.
     */
    public static Typeface getTypeface(Context context) {
        // Only the first call's context is used; later calls return the cached font.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans-Bold.ttf");
        }
        return typeface;
    }

    public static String getCurrentPack() {
        return currentPack;
    }

    public static void setCurrentPack(String pack) {
        currentPack = pack;
    }

    /**
     * Level numbers are 1-based, as the level grid shows them.
     */
    public static int getCurrentLevel() {
        return currentLevel;
    }

    public static void setCurrentLevel(int level) {
        currentLevel = level;
    }
}
