/*
 * Checks the more-games screen in three ways. First, it is run against a local HTTP feed server
 * started as a separate Java process. Second, an offline check must stop any request and show an
 * alert. Third, the install receiver must credit a listed game's hint. The feed test marks one
 * package as installed, loads the screen, and reads back the games the screen saved to
 * preferences. It then loads an empty group to show that the saved list is reused.
 */
package com.ixlavik.fireflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.ixlavik.fireflow.model.Data;
import com.ixlavik.fireflow.pack.MoreGameActivity;
import com.ixlavik.fireflow.receiver.AppInstallNotifyReceiver;
import com.ixlavik.fireflow.utils.PrefClass;
import com.ixlavik.fireflow.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The more-games list from the feed stand-in, and hints for installs.
 */
public class MoreGamesTest extends AppTest {

    @Test
    public void moreGamesListsTheFeedWithRewardsAndHidesInstalledGames() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port. Closing the socket right away frees
        // that port for the server process to bind.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Runs the server's source file with the same JDK's java launcher, which compiles and runs
        // a single-file program. inheritIO sends its output to the test's console.
        Process feed = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/MoreGamesServer.java", "src/test/resources/games.json", String.valueOf(port)).inheritIO().start();
        try {
            // Polls by connecting until the server accepts, for up to 300 tries 100 ms apart
            // (about 30 seconds), before the assertion fails the test.
            for (int i = 0; ; i++) {
                try (Socket probe = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException notYet) {
                    assertTrue("feed stand-in did not start", i < 300);
                    Thread.sleep(100);
                }
            }
            Application app = RuntimeEnvironment.getApplication();
            PackageInfo installed = new PackageInfo();
            installed.packageName = "com.example.game2";
            shadowOf(app.getPackageManager()).installPackage(installed);

            // The saved list read below holds eight games while the adapter shows seven, so one
            // row is left out of the list.
            assertEquals(7, showMoreGames(port, 6).getAdapter().getItemCount());

            // The screen keeps the fetched games as a JSON array in preferences. Gson reads it
            // back through a TypeToken so the elements come back as Data objects and not as maps.
            List<Data> saved = new Gson().fromJson(PrefUtils.getPackages(app), new TypeToken<List<Data>>() {
            }.getType());
            int[] hints = new int[saved.size()];
            for (int i = 0; i < hints.length; i++) {
                hints[i] = saved.get(i).getHint();
            }
            assertEquals("[5, 5, 5, 3, 3, 3, 3, 2]", Arrays.toString(hints));

            // A feed with no games still shows the games saved on the earlier visit.
            assertEquals(7, showMoreGames(port, 99).getAdapter().getItemCount());
        } finally {
            // Ends the server process even when an assertion fails, so it does not keep holding
            // the port.
            feed.destroy();
        }
    }

    /**
     * Opens the more-games screen on the feed stand-in's group and waits for the reply's list.
     */
    private static RecyclerView showMoreGames(int port, int group) throws InterruptedException {
        // commit, not apply, writes the URL synchronously so the activity built next reads it. The
        // group_id at the end selects which games the server returns.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(PrefUtils.PREF_FEED_URL,
                "http://127.0.0.1:" + port + "/lwp//index.php/c_psdata/get_psdata_new?group_id=" + group).commit();
        RecyclerView list = Robolectric.buildActivity(MoreGameActivity.class).setup().get().findViewById(R.id.recyclerview_more_games);
        // Idles the main looper so posted work runs, and sleeps so the network work can progress.
        // This repeats for up to 500 rounds of 20 ms (about 10 seconds). If no reply came, the
        // caller gets a list with a null adapter.
        for (int i = 0; list.getAdapter() == null && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return list;
    }

    @Test
    public void offlineShowsAnAlertAndRequestsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no active network is what the screen is expected to treat as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MoreGameActivity more = Robolectric.buildActivity(MoreGameActivity.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("You are not connected to Internet.", shadowOf(alert).getMessage().toString());
        // A null adapter means no list was built, which is how this test sees that nothing was
        // fetched.
        assertNull(((RecyclerView) more.findViewById(R.id.recyclerview_more_games)).getAdapter());
    }

    @Test
    public void installingAListedGameAddsItsHint() {
        Application app = RuntimeEnvironment.getApplication();
        List<Data> games = new ArrayList<>();
        for (int hint : new int[]{5, 3}) {
            Data game = new Data();
            game.setId("com.example.game" + hint);
            game.setHint(hint);
            games.add(game);
        }
        // The saved list now holds com.example.game5 with hint 5 and com.example.game3 with hint
        // 3.
        PrefUtils.setPackages(app, new Gson().toJson(games));
        BroadcastReceiver receiver = null;
        // Finds the receiver among those registered with the application by its PACKAGE_ADDED
        // filter. If several match, the last one found is kept.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_ADDED)) {
                receiver = wrapper.getBroadcastReceiver();
            }
        }
        assertTrue(receiver instanceof AppInstallNotifyReceiver);

        // Installing com.example.game3 is expected to leave the hint count at 3, that game's hint.
        // An unlisted package must leave it unchanged.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game3")));
        assertEquals(3, PrefClass.getHint());
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.unlisted")));
        assertEquals(3, PrefClass.getHint());
    }
}
