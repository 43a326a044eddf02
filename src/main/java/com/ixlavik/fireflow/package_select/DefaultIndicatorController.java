/*
 * Builds a horizontal row of text dots for a slide pager and colours them by position. newInstance
 * has to run first because it creates the layout. initialize rebuilds the dots for a slide count
 * and selects the first one. The colour setters repaint at the remembered position.
 */
package com.ixlavik.fireflow.package_select;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of dots, one a slide; the selected slide's dot takes the selected colour, the others the
 * unselected colour.
 */
public class DefaultIndicatorController implements IndicatorController {

    private LinearLayout dotsLayout;
    private int selectedIndicatorColor = Color.WHITE;
    private int unselectedIndicatorColor = Color.GRAY;
    /**
     * Remembered so that a colour change repaints the right dot.
     */
    private int currentPosition;

    @Override
    public View newInstance(@NonNull Context context) {
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotsLayout.setGravity(Gravity.CENTER);
        return dotsLayout;
    }

    @Override
    public void initialize(int slidesNumber) {
        // Cleared first, so calling initialize again with a new count does not stack extra dots.
        dotsLayout.removeAllViews();
        for (int i = 0; i < slidesNumber; i++) {
            TextView dot = new TextView(dotsLayout.getContext());
            dot.setText("\u25CF");
            // The text size is in scaled pixels and the padding in raw pixels.
            dot.setTextSize(20);
            dot.setPadding(8, 0, 8, 0);
            dotsLayout.addView(dot);
        }
        selectPosition(0);
    }

    @Override
    public void selectPosition(int position) {
        currentPosition = position;
        // A position outside the dots leaves every dot in the unselected colour.
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            ((TextView) dotsLayout.getChildAt(i)).setTextColor(i == position ? selectedIndicatorColor : unselectedIndicatorColor);
        }
    }

    @Override
    public void setSelectedIndicatorColor(int selectedIndicatorColor) {
        this.selectedIndicatorColor = selectedIndicatorColor;
        // Repaints at once, so a colour set after initialize shows without waiting for a page
        // change.
        selectPosition(currentPosition);
    }

    @Override
    public void setUnselectedIndicatorColor(int unselectedIndicatorColor) {
        this.unselectedIndicatorColor = unselectedIndicatorColor;
        selectPosition(currentPosition);
    }
}
