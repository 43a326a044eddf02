/*
 * Builds the level grid for one pack. Each cell shows a level number, a star image and a lock
 * state, and a tap opens GameActivity. levelArrayList and star are parallel lists indexed by
 * adapter position. totalLevelArrayList holds each pack's unlocked levels, and a cell is shown
 * unlocked only when its level number is in the entry for this pack. Before starting GameActivity,
 * a tap stores the pack and level in DataHandler's static setters.
 */
package com.ixlavik.fireflow.pack;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.fireflow.R;
import com.ixlavik.fireflow.utils.Effects;

import java.util.ArrayList;

public class RecyclerLevelsAdapter extends RecyclerView.Adapter<RecyclerLevelsAdapter.ViewHolder> {

    private Context context;
    /**
     * These are level numbers, not positions, so the same values are used both for the lock lookup
     * and for the level passed to GameActivity.
     */
    private ArrayList<Integer> levelArrayList;
    private String packName;
    Typeface font;
    /**
     * Star counts are read by the same position as levelArrayList, so this list must be at least
     * as long as that one.
     */
    ArrayList<Integer> star;
    ArrayList<TotalLevel> totalLevelArrayList;

    public RecyclerLevelsAdapter(Context context, ArrayList<Integer> levelArrayList, String packName, ArrayList<Integer> star, ArrayList<TotalLevel> totalLevelArrayList) {
        this.context = context;
        this.levelArrayList = levelArrayList;
        this.packName = packName;
        this.font = DataHandler.getTypeface(context);
        this.star = star;
        this.totalLevelArrayList = totalLevelArrayList;
        // Initialises the shared Effects instance so the tap sound below can play.
        Effects.getInstance().init(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_level;
        private ImageView rate;
        private ImageView image_lock;
        private RelativeLayout item_level;

        public ViewHolder(View itemView) {
            super(itemView);
            text_level = itemView.findViewById(R.id.text_level);
            rate = itemView.findViewById(R.id.rate);
            image_lock = itemView.findViewById(R.id.image_lock);
            item_level = itemView.findViewById(R.id.item_level);

        }
    }

    @Override
    public RecyclerLevelsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_levels, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerLevelsAdapter.ViewHolder holder, final int position) {

        holder.text_level.setText(String.valueOf(levelArrayList.get(position)));
        holder.text_level.setTypeface(font);
        // This object, with only the pack name set, serves as the search key for indexOf, which
        // compares entries through TotalLevel's equals.
        TotalLevel totalLevel = new TotalLevel();
        totalLevel.setPackName(packName);
        if (totalLevelArrayList.indexOf(totalLevel) != -1) {
            int pos = totalLevelArrayList.indexOf(totalLevel);
            // Whether the level is unlocked is decided by its level number, not its position. For
            // example, a cell for level 4 is unlocked only if this pack's entry lists 4.
            if (totalLevelArrayList.get(pos).getLevels().contains(levelArrayList.get(position))) {
                holder.image_lock.setVisibility(View.GONE);
                holder.item_level.setEnabled(true);
                holder.rate.setVisibility(View.VISIBLE);
                holder.text_level.setVisibility(View.VISIBLE);
            } else {
                holder.image_lock.setVisibility(View.VISIBLE);
                holder.rate.setVisibility(View.GONE);
                holder.text_level.setVisibility(View.GONE);
                // A disabled view does not pass taps on, so a locked cell never reaches the click
                // listener below.
                holder.item_level.setEnabled(false);
            }
        }
        // A count of 1, 2 or 3 picks the matching image, and any other value, 0 included, falls
        // through to rate4.
        if (star.get(position) == 1) {
            holder.rate.setImageResource(R.mipmap.rate1);
        } else if (star.get(position) == 2) {
            holder.rate.setImageResource(R.mipmap.rate2);
        } else if (star.get(position) == 3) {
            holder.rate.setImageResource(R.mipmap.rate3);
        } else {
            holder.rate.setImageResource(R.mipmap.rate4);
        }


        holder.item_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                Intent i = new Intent(context, GameActivity.class);
                // The pack and level are stored before the activity starts so that GameActivity
                // can read them from DataHandler. Nothing is passed in the intent.
                DataHandler.setCurrentPack(packName);
                DataHandler.setCurrentLevel(levelArrayList.get(position));
                context.startActivity(i);
            }
        });


    }

    @Override
    public int getItemCount() {

        // The number of cells follows levelArrayList only, even though star is also read by
        // position.
        return levelArrayList.size();
    }
}
