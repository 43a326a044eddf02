/*
 * Lists the levels of one pack in a four-column grid with the star rating earned on each. onCreate
 * reads the pack name and label from the launching intent, sets the title, asks LevelManager for
 * the pack's level strings and stores the pack color through PrefClass. Each onResume rebuilds the
 * ratings from GameSaver's best move counts and a JSON list of TotalLevel records kept in
 * PrefClass, then hands everything to RecyclerLevelsAdapter. Music runs while the screen is in
 * front, and an interstitial is requested on creation.
 */
package com.ixlavik.fireflow.pack;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixlavik.fireflow.R;
import com.ixlavik.fireflow.utils.Effects;
import com.ixlavik.fireflow.utils.GameSaver;
import com.ixlavik.fireflow.utils.Music_Manager;
import com.ixlavik.fireflow.utils.PrefClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LevelsActivity extends AppCompatActivity {


    private RecyclerView mRecyclerView;
    private RecyclerLevelsAdapter recyclerLevelsAdapter;
    private GridLayoutManager mLayoutManager;

    /**
     * Static, so one value is shared across instances; each onCreate overwrites it from the
     * intent.
     */
    public static String packName = "5x5";
    public String packShowName = "5x5";
    private int totalLevels;
    private int levelsCompleted;
    private int color;
    private int totalStarsFound;
    /**
     * Raw level entries for the pack from LevelManager; setButtonsAndStars reads them in groups of
     * five.
     */
    public ArrayList<String> levelList = null;
    private ArrayList<Integer> levelArrayList;
    private ArrayList<Integer> starArrayList;
    private Gson gson = new Gson();
    private int star = 0;
    private InterstitialAd interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PrefClass is constructed with the application context before the static PrefClass calls
        // below and in setButtonsAndStars.
        new PrefClass(this.getApplicationContext());
        setContentView(R.layout.activity_levels);

        Random random = new Random();
        // nextInt(1 - 0) can only return 0, so loadInterstitialAd runs on each creation.
        int i = random.nextInt(1 - 0);
        Log.e("newactvitiy", "newactivity" + i);
        if (i == 0) {
            loadInterstitialAd();
        }


        Effects.getInstance().init(this);

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                finish();
            }
        });


        // Both extras must be present, as BasicFragment and AdvancedFragment supply them; a
        // missing bundle or pack name fails here or at contains below.
        Bundle extras = getIntent().getExtras();
        packName = extras.getString("packname");
        packShowName = extras.getString("packDisplayName");

        Typeface typeface = DataHandler.getTypeface(getApplicationContext());

        TextView text_pack = findViewById(R.id.text_pack);
        // Advanced names drop their a prefix for the title: a10x10 with label ADVANCED shows
        // ADVANCED 10x10, while 10x10 with BASIC shows BASIC 10x10.
        if (packName.contains("a")) {
            text_pack.setText(packShowName + " " + packName.replace("a", ""));
        } else {
            text_pack.setText(packShowName + " " + packName);
        }
        text_pack.setTypeface(typeface);


        totalLevels = 0;
        levelsCompleted = 0;
        totalStarsFound = 0;

        levelList = LevelManager.sharedInstance(getResources()).findAndSelectPack(packName);


        // Basic and advanced packs of the same size share one color; 11x11 to 14x14 exist only
        // unprefixed, and a name matching none leaves color at its default 0 before it is saved.
        if (packName.contentEquals("5x5") || packName.contentEquals("a5x5")) {
            color = getResources().getColor(R.color.pack5);
        } else if (packName.contentEquals("6x6") || packName.contentEquals("a6x6")) {
            color = getResources().getColor(R.color.pack6);
        } else if (packName.contentEquals("7x7") || packName.contentEquals("a7x7")) {
            color = getResources().getColor(R.color.pack7);
        } else if (packName.contentEquals("8x8") || packName.contentEquals("a8x8")) {
            color = getResources().getColor(R.color.pack8);
        } else if (packName.contentEquals("9x9") || packName.contentEquals("a9x9")) {
            color = getResources().getColor(R.color.pack9);
        } else if (packName.contentEquals("10x10") || packName.contentEquals("a10x10")) {
            color = getResources().getColor(R.color.pack10);
        } else if (packName.contentEquals("11x11")) {
            color = getResources().getColor(R.color.pack11);
        } else if (packName.contentEquals("12x12")) {
            color = getResources().getColor(R.color.pack12);
        } else if (packName.contentEquals("13x13")) {
            color = getResources().getColor(R.color.pack13);
        } else if (packName.contentEquals("14x14")) {
            color = getResources().getColor(R.color.pack14);
        }
        PrefClass.saveColor(color);


        mRecyclerView = findViewById(R.id.recycle_levels);
        mRecyclerView.setHasFixedSize(true);


        // Four levels per grid row.
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void setButtonsAndStars() {
        levelArrayList = new ArrayList<>();
        starArrayList = new ArrayList<>();
        totalLevels = 0;
        levelsCompleted = 0;
        totalStarsFound = 0;

        // Only whole groups of five are read, so the entry count is rounded down to a multiple of
        // five: 23 entries give 20 levels.
        for (int i = 0; i < levelList.size() / 5; i++) {
            for (int j = 0; j < 5; j++) {
                totalLevels += 1;

                String levelstr;

                // Only an entry that splits into exactly two parts on = is rated, with the part
                // before = used as the board key for GameSaver.
                String[] levelsData = levelList.get(i * 5 + j).split("=");
                if (levelsData.length == 2) {
                    levelstr = levelsData[0];
                    // minMoves is (number of ;-separated parts - 1) / 2 with integer division: a
                    // board with 5 parts gives (5 - 1) / 2 = 2.
                    int minMoves = (levelstr.split(";").length - 1) / 2;
                    int movesTaken = GameSaver.sharedInstance(this).getBestMove4PackedBoard(levelstr);

                    star = 0;
                    // A best move count of 0 or less is treated as unplayed and keeps zero stars;
                    // otherwise GameActivity.starRatingFromSteps turns the best and minimum moves
                    // into a rating.
                    if (movesTaken > 0) {
                        star = GameActivity.starRatingFromSteps(movesTaken, minMoves);
                    }
                }
                // Any nonzero rating counts the level as completed.
                if (star != 0) {
                    levelsCompleted += 1;
                }
                totalStarsFound += star;
                starArrayList.add(star);
                // Level numbers are 1-based in reading order: group 2, position 3 gives 2 * 5 + 3
                // + 1 = 14.
                levelArrayList.add((i * 5) + j + 1);
            }
        }
        Type type = new TypeToken<List<TotalLevel>>() {
        }.getType();
        TotalLevel totalLevel = new TotalLevel();
        totalLevel.setPackName(packName);
        ArrayList<TotalLevel> totalLevelArrayList;
        ArrayList<Integer> levels;
        // An empty stored string means no records yet and starts a fresh list; otherwise the JSON
        // is parsed back into TotalLevel objects.
        if (!PrefClass.getTotalLevel().equals("")) {
            totalLevelArrayList = gson.fromJson(PrefClass.getTotalLevel(), type);
            // Lookup uses TotalLevel.equals against a record holding only this pack name; on a
            // match the grid scrolls to one below the size of that record's level list, e.g. 6
            // stored levels scroll to position 5.
            if (totalLevelArrayList.indexOf(totalLevel) != -1) {
                mLayoutManager.scrollToPosition(totalLevelArrayList.get(totalLevelArrayList.indexOf(totalLevel)).getLevels().size() - 1);
            }
        } else {
            totalLevelArrayList = new ArrayList<>();
        }

        // A new record starts with just level 1 and is appended only when no equal record exists,
        // so an existing record and its levels are kept as stored.
        levels = new ArrayList<>();
        levels.add(1);
        totalLevel.setLevels(levels);
        Log.d("TAG", "setButtonsAndStars: " + gson.toJson(totalLevel));
        if (!totalLevelArrayList.contains(totalLevel)) {

            totalLevelArrayList.add(totalLevel);
        }
        // The list is written back on each call, even when nothing was added.
        PrefClass.setTotalLevel(gson.toJson(totalLevelArrayList));
        Log.d("TAG", "setButtonsAndStars: " + PrefClass.getTotalLevel());

        // The adapter receives the same record list that was just written to PrefClass.
        recyclerLevelsAdapter = new RecyclerLevelsAdapter(this, levelArrayList, packName, starArrayList, totalLevelArrayList);


        mRecyclerView.setAdapter(recyclerLevelsAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Ratings and the adapter are rebuilt on every resume, so results saved while a level was
        // played show on return.
        setButtonsAndStars();

        // Started on each resume and stopped in onPause, tying playback to the foreground.
        Music_Manager.startBGM();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Music_Manager.stopBGM();
    }

    /**
     * A new InterstitialAd replaces the field, loads with the ad unit id from resources, and is
     * shown from its listener once it reports loaded.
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
