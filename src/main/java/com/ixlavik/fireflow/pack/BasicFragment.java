/*
 * Offers the six basic packs, 5x5 through 10x10, as buttons and opens LevelsActivity for the
 * tapped one with the display label BASIC. The pack names have no prefix, so LevelsActivity shows
 * them as they are, e.g. BASIC 7x7, and maps each to its pack color. It inflates the same
 * fragment_pack_type layout as AdvancedFragment and differs only in the names and the label.
 */
package com.ixlavik.fireflow.pack;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixlavik.fireflow.R;
import com.ixlavik.fireflow.utils.Effects;

public class BasicFragment extends Fragment implements View.OnClickListener {


    /**
     * Starts at 5x5; onClick overwrites it on each tap, and an id matching none of the cases would
     * keep the previous pack.
     */
    private String packName = "5x5";

    public static BasicFragment newInstance() {
        return new BasicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pack_type, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Effects gets the host activity here so that the sound in onClick is ready.
        Effects.getInstance().init(getActivity());

        Button buton_pack_5 = view.findViewById(R.id.buton_pack_5);
        Button buton_pack_6 = view.findViewById(R.id.buton_pack_6);
        Button buton_pack_7 = view.findViewById(R.id.buton_pack_7);
        Button buton_pack_8 = view.findViewById(R.id.buton_pack_8);
        Button buton_pack_9 = view.findViewById(R.id.buton_pack_9);
        Button buton_pack_10 = view.findViewById(R.id.buton_pack_10);


        // The typeface is loaded once and applied to each button.
        Typeface font = DataHandler.getTypeface(getActivity());

        buton_pack_5.setTypeface(font);
        buton_pack_6.setTypeface(font);
        buton_pack_7.setTypeface(font);
        buton_pack_8.setTypeface(font);
        buton_pack_9.setTypeface(font);
        buton_pack_10.setTypeface(font);

        buton_pack_5.setOnClickListener(this);
        buton_pack_6.setOnClickListener(this);
        buton_pack_7.setOnClickListener(this);
        buton_pack_8.setOnClickListener(this);
        buton_pack_9.setOnClickListener(this);
        buton_pack_10.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Effects.getInstance().playSound(1);

        switch (v.getId()) {

            case R.id.buton_pack_5:
                packName = "5x5";
                break;
            case R.id.buton_pack_6:
                packName = "6x6";
                break;
            case R.id.buton_pack_7:
                packName = "7x7";
                break;

            case R.id.buton_pack_8:
                packName = "8x8";
                break;
            case R.id.buton_pack_9:
                packName = "9x9";
                break;
            case R.id.buton_pack_10:
                packName = "10x10";
                break;

        }

        Intent intent = new Intent(getActivity(), LevelsActivity.class);
        // These key names must match what LevelsActivity reads in onCreate, which takes both
        // strings from getExtras without null checks.
        intent.putExtra("packname", packName);
        intent.putExtra("packDisplayName", "BASIC");

        startActivity(intent);
    }
}
