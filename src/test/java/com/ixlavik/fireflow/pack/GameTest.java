/*
 * Plays a level in GameActivity by sending synthetic touches to the BoardView, then checks the win
 * dialog, the saved best score, the unlocked next level and the hint button. The later tests call
 * the board's press, drag and release directly on boards built from level strings. In such a
 * string the first part is the grid side and each following pair gives the two ends of one flow. A
 * solution gives one comma-separated cell path per flow. These tests count moves through the move
 * listener and replay every shipped solution.
 */
package com.ixlavik.fireflow.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.fireflow.AppTest;
import com.ixlavik.fireflow.R;
import com.ixlavik.fireflow.package_select.BasicPackFragment;
import com.ixlavik.fireflow.utils.GameSaver;
import com.ixlavik.fireflow.utils.PrefClass;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Playing a level and hints; then the board's rules and every shipped level.
 */
public class GameTest extends AppTest {

    /**
     * Parses a path such as "3,4,1" into the cell indices [3, 4, 1].
     */
    private static List<Integer> cells(String path) {
        List<Integer> cells = new ArrayList<>();
        for (String cell : path.split(",")) {
            cells.add(Integer.parseInt(cell));
        }
        return cells;
    }

    /**
     * Touches the centre of a cell, with cells numbered row by row. On a 5-wide board 500 px
     * across, cell 7 is column 2, row 1, so the touch lands at (250, 150).
     */
    private static void touch(BoardView board, int action, int cell, int size) {
        float cellSize = board.getWidth() / (float) size;
        board.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                (cell % size + 0.5f) * cellSize, (cell / size + 0.5f) * cellSize, 0));
    }

    /**
     * Opens level 1 of the basic 5x5 pack from its level grid.
     */
    private static GameActivity openLevel1(LevelsActivity levels) {
        ((RecyclerView) levels.findViewById(R.id.recycle_levels)).getChildAt(0).performClick();
        return follow(levels, GameActivity.class).get();
    }

    @Test
    public void drawingTheSolutionSolvesTheLevelAndOpensTheNext() {
        // The controller is kept so the grid activity can be paused and resumed after the game
        // finishes.
        ActivityController<LevelsActivity> grid = openLevels(BasicPackFragment.class, R.id.buton_pack_5);
        GameActivity game = openLevel1(grid.get());
        String[] level = LevelManager.sharedInstance(game.getResources()).findAndSelectPack("5x5").get(0).split("=");
        String[] solution = level[1].split(";");
        BoardView board = game.findViewById(R.id.board);
        for (String path : solution) {
            List<Integer> cells = cells(path);
            // A stroke is a down on its first cell, a move over every cell including the first,
            // and an up on its last.
            touch(board, MotionEvent.ACTION_DOWN, cells.get(0), 5);
            for (int cell : cells) {
                touch(board, MotionEvent.ACTION_MOVE, cell, 5);
            }
            touch(board, MotionEvent.ACTION_UP, cells.get(cells.size() - 1), 5);
        }

        // One move is counted per flow drawn, so the count equals the number of paths in the
        // solution.
        assertEquals("MOVES " + solution.length, ((TextView) game.findViewById(R.id.text_moves)).getText().toString());
        assertEquals(solution.length, GameSaver.sharedInstance(game).getBestMove4PackedBoard(level[0]));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(R.mipmap.rate3, shadowOf(((ImageView) dialog.findViewById(R.id.image_stars)).getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.button_levels).performClick();
        // Runs the work posted to the main looper before checking that the game is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());

        // Pausing and resuming imitates returning to the grid. That is when it is expected to show
        // the new stars and unlock level 2.
        grid.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView levels = grid.get().findViewById(R.id.recycle_levels);
        assertEquals(R.mipmap.rate3, shadowOf(((ImageView) levels.getChildAt(0).findViewById(R.id.rate)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, levels.getChildAt(1).findViewById(R.id.image_lock).getVisibility());
        assertEquals(View.VISIBLE, levels.getChildAt(2).findViewById(R.id.image_lock).getVisibility());
    }

    @Test
    public void hintLaysAFlowOrOpensMoreGames() {
        GameActivity game = openLevel1(openLevels(BasicPackFragment.class, R.id.buton_pack_5).get());
        String solution = LevelManager.sharedInstance(game.getResources()).findAndSelectPack("5x5").get(0).split("=")[1];
        BoardView board = game.findViewById(R.id.board);
        // With one hint stored, the first click spends it to lay flow 0's solved path and count a
        // move. With none left, the second click opens the more-games screen.
        PrefClass.saveHint(1);

        game.findViewById(R.id.button_hint).performClick();
        assertEquals(cells(solution.split(";")[0]), board.getPath(0));
        assertEquals(0, PrefClass.getHint());
        assertEquals("MOVES 1", ((TextView) game.findViewById(R.id.text_moves)).getText().toString());

        game.findViewById(R.id.button_hint).performClick();
        assertEquals(MoreGameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Counted by the listener that board() installs and reset there, so it only holds the moves of
     * the latest board.
     */
    private static int moves;

    private static BoardView board(String level) {
        BoardView board = new BoardView(RuntimeEnvironment.getApplication(), null);
        board.setLevel(level, 0);
        moves = 0;
        board.setOnMoveListener(new BoardView.OnMoveListener() {
            @Override
            public void onMove() {
                moves++;
            }
        });
        return board;
    }

    /**
     * Makes the same stroke as touch() does, but on cell indices: press the first cell, drag
     * through every cell, then release.
     */
    private static void stroke(BoardView board, int... cells) {
        board.press(cells[0]);
        for (int cell : cells) {
            board.drag(cell);
        }
        board.release();
    }

    @Test
    public void strokesCutOtherFlowsAndBackUpOverTheirOwn() {
        // Flow k joins the two ends of row k.
        BoardView board = board("3;0;2;3;5;6;8");
        stroke(board, 0, 1);
        // Flow 1 drawn as 3,4,1 runs into cell 1, which flow 0 holds. This cuts flow 0 back to its
        // end at 0.
        stroke(board, 3, 4, 1);
        assertEquals(cells("3,4,1"), board.getPath(1));
        assertEquals(cells("0"), board.getPath(0));
        // Starting on cell 1, the tip of flow 1's path, and dragging to 4 shortens that path to
        // 3,4 instead of adding cells. This is the third counted move.
        stroke(board, 1, 4);
        assertEquals(cells("3,4"), board.getPath(1));
        assertEquals(3, moves);
    }

    @Test
    public void strokesThatChangeNothingCountNoMove() {
        BoardView board = board("3;0;2;3;5;6;8");
        // Three strokes that must leave flow 0 empty and count nothing: one from cell 4, which is
        // no flow's end; one from 0 into 3, flow 1's end; and one from 0 to 4, diagonal to 0.
        stroke(board, 4, 5);
        stroke(board, 0, 3);
        stroke(board, 0, 4);
        assertEquals(0, moves);
        assertEquals(new ArrayList<Integer>(), board.getPath(0));

        // Dragging past 2, flow 0's other end, on to 5 is expected to stop the path at 2.
        stroke(board, 0, 1, 2, 5);
        assertEquals(cells("0,1,2"), board.getPath(0));
        stroke(board, 3, 4, 5);
        stroke(board, 6, 7, 8);
        assertTrue(board.isSolved());

        // Here flow 0's ends are 0 and 1, so after these three strokes cell 2 is covered by no
        // flow and the board is not solved.
        board = board("3;0;1;3;5;6;8");
        stroke(board, 0, 1);
        stroke(board, 3, 4, 5);
        stroke(board, 6, 7, 8);
        assertFalse(board.isSolved());
    }

    @Test
    public void everyShippedSolutionSolvesItsLevel() {
        LevelManager levels = LevelManager.sharedInstance(RuntimeEnvironment.getApplication().getResources());
        for (String pack : new String[]{"5x5", "6x6", "7x7", "8x8", "9x9", "10x10", "a5x5", "a6x6", "a7x7", "a8x8", "a9x9", "a10x10"}) {
            // Each of the twelve packs ships exactly five levels.
            assertEquals(pack, 5, levels.findAndSelectPack(pack).size());
            for (String line : levels.findAndSelectPack(pack)) {
                String[] level = line.split("=");
                String[] solution = level[1].split(";");
                BoardView board = board(level[0]);
                // A shipped solution has one path per flow, that is (parts - 1) / 2 paths. For
                // example, "3;0;2;3;5;6;8" gives 3.
                assertEquals(line, (level[0].split(";").length - 1) / 2, solution.length);
                for (String path : solution) {
                    List<Integer> cells = cells(path);
                    board.press(cells.get(0));
                    for (int cell : cells) {
                        board.drag(cell);
                    }
                    board.release();
                }
                assertTrue(line, board.isSolved());
                // board() reset the count for this level, and each path drawn on the empty board
                // counts one move.
                assertEquals(line, solution.length, moves);
            }
        }
    }
}
