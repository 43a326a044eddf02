package com.ixlavik.fireflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Base of the screen tests: the host's media info for the game's music, and following the
 * screens as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void registerMusic() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ixlavik.fireflow/" + R.raw.game_bgm),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Starts the screen that the given one started last, checking that it is of the given class.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
