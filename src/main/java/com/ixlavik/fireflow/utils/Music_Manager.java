package com.ixlavik.fireflow.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.ixlavik.fireflow.R;

public class Music_Manager {
    public static MediaPlayer background;
    public static Boolean Mute = false;
    static Context context;

    /**
     * Sets the shared static player and context; startBGM and stopBGM do nothing until this has
     * run once.
     */
    public Music_Manager(Context mcontext) {
        context = mcontext;
        // A player from an earlier construction is released before create replaces it.
        if (background != null) {
            background.release();
        }
        background = MediaPlayer.create(mcontext, R.raw.game_bgm);
        background.setLooping(true);
    }

    public static void startBGM() {
        // Check if Mute != true and if music is on, play the background music
        if (Mute == false && background != null && PrefUtils.isMusicOn(context)) {
            background.start();
        }
    }

    public static void stopBGM() {
        // Pause the background music
        if (background != null) {
            background.pause();
        }

    }

    /**
     * Requires the constructor to have run, since background is not checked for null here.
     */
    public static void release() {
        background.release();
    }

}
