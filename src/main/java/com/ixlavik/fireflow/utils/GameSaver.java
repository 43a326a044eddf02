/*
 * Saves the lowest move count for each board in a separate preferences file, through a singleton
 * tied to the application context. GameActivity saves after each solve, and 0 stands for a board
 * that was never solved.
 */
package com.ixlavik.fireflow.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the best (lowest) move count of each solved board, keyed by the board string.
 */
public class GameSaver {

    private static GameSaver instance;
    private final Context context;
    private final SharedPreferences preferences;

    private GameSaver(Context context) {
        // Keeping the application context, not the caller's, stops the static instance from
        // holding on to an activity.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("fireflow_best_moves", Context.MODE_PRIVATE);
    }

    /**
     * One instance for the application; a new application gets a new one.
     */
    public static synchronized GameSaver sharedInstance(Context context) {
        // Compared by identity with the caller's application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GameSaver(context);
        }
        return instance;
    }

    /**
     * Returns 0 for a board never solved.
     */
    public int getBestMove4PackedBoard(String board) {
        return preferences.getInt(board, 0);
    }

    /**
     * Stores the move count when the board was never solved or it beats the saved count.
     */
    public void saveBestMove4PackedBoard(String board, int moves) {
        int best = getBestMove4PackedBoard(board);
        // Example: with 7 saved, 5 moves stores 5 and 9 moves keeps 7; with 0 saved, any count is
        // stored.
        if (best == 0 || moves < best) {
            // commit writes synchronously and returns only after the write finishes.
            preferences.edit().putInt(board, moves).commit();
        }
    }
}
