package com.ixlavik.fireflow.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ixlavik.fireflow.R;

import java.util.HashMap;

/**
 * This class will be used to play sound effects
 */
public class Effects {
    private static final String TAG = Effects.class.toString();
    private static final Effects INSTANCE = new Effects();
    private AudioManager mAudioManager;
    private SoundPool mSoundPool;
    private HashMap<Integer, Integer> mSoundPoolMap;
    private Context context;

    private Effects() {

    }

    public static Effects getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a new pool of up to four streams and reloads the click sound, releasing the
     * previous pool. Only the application context is kept.
     */
    public void init(Context context) {
        context = context.getApplicationContext();
        this.context = context;

        if (mSoundPool != null) {
            mSoundPool.release();
        }
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        mSoundPoolMap.put(1, mSoundPool.load(context, R.raw.click, 1));
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Plays the sound registered under the given id, if sound is on.
     *
     * @param id key of the sound in the sound pool map
     */
    public void playSound(int id) {
        // Check if sound is on
        if (PrefUtils.isSoundOn(context)) {
            // Relies on init having run, since context, the audio manager and the pool are set
            // there.
            float streamVolume = mAudioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            // Scales to the 0..1 range SoundPool expects, e.g. volume 7 of a maximum 15 gives
            // about 0.47.
            streamVolume = streamVolume
                    / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Only id 1 is registered in init; another id has no entry, and unboxing the missing
            // value throws.
            int idSound = mSoundPoolMap.get(id);
            mSoundPool.play(idSound, streamVolume, streamVolume, 1, 0, 1f);
        }
    }

}
