/*
 * Rewards the player when an app from the stored more-games list is installed. On a package-added
 * broadcast, it takes the new package name from the intent data and reads the saved list of Data
 * entries from preferences as JSON. It then adds the hint value of each matching entry to the
 * stored hint count in PrefClass.
 */
package com.ixlavik.fireflow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixlavik.fireflow.model.Data;
import com.ixlavik.fireflow.utils.PrefClass;
import com.ixlavik.fireflow.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppInstallNotifyReceiver extends BroadcastReceiver {


    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        Gson gson = new Gson();

        // Initializes PrefClass with the context
        new PrefClass(context);

        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            Uri data = intent.getData();
            String installed_package_name = data.getEncodedSchemeSpecificPart();

            List<Data> arrayList;
            Type type;

            type = new TypeToken<List<Data>>() {
            }.getType();

            // With nothing stored the list stays empty, so no entry can match and no reward is
            // given.
            if (!PrefUtils.getPackages(context).equals("")) {

                arrayList =
                        gson.fromJson(PrefUtils.getPackages(context), type);
            } else {
                arrayList = new ArrayList<Data>();
            }

            for (int i = 0; i < arrayList.size(); i++) {
                // A match is a substring test on the id, so several entries can match one install
                // and each adds its hint. For example, a stored 5 plus entries of 3 and 2 gives
                // 10, saved after each step.
                if (arrayList.get(i).getId().contains(installed_package_name)) {

                    int coin = PrefClass.getHint();

                    // The reward is the game's stored hint, set by MoreGameActivity from its place
                    // in the feed.
                    coin = coin + arrayList.get(i).getHint();

                    PrefClass.saveHint(coin);
                }
            }
        }
    }
}
