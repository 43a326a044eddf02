/*
 * Hosts the pack picker: a two-page ViewPager with the basic and advanced pack fragments, a page
 * indicator kept in step with the pager, a back button and the title font. onCreate wires all of
 * this and loads an interstitial ad that shows itself as soon as it has loaded. onResume and
 * onPause start and pause the shared background music so that it follows this screen's visibility.
 */
package com.ixlavik.fireflow.package_select;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlavik.fireflow.R;
import com.ixlavik.fireflow.pack.DataHandler;
import com.ixlavik.fireflow.pack.ToastAdListener;
import com.ixlavik.fireflow.utils.Effects;
import com.ixlavik.fireflow.utils.Music_Manager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class PackageSelectActivity extends AppCompatActivity {
    ViewPagerPackageSelectAdapter viewPagerPackageSelectAdapter;
    protected IndicatorController mController;
    protected int slidesNumber;
    private InterstitialAd interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_select);

        // Random.nextInt(1) returns a value in the range 0..0, so l is always 0 and the ad branch
        // below runs on every creation.
        int l = new Random().nextInt(1);
        Log.e("newactvitiy", "newactivity" + l);


        if (l == 0) {
            loadInterstitialAd();
        }

        // Initialize all relevant variables
        Effects.getInstance().init(this);
        // Set back button
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play the clicked sound effect
                Effects.getInstance().playSound(1);
                finish();
            }
        });
        // Initialize all fragments, store it in viewPagerPackageSelectAdapter
        ViewPager view_pager_package_select = findViewById(R.id.view_pager_package_select);
        viewPagerPackageSelectAdapter = new ViewPagerPackageSelectAdapter(getSupportFragmentManager());
        view_pager_package_select.setAdapter(viewPagerPackageSelectAdapter);
        // Matches the adapter's NUM_ITEMS; the indicator is sized from this value, not from the
        // adapter.
        slidesNumber = 2;

        /** #Indicator */
        /** default indicator */
        if (mController == null) {
            // mController is protected and only replaced while it is still null, so a subclass
            // that sets it first keeps its own indicator.
            mController = new DefaultIndicatorController();
        }
        FrameLayout indicatorContainer = findViewById(R.id.indicator_container);
        // The indicator view is attached to the container before initialize receives the slide
        // count.
        indicatorContainer.addView(mController.newInstance(this));
        mController.initialize(slidesNumber);
        view_pager_package_select.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With one slide or fewer, page changes neither play the sound nor move the
                // indicator.
                if (slidesNumber > 1) {
                    // Play the clicked sound effect
                    Effects.getInstance().playSound(1);
                    // Change the position indicator
                    mController.selectPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Typeface font = DataHandler.getTypeface(getApplicationContext());
        TextView textView = findViewById(R.id.text_pack);
        textView.setTypeface(font);

    }

    /**
     * Music_Manager.startBGM plays only if a player exists, Mute is false and the music preference
     * is on; onPause pauses it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Music_Manager.startBGM();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Music_Manager.stopBGM();
    }

    // view pager adapter
    public static class ViewPagerPackageSelectAdapter extends FragmentPagerAdapter {
        /**
         * Two pages: position 0 is the basic pack and position 1 the advanced pack. getItem
         * returns null for any other position, which getCount keeps the pager from requesting.
         */
        private static int NUM_ITEMS = 2;

        public ViewPagerPackageSelectAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = BasicPackFragment.newInstance();
                    break;
                case 1:
                    fragment = AdvancedPackFragment.newInstance();

                    break;
            }
            return fragment;
        }

    }

    /**
     * Builds a fresh interstitial on each call and stores it in interstitialAds, which the
     * listener reads when the load finishes.
     */
    public void loadInterstitialAd() {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_pin_id));

        interstitialAds.loadAd(new AdRequest.Builder().build());
        // The listener is set after loadAd has been started. onAdLoaded shows the ad at once, so
        // it appears over the picker whenever the load completes.
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }


            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }

}
