/*
 * Holds the puzzle state and renders it. setLevel parses the board into dots and one empty path
 * per flow. Touches are mapped to cells and drive a press, drag and release stroke that edits the
 * paths, and onDraw paints the grid, paths and dots from those same lists. A path is an ordered
 * list of cells that starts at the dot it was drawn from. Extending or laying a path cuts any
 * other path at that cell, so no cell lies on two paths. GameActivity reads isSolved and isLaid,
 * lays hints with layFlow, and sets gameState to stop input.
 */
package com.ixlavik.fireflow.pack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game board: SIZE x SIZE cells numbered row x SIZE + column, each flow's two dots, and the
 * path drawn for each flow from one of its dots. Touches draw the paths while the game is
 * playing.
 */
public class BoardView extends View {

    /**
     * Told of each stroke or hint that changed the board.
     */
    interface OnMoveListener {
        void onMove();
    }

    /**
     * A flow takes the colour at its index modulo this table's length, so a fifteenth flow reuses
     * the first colour.
     */
    private static final int[] FLOW_COLORS = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW,
            0xFFFF8C00, Color.CYAN, Color.MAGENTA, 0xFF8B4513, Color.WHITE, 0xFF808000,
            0xFF9370DB, 0xFFFFC0CB, 0xFF008080, 0xFF7FFF00};

    /**
     * Package-visible so GameActivity can pause input once the level is solved; onTouchEvent
     * ignores touches in any other state.
     */
    GameState gameState = GameState.STATE_PLAYING;
    private int size;
    /**
     * Flow k's dots stand at 2k and 2k + 1.
     */
    private int[] dots;
    /**
     * paths.get(k) is flow k's path: empty when nothing is drawn, otherwise beginning at one of
     * its dots.
     */
    private ArrayList<ArrayList<Integer>> paths;
    /**
     * The flow being stroked, or -1 between strokes and when a press hit neither a dot nor a loose
     * end.
     */
    private int activeFlow = -1;
    /**
     * Text of all the paths, taken at press; release compares against it to decide whether a move
     * happened.
     */
    private String pathsBeforeStroke;
    private int gridColor;
    private OnMoveListener onMoveListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Sets up the board of a level, "SIZE;A1;B1;A2;B2;...", with no path drawn.
     */
    void setLevel(String board, int gridColor) {
        // Example: "5;0;24;4;20" gives size 5 and dots {0,24,4,20}, so flow 0 runs from cell 0 to
        // 24 and flow 1 from cell 4 to 20.
        String[] fields = board.split(";");
        size = Integer.parseInt(fields[0]);
        dots = new int[fields.length - 1];
        paths = new ArrayList<>();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = Integer.parseInt(fields[i + 1]);
            // One path per dot pair, added at the pair's first dot.
            if (i % 2 == 0) {
                paths.add(new ArrayList<Integer>());
            }
        }
        this.gridColor = gridColor;
        invalidate();
    }

    void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    int getFlowCount() {
        return paths.size();
    }

    List<Integer> getPath(int flow) {
        return paths.get(flow);
    }

    private int dotFlow(int cell) {
        for (int i = 0; i < dots.length; i++) {
            if (dots[i] == cell) {
                // Dots 2k and 2k+1 both map to flow k; for example, index 3 gives flow 1.
                return i / 2;
            }
        }
        return -1;
    }

    private int pathFlow(int cell) {
        for (int k = 0; k < paths.size(); k++) {
            if (paths.get(k).contains(cell)) {
                return k;
            }
        }
        return -1;
    }

    /**
     * A path joins its flow when it runs from one of the flow's dots to the other.
     */
    private boolean isJoined(int flow) {
        ArrayList<Integer> path = paths.get(flow);
        // The size check keeps a lone dot from counting as joined; a drawn path begins at a dot of
        // its flow, so ending on a dot of the same flow means it spans both.
        return path.size() > 1 && dotFlow(path.get(path.size() - 1)) == flow;
    }

    /**
     * Solved when every flow is joined and the paths cover every cell.
     */
    boolean isSolved() {
        int covered = 0;
        for (int k = 0; k < paths.size(); k++) {
            // Stops at the first flow that is not joined.
            if (!isJoined(k)) {
                return false;
            }
            covered += paths.get(k).size();
        }
        // Because paths never share a cell, the summed lengths count each covered cell once; a 5x5
        // board needs 25.
        return covered == size * size;
    }

    /**
     * Cuts a flow's path at a cell, keeping only the part before it.
     */
    private void cutAt(int flow, int cell) {
        ArrayList<Integer> path = paths.get(flow);
        // The cell must be on the path, because callers only cut after pathFlow found it there;
        // example: [0,1,2,3] cut at 2 leaves [0,1].
        path.subList(path.indexOf(cell), path.size()).clear();
    }

    /**
     * Starts a stroke: a dot starts its flow afresh, the loose end of a path continues it, any
     * other cell starts nothing.
     */
    void press(int cell) {
        // Taken before anything changes, so release also sees a change that the press alone made
        // by clearing a path.
        pathsBeforeStroke = paths.toString();
        activeFlow = dotFlow(cell);
        if (activeFlow != -1) {
            // Pressing a dot throws away that flow's old path, even a joined one, and restarts it
            // from this dot.
            paths.get(activeFlow).clear();
            paths.get(activeFlow).add(cell);
        } else {
            activeFlow = pathFlow(cell);
            // Only the last cell of a path can continue it; pressing the middle of a path starts
            // nothing and leaves the path as it is.
            if (activeFlow != -1 && paths.get(activeFlow).indexOf(cell) != paths.get(activeFlow).size() - 1) {
                activeFlow = -1;
            }
        }
        invalidate();
    }

    /**
     * Carries the stroke into a cell: back onto its own path cuts it back there; into an
     * orthogonal neighbour of its end extends it, cutting another flow's path there, unless the
     * cell is another flow's dot or the path already joins its flow.
     */
    void drag(int cell) {
        if (activeFlow == -1) {
            return;
        }
        ArrayList<Integer> path = paths.get(activeFlow);
        int index = path.indexOf(cell);
        int end = path.get(path.size() - 1);
        if (index != -1) {
            // Moving back onto the path keeps the cells up to this one; example: [0,1,2,3] dragged
            // back to 1 becomes [0,1], and staying on the end cell changes nothing.
            path.subList(index + 1, path.size()).clear();
        } else if (!isJoined(activeFlow) && Math.abs(end / size - cell / size) + Math.abs(end % size - cell % size) == 1) {
            int owner = dotFlow(cell);
            if (owner != -1 && owner != activeFlow) {
                // Another flow's dot blocks the stroke, and the path stays as it was.
                return;
            }
            int crossed = pathFlow(cell);
            if (crossed != -1) {
                // The other flow loses this cell and everything after it.
                cutAt(crossed, cell);
            }
            path.add(cell);
        }
        invalidate();
    }

    /**
     * Ends the stroke, dropping a path that holds only its dot; a stroke that changed the board
     * counts one move.
     */
    void release() {
        if (activeFlow != -1) {
            // A stroke that ends on its dot alone leaves no path, so tapping a dot clears that
            // flow.
            if (paths.get(activeFlow).size() == 1) {
                paths.get(activeFlow).clear();
            }
            // A stroke that leaves every path as it was counts no move; for example, tapping a dot
            // that had no path.
            if (!paths.toString().equals(pathsBeforeStroke) && onMoveListener != null) {
                onMoveListener.onMove();
            }
        }
        // Reset even when no stroke was active.
        activeFlow = -1;
        invalidate();
    }

    /**
     * Whether the flow's path stands as the given solution path, drawn from either dot.
     */
    boolean isLaid(int flow, List<Integer> solutionPath) {
        // The reversal works on a copy, so the board's own path is not changed.
        ArrayList<Integer> reversed = new ArrayList<>(paths.get(flow));
        Collections.reverse(reversed);
        // Compares element by element; example: the path [3,4,9] matches a solution given as
        // [9,4,3].
        return paths.get(flow).equals(solutionPath) || reversed.equals(solutionPath);
    }

    /**
     * Lays a flow's solution path, cutting the other paths that lie across it.
     */
    void layFlow(int flow, List<Integer> solutionPath) {
        for (int cell : solutionPath) {
            int crossed = pathFlow(cell);
            // Each other flow is cut at the first solution cell it holds, losing its tail from
            // there.
            if (crossed != -1 && crossed != flow) {
                cutAt(crossed, cell);
            }
        }
        // The copy keeps later strokes from changing the caller's list; the flow's whole old path
        // is replaced.
        paths.set(flow, new ArrayList<>(solutionPath));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gameState != GameState.STATE_PLAYING) {
            return false;
        }
        // Cells are square and span the width, which onMeasure makes equal to the height.
        float cellSize = getWidth() / (float) size;
        int column = (int) (event.getX() / cellSize);
        int row = (int) (event.getY() / cellSize);
        // The sign is tested on the floats because casting a value such as -0.5 to int gives 0,
        // which would wrongly map to the first row or column.
        boolean inside = event.getX() >= 0 && event.getY() >= 0 && column < size && row < size;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inside) {
                    press(row * size + column);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inside) {
                    drag(row * size + column);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both end the stroke, so a gesture that the system cuts short still
                // counts its move.
                release();
                break;
        }
        // Consuming the DOWN event keeps the gesture's MOVE and UP events coming to this view.
        return true;
    }

    /**
     * The board is square, as wide as the room allows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller offered size whatever the spec modes are.
        int side = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellSize = getWidth() / (float) size;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(gridColor);
        // size + 1 lines each way, so the outer border is drawn too.
        for (int i = 0; i <= size; i++) {
            canvas.drawLine(i * cellSize, 0, i * cellSize, size * cellSize, paint);
            canvas.drawLine(0, i * cellSize, size * cellSize, i * cellSize, paint);
        }
        for (int k = 0; k < paths.size(); k++) {
            paint.setColor(FLOW_COLORS[k % FLOW_COLORS.length]);
            paint.setStyle(Paint.Style.STROKE);
            // A third of a cell wide; the ROUND cap set in the constructor rounds the segment ends
            // so turns join smoothly.
            paint.setStrokeWidth(cellSize / 3);
            ArrayList<Integer> path = paths.get(k);
            for (int i = 1; i < path.size(); i++) {
                canvas.drawLine(centre(path.get(i - 1) % size, cellSize), centre(path.get(i - 1) / size, cellSize),
                        centre(path.get(i) % size, cellSize), centre(path.get(i) / size, cellSize), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            // The flow's two dots are drawn after its path, in the same colour, so they sit on top
            // of it.
            for (int i = 2 * k; i < 2 * k + 2; i++) {
                canvas.drawCircle(centre(dots[i] % size, cellSize), centre(dots[i] / size, cellSize), cellSize * 0.35f, paint);
            }
        }
    }

    private static float centre(int index, float cellSize) {
        // Example: index 2 with 100 px cells gives 250, the middle of the third cell.
        return (index + 0.5f) * cellSize;
    }
}
