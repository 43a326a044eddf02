/*
 * Shows the basic pack page of the pack picker. onViewCreated rebuilds the shared Effects sound
 * pool, wires the relativeLayout3 block to this fragment as click listener, and applies the shared
 * typeface to the title. A click plays the click sound and opens PackActivity with the extra
 * "pack" set to "basic_pack".
 */
package com.ixlavik.fireflow.package_select;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.fireflow.R;
import com.ixlavik.fireflow.pack.DataHandler;
import com.ixlavik.fireflow.pack.PackActivity;
import com.ixlavik.fireflow.utils.Effects;

public class BasicPackFragment extends Fragment implements View.OnClickListener {

    public BasicPackFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments, so the fragment carries no state and can be recreated through the empty
     * constructor.
     */
    public static BasicPackFragment newInstance() {
        BasicPackFragment fragment = new BasicPackFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_pack, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Effects.init below releases the previous sound pool and loads the click sound again each
        // time this view is created.
        super.onViewCreated(view, savedInstanceState);
        // Initialize all relevant variables
        Effects.getInstance().init(getActivity());

        // Get Views
        RelativeLayout relativeLayout = view.findViewById(R.id.relativeLayout3);
        // This fragment handles the tap; onClick starts the pack only for relativeLayout3's id.
        relativeLayout.setOnClickListener(this);
        Typeface font = DataHandler.getTypeface(getActivity());
        TextView textView = view.findViewById(R.id.text_basic_pack);
        textView.setTypeface(font);
    }

    /**
     * The sound is played before the switch, so every click reaching this listener is audible even
     * when its id matches no case.
     */
    @Override
    public void onClick(View v) {
        // Play the clicked sound effect
        Effects.getInstance().playSound(1);
        // Start PackActivity, for the basic_pack
        switch (v.getId()) {
            case R.id.relativeLayout3:
                Intent intent = new Intent(getActivity(), PackActivity.class);
                intent.putExtra("pack", "basic_pack");
                startActivity(intent);
                break;
        }
    }
}
