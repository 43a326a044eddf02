/*
 * Runs the home screen: play opens PackageSelectActivity, the music button flips a saved
 * preference and starts or stops background music, and rate opens a dialog that links to the store
 * listing. onCreate must run first because it binds the buttons, loads the shared typeface into
 * font and builds Music_Manager, which the click handler, the dialog and the lifecycle methods
 * then use. Music follows the activity lifecycle: it is started on resume when the preference is
 * on, stopped on pause and released on destroy. Play and music clicks also request an interstitial
 * ad through loadInterstitialAd.
 */
package com.ixlavik.fireflow;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixlavik.fireflow.pack.DataHandler;
import com.ixlavik.fireflow.pack.ToastAdListener;
import com.ixlavik.fireflow.package_select.PackageSelectActivity;
import com.ixlavik.fireflow.utils.Effects;
import com.ixlavik.fireflow.utils.Music_Manager;
import com.ixlavik.fireflow.utils.PrefUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Typeface from DataHandler, set in onCreate and reused by the rate dialog's text and button,
     * so showRateDialog depends on onCreate having run.
     */
    private Typeface font;
    Music_Manager music_manager;
    Button button_music;
    Button button_rate;
    /**
     * Holds the most recently requested interstitial; each loadInterstitialAd call replaces it
     * with a new instance.
     */
    private InterstitialAd interstitialAds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Effects is initialised with this activity before any click handler can call playSound.
        Effects.getInstance().init(this);
        button_music = findViewById(R.id.button_music);
        button_music.setOnClickListener(this);

        button_rate = findViewById(R.id.button_rate);
        button_rate.setOnClickListener(this);


        font = DataHandler.getTypeface(this);

        // Built with the application context; after this the activity only calls Music_Manager's
        // static startBGM, stopBGM and release.
        this.music_manager = new Music_Manager(this.getApplicationContext());

        // The music button's background is picked from the saved music flag when the screen is
        // built, and picked again in onResume.
        if (PrefUtils.isMusicOn(getApplicationContext())) {
            button_music.setBackgroundResource(R.drawable.button_selector_music_stop);
        } else {
            button_music.setBackgroundResource(R.drawable.button_selector_music);
        }
        Button button_play = findViewById(R.id.button_play);
        button_play.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first show and on every return, so music restarts after onPause stopped it, but
        // only while the saved flag is on.
        if (PrefUtils.isMusicOn(getApplicationContext())) {
            button_music.setBackgroundResource(R.drawable.button_selector_music);
            Music_Manager.startBGM();
        } else {
            button_music.setBackgroundResource(R.drawable.button_selector_music_stop);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including rate, plays sound 1 before anything else.
        Effects.getInstance().playSound(1);
        Random random = new Random();
        // nextInt(2 - 1) is nextInt(1), whose only possible result is 0; so i is 0 on each click,
        // and the play and music cases below each call loadInterstitialAd.
        int i = random.nextInt(2 - 1);
        Log.e("newactvitiy", "newactivity" + i);
        if (i == 1) {
            loadInterstitialAd();
        }
        switch (v.getId()) {

            case R.id.button_play:
                Log.e("newactvitiy", "newactivity" + i);
                if (i == 0) {
                    loadInterstitialAd();
                }
                Intent intent = new Intent(MainActivity.this, PackageSelectActivity.class);
                startActivity(intent);
                break;

            case R.id.button_music:
                Log.e("newactvitiy", "newactivity" + i);
                if (i == 0) {
                    loadInterstitialAd();
                }
                // Toggle: the saved flag is flipped and music is stopped or started to match it,
                // so the preference and playback stay in step.
                if (PrefUtils.isMusicOn(getApplicationContext())) {
                    button_music.setBackgroundResource(R.drawable.button_selector_music_stop);
                    PrefUtils.markMusicOn(getApplicationContext(), false);
                    Music_Manager.stopBGM();
                } else {
                    button_music.setBackgroundResource(R.drawable.button_selector_music);
                    PrefUtils.markMusicOn(getApplicationContext(), true);
                    Music_Manager.startBGM();
                }

                break;

            case R.id.button_rate:
                showRateDialog();

                break;
        }
    }


    private void showRateDialog() {

        final Dialog dialog = new Dialog(this, R.style.AppTheme_NoActionBar);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        // Alpha 200 out of 255 leaves the black backdrop about 78% opaque, so the screen behind
        // shows faintly.
        colorDrawable.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.popup_dialog_rate_me);

        Effects.getInstance().init(this);




        TextView text_rate = dialog.findViewById(R.id.text_rate);
        text_rate.setTypeface(font);

        Button button_rate = dialog.findViewById(R.id.button_rate);
        button_rate.setTypeface(font);
        button_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                // Opens the store page for this app's own package through ACTION_VIEW; the dialog
                // is dismissed after the intent is sent.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(i);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The back key dismisses the dialog, but taps outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with startBGM in onResume so that music stops whenever the screen leaves the
        // foreground.
        Music_Manager.stopBGM();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // release runs once the activity is destroyed, after onPause has already stopped playback.
        Music_Manager.release();
    }

    /**
     * Each call builds a new InterstitialAd with the ad unit id from resources, starts loading it,
     * and attaches a listener that shows the ad as soon as it reports loaded; a failed load goes
     * only to ToastAdListener's own handling.
     */
    public void loadInterstitialAd() {

        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_pin_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(this.getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

    }

}
