/*
 * Checks the pack selection pager and its page indicator, and the title each pack page opens. It
 * also checks the level grid a size button opens, where a saved best move count shows full stars
 * on level 1 and the later levels stay locked.
 */
package com.ixlavik.fireflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.fireflow.pack.LevelManager;
import com.ixlavik.fireflow.pack.LevelsActivity;
import com.ixlavik.fireflow.package_select.AdvancedPackFragment;
import com.ixlavik.fireflow.package_select.BasicPackFragment;
import com.ixlavik.fireflow.package_select.PackageSelectActivity;
import com.ixlavik.fireflow.utils.GameSaver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing a pack, a size, and the level grid.
 */
public class PacksTest extends AppTest {

    /**
     * Reads the text color of the dot at the given position inside the indicator's first child.
     * The selected dot is told apart by color alone.
     */
    private static int dotColor(ViewGroup indicator, int position) {
        return ((TextView) ((ViewGroup) indicator.getChildAt(0)).getChildAt(position)).getCurrentTextColor();
    }

    @Test
    public void playOpensThePagerWhoseIndicatorFollowsThePage() {
        PackageSelectActivity packs = openPacks();
        ViewPager pager = packs.findViewById(R.id.view_pager_package_select);
        ViewGroup indicator = packs.findViewById(R.id.indicator_container);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 0 starts selected, so its dot's color is taken as the selected color to look for
        // after paging.
        int selected = dotColor(indicator, 0);

        pager.setCurrentItem(1);
        assertEquals(selected, dotColor(indicator, 1));
        assertNotEquals(selected, dotColor(indicator, 0));
    }

    @Test
    public void packPagesOpenTheirPacks() {
        assertEquals("BASIC PACK", ((TextView) openPack(BasicPackFragment.class).findViewById(R.id.text_pack)).getText().toString());
        assertEquals("ADVANCED PACK", ((TextView) openPack(AdvancedPackFragment.class).findViewById(R.id.text_pack)).getText().toString());
    }

    @Test
    public void sizeOpensTheLevelGridWithLocksAndStars() {
        // Each pack line is a level, then '=', then its solution, so split("=")[0] keeps the level
        // of a7x7's first line.
        String level1 = LevelManager.sharedInstance(RuntimeEnvironment.getApplication().getResources()).findAndSelectPack("a7x7").get(0).split("=")[0];
        // Saves a best of (parts - 1) / 2 moves, which is one move per flow. For example,
        // "3;0;2;3;5;6;8" has seven parts, giving 3. That best score is the case the rate3 image
        // below expects.
        GameSaver.sharedInstance(RuntimeEnvironment.getApplication()).saveBestMove4PackedBoard(level1, (level1.split(";").length - 1) / 2);

        LevelsActivity levels = openLevels(AdvancedPackFragment.class, R.id.buton_pack_7).get();
        assertEquals("ADVANCED 7x7", ((TextView) levels.findViewById(R.id.text_pack)).getText().toString());
        RecyclerView grid = levels.findViewById(R.id.recycle_levels);
        // The pack has five levels, and only the first has a saved score. The other four are
        // expected to show their lock.
        assertEquals(5, grid.getAdapter().getItemCount());
        View first = grid.getChildAt(0);
        assertEquals(View.GONE, first.findViewById(R.id.image_lock).getVisibility());
        assertEquals(R.mipmap.rate3, shadowOf(((ImageView) first.findViewById(R.id.rate)).getDrawable()).getCreatedFromResId());
        for (int i = 1; i < 5; i++) {
            assertEquals(View.VISIBLE, grid.getChildAt(i).findViewById(R.id.image_lock).getVisibility());
        }
    }
}
