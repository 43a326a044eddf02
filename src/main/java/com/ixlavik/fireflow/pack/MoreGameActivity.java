/*
 * Shows a list of other games loaded from a remote JSON feed, minus any game already installed on
 * the device. When the device is online, onCreate sends an async GET to the feed URL kept in
 * PrefUtils and shows a progress dialog until a reply arrives. A reply whose status code is "200"
 * is merged into the game list saved as JSON in PrefUtils. The merged list is then filtered
 * against installed package names and handed to RecyclerMoreGamesAdapter. Background music follows
 * the activity lifecycle.
 */
package com.ixlavik.fireflow.pack;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlavik.fireflow.R;
import com.ixlavik.fireflow.RecyclerMoreGamesAdapter;
import com.ixlavik.fireflow.model.Data;
import com.ixlavik.fireflow.model.MoreGame;
import com.ixlavik.fireflow.utils.Effects;
import com.ixlavik.fireflow.utils.Music_Manager;
import com.ixlavik.fireflow.utils.PrefUtils;
import com.ixlavik.fireflow.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MoreGameActivity extends AppCompatActivity {

    private Typeface font;
    /**
     * One Gson instance does all the parsing here: it reads the feed reply and both reads and
     * writes the saved game list.
     */
    Gson gson = new Gson();
    ProgressDialog asyncDialog;
    ArrayList<Data> packageArrayList;
    /**
     * Starts empty and is replaced by the feed's item list only after a "200" reply, so a failed
     * or rejected request leaves it empty.
     */
    ArrayList<Data> result = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_game);

        Effects.getInstance().init(getApplicationContext());
        font = DataHandler.getTypeface(getApplicationContext());

        TextView text_pack = findViewById(R.id.text_pack);
        text_pack.setTypeface(font);
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                MoreGameActivity.this.finish();
            }
        });


        mRecyclerView = findViewById(R.id.recyclerview_more_games);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(MoreGameActivity.this, DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // With no connection no request is sent and the RecyclerView gets no adapter, so the
        // screen shows only the alert dialog.
        if (Utility.isOnline(getApplicationContext())) {
            asyncDialog = new ProgressDialog(this);
            asyncDialog.setMessage("Loading...");
            asyncDialog.show();

            AsyncHttpClient client = new AsyncHttpClient();
            // The handler's callbacks run after onCreate has returned, so every view they touch
            // has to be set up above this call.
            client.get(PrefUtils.getFeedUrl(getApplicationContext()), null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The dialog is dismissed before parsing on the success path, and also in
                    // onFailure, so it never stays on screen once a reply or an error comes back.
                    asyncDialog.dismiss();
                    String jsonString = new String(responseBody);
                    MoreGame moreGame = gson.fromJson(jsonString, MoreGame.class);
                    // The status arrives as a string inside the JSON body, not as the HTTP code,
                    // so it is compared with "200". Any other value leaves the list without an
                    // adapter.
                    if (moreGame.getStatus_code().equals("200")) {
                        result = moreGame.getData();
                        // The installed-app list is read once and then reused for every saved game
                        // in the filtering loop below.
                        List<ApplicationInfo> packages =
                                getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                        int i;

                        Type type = new TypeToken<List<Data>>() {
                        }.getType();
                        // Read once before the loop too, so a feed with no games still shows the saved list.
                        packageArrayList = PrefUtils.getPackages(getApplicationContext()).equals("")
                                ? new ArrayList<Data>() : gson.<ArrayList<Data>>fromJson(PrefUtils.getPackages(getApplicationContext()), type);
                        for (i = 0; i < moreGame.getData().size(); i++) {

                            // The saved list is parsed again on each pass. This picks up the item
                            // written at the end of the previous pass, so the list grows one feed
                            // item at a time.
                            if (!PrefUtils.getPackages(getApplicationContext()).equals("")) {
                                packageArrayList = gson.fromJson(PrefUtils.getPackages(getApplicationContext()), type);
                            } else {
                                packageArrayList = new ArrayList<>();
                            }

                            // Only these eight fields are copied from the feed item, and the hint
                            // is set separately below.
                            Data data = new Data();
                            data.setId(result.get(i).getId());
                            data.setAuto_id(result.get(i).getAuto_id());
                            data.setDate(result.get(i).getDate());
                            data.setDescription(result.get(i).getDescription());
                            data.setDev_name(result.get(i).getDev_name());
                            data.setGroup_id(result.get(i).getGroup_id());
                            data.setIcon(result.get(i).getIcon());
                            data.setTitle(result.get(i).getTitle());

                            // The duplicate check relies on Data's equals. A game that is already
                            // saved is not added again and keeps the hint it was first given.
                            if (!packageArrayList.contains(data)) {
                                packageArrayList.add(data);
                                // The hint depends on the item's position in the feed. Indexes 0,
                                // 1 and 2 get 5, indexes 3 to 6 get 3, and index 7 and later get
                                // 2. For example, the fifth feed item (i = 4) gets 3.
                                if(i<3){
                                    data.setHint(5);
                                }else if(i>=3 && i<7){
                                    data.setHint(3);
                                }else{
                                    data.setHint(2);
                                }
                            }
                            // Saving on every pass keeps the stored JSON matching
                            // packageArrayList. The hint set above is on the same object that was
                            // just added, so it is saved too.
                            PrefUtils.setPackages(getApplicationContext(), gson.toJson(packageArrayList));
                        }
                        // Hide games that are already installed on the device
                        for (i = 0; i < packageArrayList.size(); i++) {

                            for (ApplicationInfo packageInfo : packages) {

                                // A saved game's id is compared with the installed package name. A
                                // match removes the game only from the in-memory list, so the copy
                                // saved in PrefUtils still has it.
                                if (packageArrayList.get(i).getId().equals(packageInfo.packageName)) {
                                    packageArrayList.remove(i);
                                    // Stepping i back means the item that moved into the freed
                                    // slot is checked next. For example, if item 2 is removed,
                                    // item 3 becomes item 2 and is examined on the next pass. The
                                    // break stops scanning packages once a match is found.
                                    i--;
                                    break;
                                }
                            }

                        }


                        mRecyclerView.setAdapter(new RecyclerMoreGamesAdapter(MoreGameActivity.this, packageArrayList));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    asyncDialog.dismiss();
                }
            });
        } else {
            // The second setIcon call replaces the launcher icon, so the dialog shows the system
            // alert icon.
            new AlertDialog.Builder(this)
                    .setTitle("Connection Error!")
                    .setMessage("You are not connected to Internet.")
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Music plays only while this screen is in the foreground and is stopped again in onPause.
        Music_Manager.startBGM();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Music_Manager.stopBGM();
    }
}
