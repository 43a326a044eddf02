/*
 * Abstract Robolectric base for the screen tests. Before each test it registers media info for the
 * music resource. Its helpers walk from the home screen through pack selection and a pack's page
 * to the level grid. At each step they click a view and then start the activity that the click
 * requested. Robolectric does not start screens on its own, so follow reads the recorded intent
 * and builds the next activity from it.
 */
package com.ixlavik.fireflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixlavik.fireflow.pack.LevelsActivity;
import com.ixlavik.fireflow.pack.PackActivity;
import com.ixlavik.fireflow.package_select.PackageSelectActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
        // Robolectric's media player needs registered info for any data source it is given; this
        // registers the music with a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ixlavik.fireflow/" + R.raw.game_bgm),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Starts the screen that the given one started last, checking that it is of the given class.
     */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class names are compared, so a click that opened a different screen fails here
        // before anything is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup drives the screen through create, start and resume, using the recorded intent so
        // the screen gets the same extras.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    protected static PackageSelectActivity openPacks() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.button_play).performClick();
        return follow(home, PackageSelectActivity.class).get();
    }

    /**
     * Taps the page of the given fragment class in the pack pager.
     */
    protected static PackActivity openPack(Class<? extends Fragment> page) {
        PackageSelectActivity packs = openPacks();
        for (Fragment fragment : packs.getSupportFragmentManager().getFragments()) {
            // Every fragment of the given class is clicked, since the pager can hold several
            // pages.
            if (page.isInstance(fragment)) {
                fragment.getView().findViewById(R.id.relativeLayout3).performClick();
            }
        }
        return follow(packs, PackActivity.class).get();
    }

    protected static ActivityController<LevelsActivity> openLevels(Class<? extends Fragment> page, int sizeButtonId) {
        PackActivity pack = openPack(page);
        // The caller's button id picks which size to open on the pack screen.
        pack.findViewById(sizeButtonId).performClick();
        return follow(pack, LevelsActivity.class);
    }
}
