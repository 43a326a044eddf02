/*
 * Connects the board to the level data and the saved progress. onCreate reads the current pack and
 * level from DataHandler and finds the level's line in LevelManager. It splits that line into the
 * board for BoardView and the solution kept for hints. Every stroke or hint comes back through
 * onMove, which counts a move, updates the labels and checks whether the board is solved. Solving
 * stops input, records the best move count, adds the next level to the pack's stored entry and
 * shows a star dialog; dismissing it closes the screen.
 */
package com.ixlavik.fireflow.pack;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.fireflow.R;
import com.ixlavik.fireflow.utils.Effects;
import com.ixlavik.fireflow.utils.GameSaver;
import com.ixlavik.fireflow.utils.Music_Manager;
import com.ixlavik.fireflow.utils.PrefClass;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Game screen: plays the level of DataHandler's current pack and level, counts the moves, spends
 * hints, and on solving saves the best moves, opens the next level and shows the stars.
 */
public class GameActivity extends AppCompatActivity implements BoardView.OnMoveListener {

    private BoardView board;
    private TextView text_moves;
    private Button button_hint;
    private String packName;
    private int level;
    /**
     * The level's board, the part of its line before "=", also the key of its best moves.
     */
    private String levelBoard;
    /**
     * solution[k] is flow k's path as comma-separated cells, in the same order as the board's dot
     * pairs.
     */
    private String[] solution;
    /**
     * Counts strokes that changed the board and hints taken, from 0.
     */
    private int moves;
    private Typeface font;

    /**
     * 3 stars within the fewest moves, 2 within twice as many, else 1.
     */
    public static int starRatingFromSteps(int movesTaken, int minMoves) {
        // Example: with a minimum of 4, 4 moves give 3 stars, 8 give 2 and 9 give 1.
        if (movesTaken <= minMoves) {
            return 3;
        } else if (movesTaken <= 2 * minMoves) {
            return 2;
        }
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance itself is discarded; building it sets the static preferences that every
        // PrefClass call below needs.
        new PrefClass(getApplicationContext());
        setContentView(R.layout.activity_game);

        Effects.getInstance().init(this);
        font = DataHandler.getTypeface(getApplicationContext());

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                finish();
            }
        });

        packName = DataHandler.getCurrentPack();
        level = DataHandler.getCurrentLevel();
        // level is 1-based, so level 3 reads index 2 of the pack. Example:
        // "5;0;24=0,5,10,15,20,21,22,23,24" gives board "5;0;24" and a single solution path.
        String[] levelData = LevelManager.sharedInstance(getResources()).findAndSelectPack(packName).get(level - 1).split("=");
        levelBoard = levelData[0];
        solution = levelData[1].split(";");

        TextView text_level = findViewById(R.id.text_pack);
        text_level.setText("LEVEL " + level);
        text_level.setTypeface(font);
        text_moves = findViewById(R.id.text_moves);
        text_moves.setTypeface(font);
        button_hint = findViewById(R.id.button_hint);
        button_hint.setTypeface(font);
        button_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                useHint();
            }
        });

        board = findViewById(R.id.board);
        board.setLevel(levelBoard, PrefClass.getColor());
        board.setOnMoveListener(this);
        // Shows "MOVES 0" and the hints left before any move.
        showCounts();
    }

    private void showCounts() {
        text_moves.setText("MOVES " + moves);
        button_hint.setText("HINT " + PrefClass.getHint());
    }

    /**
     * With hints left, lays the solution of the first flow not yet laid as in the solution; with
     * none, opens the more-games screen, where installing a game earns hints.
     */
    private void useHint() {
        if (PrefClass.getHint() > 0) {
            for (int k = 0; k < solution.length; k++) {
                List<Integer> solutionPath = new ArrayList<>();
                // Example: "0,1,2" becomes [0,1,2].
                for (String cell : solution[k].split(",")) {
                    solutionPath.add(Integer.parseInt(cell));
                }
                // Flows are checked in solution order and only the first one not laid is laid, so
                // each press costs one hint; when every flow is already laid, no hint is spent.
                if (!board.isLaid(k, solutionPath)) {
                    board.layFlow(k, solutionPath);
                    PrefClass.saveHint(PrefClass.getHint() - 1);
                    // A hint counts as a move and can finish the board, through the same path a
                    // stroke takes.
                    onMove();
                    return;
                }
            }
        } else {
            startActivity(new Intent(this, MoreGameActivity.class));
        }
    }

    @Override
    public void onMove() {
        moves++;
        showCounts();
        // Checked here rather than in BoardView, so a board finished by a hint is caught too.
        if (board.isSolved()) {
            levelSolved();
        }
    }

    private void levelSolved() {
        // Pausing makes BoardView ignore touches while the dialog is up.
        board.gameState = GameState.STATE_PAUSED;
        // Keyed by the board string, so the same board in two packs shares one best count.
        GameSaver.sharedInstance(this).saveBestMove4PackedBoard(levelBoard, moves);

        // The pack's entry, written by LevelsActivity, gets the next level number.
        Gson gson = new Gson();
        Type type = new TypeToken<List<TotalLevel>>() {
        }.getType();
        ArrayList<TotalLevel> totalLevels = gson.fromJson(PrefClass.getTotalLevel(), type);
        TotalLevel totalLevel = new TotalLevel();
        totalLevel.setPackName(packName);
        // indexOf uses the name-only probe to find the pack's entry; its list is changed in place
        // and the whole list is written back below.
        ArrayList<Integer> levels = totalLevels.get(totalLevels.indexOf(totalLevel)).getLevels();
        // The guard stops a replayed level from adding its successor a second time.
        if (!levels.contains(level + 1)) {
            levels.add(level + 1);
        }
        PrefClass.setTotalLevel(gson.toJson(totalLevels));

        // The flow count serves as the fewest moves, one stroke per flow.
        showSolvedDialog(starRatingFromSteps(moves, board.getFlowCount()));
    }

    /**
     * Shows the stars; its button, like back, returns to the level grid.
     */
    private void showSolvedDialog(int stars) {
        final Dialog dialog = new Dialog(this, R.style.AppTheme_NoActionBar);
        // A window feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        // An alpha of 200 out of 255 dims the board behind the dialog.
        colorDrawable.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.popup_dialog_level_complete);

        TextView text_complete = dialog.findViewById(R.id.text_complete);
        text_complete.setTypeface(font);
        ImageView image_stars = dialog.findViewById(R.id.image_stars);
        image_stars.setImageResource(stars == 3 ? R.mipmap.rate3 : stars == 2 ? R.mipmap.rate2 : R.mipmap.rate1);
        Button button_levels = dialog.findViewById(R.id.button_levels);
        button_levels.setTypeface(font);
        button_levels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        // With outside touches ignored, only the button or back closes the dialog and so finishes
        // the screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music follows the screen: it starts on every resume and stops on every pause.
        Music_Manager.startBGM();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Music_Manager.stopBGM();
    }
}
