/*
 * Record of one pack's open levels, written to and read from JSON with Gson and found in the
 * stored list by name through equals; the levels are 1-based level numbers.
 */
package com.ixlavik.fireflow.pack;

import java.util.ArrayList;

/**
 * The open level numbers of one pack, stored as JSON in PrefClass. Two entries are equal when
 * their pack names are, so a probe holding only the name finds a pack's entry.
 */
public class TotalLevel {

    private String packName;
    private ArrayList<Integer> levels;

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public ArrayList<Integer> getLevels() {
        // Returns the held list itself, so adding to it changes this entry without calling
        // setLevels.
        return levels;
    }

    public void setLevels(ArrayList<Integer> levels) {
        this.levels = levels;
    }

    @Override
    public boolean equals(Object o) {
        // A null name equals nothing, so a probe must have its name set.
        return o instanceof TotalLevel && packName != null && packName.equals(((TotalLevel) o).packName);
    }

    @Override
    public int hashCode() {
        return packName == null ? 0 : packName.hashCode();
    }
}
