/*
 * Parses the level file once into a map from pack name to that pack's lines, kept by a singleton
 * created on first use; callers ask for a pack by name and index its list by level. Blank lines
 * and lines before the first header are dropped, and a header seen twice replaces the earlier
 * pack.
 */
package com.ixlavik.fireflow.pack;

import android.content.res.Resources;

import com.ixlavik.fireflow.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the level data shipped in res/raw/levels.txt: a line "[PACK]" starts each pack, and each
 * line after it is one level, "SIZE;A1;B1;A2;B2;...=PATH1;PATH2;...".
 */
public class LevelManager {

    private static LevelManager instance;
    private final HashMap<String, ArrayList<String>> packs = new HashMap<>();

    private LevelManager(Resources resources) {
        ArrayList<String> pack = null;
        // try-with-resources closes the stream even when reading throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(resources.openRawResource(R.raw.levels), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming first lets headers and levels carry stray spaces.
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    pack = new ArrayList<>();
                    // Example: "[Easy]" gives the key "Easy".
                    packs.put(line.substring(1, line.length() - 1), pack);
                } else if (pack != null && !line.isEmpty()) {
                    pack.add(line);
                }
            }
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so the first sharedInstance call fails instead
            // of yielding empty packs.
            throw new IllegalStateException("level data unreadable", e);
        }
    }

    /**
     * Only the first call's resources are read; later arguments are ignored.
     */
    public static synchronized LevelManager sharedInstance(Resources resources) {
        if (instance == null) {
            instance = new LevelManager(resources);
        }
        return instance;
    }

    /**
     * Returns the level lines of the named pack, or an empty list for a pack that is not shipped.
     */
    public ArrayList<String> findAndSelectPack(String packName) {
        ArrayList<String> pack = packs.get(packName);
        // The stored list itself is returned, so a caller's changes affect every user; an unknown
        // pack gets a fresh empty list each time.
        return pack == null ? new ArrayList<String>() : pack;
    }
}
