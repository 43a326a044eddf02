/*
 * Binds the more-games feed to the rows of a RecyclerView list. onCreateViewHolder inflates a row
 * and keeps its three text views in a ViewHolder. onBindViewHolder fills those views from the Data
 * at that position and sets a click that plays a sound and opens the game's store page. The list
 * passed in is held by reference, so the row count and contents follow it. The font is fetched
 * once, from DataHandler's shared cache, and is applied to the title and the hint.
 */
package com.ixlavik.fireflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlavik.fireflow.model.Data;
import com.ixlavik.fireflow.pack.DataHandler;
import com.ixlavik.fireflow.utils.Effects;

import java.util.ArrayList;

/**
 * One row a game of the feed: its title, its developer and the hints that installing it earns.
 * Tapping a row opens the game's store page.
 */
public class RecyclerMoreGamesAdapter extends RecyclerView.Adapter<RecyclerMoreGamesAdapter.ViewHolder> {

    private Context context;
    /**
     * Held as given, not copied; getItemCount reads its size on every call.
     */
    private ArrayList<Data> games;
    private Typeface font;

    public RecyclerMoreGamesAdapter(Context context, ArrayList<Data> games) {
        this.context = context;
        this.games = games;
        this.font = DataHandler.getTypeface(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_title;
        private TextView text_dev_name;
        private TextView text_hint;

        public ViewHolder(View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            text_dev_name = itemView.findViewById(R.id.text_dev_name);
            text_hint = itemView.findViewById(R.id.text_hint);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attach false gives the row the parent's layout parameters;
        // RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_more_games, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Data data = games.get(position);
        holder.text_title.setText(data.getTitle());
        holder.text_title.setTypeface(font);
        holder.text_dev_name.setText(data.getDev_name());
        // Example: a hint of 5 shows "+5 hints".
        holder.text_hint.setText("+" + data.getHint() + " hints");
        holder.text_hint.setTypeface(font);
        // Rows are reused, so the listener is set again on every bind; the final data makes each
        // click open the game bound last, not one the row showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                // The same store address as the home screen's rate button, for this game's id.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + data.getId()));
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
