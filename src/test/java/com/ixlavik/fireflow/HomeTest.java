/*
 * Drives the home activity under Robolectric. It checks the play and rate buttons, and checks that
 * the background music follows the stored music preference both at start-up and when the music
 * button is toggled. It also checks that the rate dialog sends the store page and closes through
 * its rate button, its close button and the back key.
 */
package com.ixlavik.fireflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import com.ixlavik.fireflow.utils.Music_Manager;
import com.ixlavik.fireflow.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen, the music switch and the rate dialog.
 */
public class HomeTest extends AppTest {

    @Test
    public void homeScreenShowsItsButtonsAndPlaysMusicPerThePreference() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("PLAY", ((Button) home.findViewById(R.id.button_play)).getText().toString());
        assertTrue(home.findViewById(R.id.button_rate).isShown());
        assertTrue(Music_Manager.background.isPlaying());

        // The preference is turned off before a second activity is built. The not-playing check
        // below therefore shows how start-up reads it, even though the first activity had started
        // the player reached through Music_Manager.background.
        PrefUtils.markMusicOn(RuntimeEnvironment.getApplication(), false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(Music_Manager.background.isPlaying());
    }

    @Test
    public void musicButtonFlipsThePreferenceTheButtonAndTheMusic() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kept so the look after the second click can be compared with the look the button had
        // while music was playing.
        Drawable playingLook = home.button_music.getBackground();

        home.button_music.performClick();
        assertFalse(PrefUtils.isMusicOn(home));
        assertFalse(Music_Manager.background.isPlaying());
        // getCreatedFromResId gives the drawable resource the background was built from, so the
        // check compares resources rather than Drawable instances.
        assertEquals(R.drawable.button_selector_music_stop, shadowOf(home.button_music.getBackground()).getCreatedFromResId());

        home.button_music.performClick();
        assertTrue(PrefUtils.isMusicOn(home));
        assertTrue(Music_Manager.background.isPlaying());
        assertEquals(shadowOf(playingLook).getCreatedFromResId(), shadowOf(home.button_music.getBackground()).getCreatedFromResId());
    }

    @Test
    public void rateDialogSendsTheStorePageAndCloses() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.button_rate.performClick();
        // getLatestDialog returns the most recently shown dialog, so every later click on the home
        // rate button needs a fresh lookup, as done below.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.button_rate).performClick();
        // getNextStartedActivity pops the intent that the home activity asked to start, so the
        // store link has to be launched through that activity.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixlavik.fireflow", store.getDataString());
        assertFalse(dialog.isShowing());

        home.button_rate.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_close).performClick();
        assertFalse(dialog.isShowing());
        home.button_rate.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The back key is the third way the dialog is expected to close, after the rate and close
        // buttons.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }
}
