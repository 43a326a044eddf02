/*
 * Hosts one level pack's fragment under a back button and a title that uses the game font. The
 * "pack" intent extra selects the pack: "basic_pack" loads BasicFragment and "advanced_pack" loads
 * AdvancedFragment, matched without regard to case. Background music starts in onResume and stops
 * in onPause.
 */
package com.ixlavik.fireflow.pack;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ixlavik.fireflow.R;
import com.ixlavik.fireflow.utils.Effects;
import com.ixlavik.fireflow.utils.Music_Manager;

public class PackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing, setup stops here and no layout is inflated.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_pack);

        Effects.getInstance().init(this);


        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                PackActivity.this.finish();
            }
        });

        Typeface font = DataHandler.getTypeface(getApplicationContext());
        TextView text_pack = findViewById(R.id.text_pack);
        text_pack.setTypeface(font);
        // After a recreation the fragment manager restores the fragment it already holds, so a
        // fragment is added only on the first creation.
        if (savedInstanceState == null) {
            // Any other value of the extra sets no title and adds no fragment, which leaves the
            // container empty.
            if (getIntent().getStringExtra("pack").equalsIgnoreCase("basic_pack")) {
                text_pack.setText("BASIC PACK");
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, BasicFragment.newInstance())
                        .commit();
            } else if (getIntent().getStringExtra("pack").equalsIgnoreCase("advanced_pack")) {
                text_pack.setText("ADVANCED PACK");
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, AdvancedFragment.newInstance())
                        .commit();
            }
        }


    }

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
}
