/*
 * Contract for the page indicator under the pack pager: newInstance supplies the view to attach,
 * initialize sets the slide count, and selectPosition marks the current page.
 */
package com.ixlavik.fireflow.package_select;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public interface IndicatorController {

    View newInstance(@NonNull Context context);

    void initialize(int slidesNumber);

    void selectPosition(int position);

    void setSelectedIndicatorColor(int selectedIndicatorColor);

    void setUnselectedIndicatorColor(int unselectedIndicatorColor);

}
