/*
 * Robolectric tests of the puzzle screen, run with native graphics so the cut bitmaps carry real
 * pixels. Each puzzle test starts picture 1 and waits for the board task to finish. The tests then
 * check the board and tray contents, the shapes of neighbouring pieces, which drops are accepted,
 * the click sound and the level end. A last test covers the flood fill on its own.
 */
package kgfpuzzle.unicornjigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import kgfpuzzle.unicornjigsaw.activitys.MainActivity;
import kgfpuzzle.unicornjigsaw.activitys.PuzzleActivity;
import piece.PieceTile;
import piece.TileSlot;
import shape.PieceOutline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {

    // Picture 1 in a 3 × 3 game (the default size), once the board task has placed it.
    private static PuzzleActivity puzzle() throws InterruptedException {
        // The piece count comes from the saved preference, so a test that wants another size
        // writes it first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class).putExtra("position", 1);
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        // Waits up to 1000 × 10 ms = 10 s; idling the main looper runs the UI work the board
        // thread posted, which is what hides loadingView.
        for (int i = 0; i < 1000 && activity.loadingView.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static boolean drop(PuzzleActivity activity, String piece, String slot) {
        // The local state is the TileSlot for the piece key, the same object TrayDragListener
        // would carry, so the slot's identity check applies.
        DragEvent event = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setLocalState(activity.tileSlotMap.get(piece)).build();
        return activity.puzzleLayout.findViewWithTag(slot).dispatchDragEvent(event);
    }

    // Alpha of a tile at a board point; 0 outside its bitmap.
    private static int alpha(PieceTile tile, int x, int y) {
        // anchor - position shifts board coordinates into the bitmap's own, because the cell
        // centre at position on the board lies at anchor in the bitmap.
        x += tile.anchor.x - tile.position.x;
        y += tile.anchor.y - tile.position.y;
        Bitmap bitmap = tile.bitmap;
        return x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight() ? 0 : Color.alpha(bitmap.getPixel(x, y));
    }

    @Test
    public void boardHasASlotAndATrayPieceForEachCell() throws InterruptedException {
        PuzzleActivity activity = puzzle();
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        for (int column = 0; column < 3; column++) {
            for (int row = 0; row < 3; row++) {
                assertTrue(activity.puzzleLayout.findViewWithTag(column + "," + row) instanceof ImageView);
            }
        }
        // Nine tagged slots plus one other child of the board layout.
        assertEquals(10, activity.puzzleLayout.getChildCount());
        assertEquals(9, activity.adapter.getItemCount());
    }

    @Test
    public void neighbouringPiecesInterlock() throws InterruptedException {
        PuzzleActivity activity = puzzle();
        // On the 320 px board cell = 106 and knob = 106 × 15 / 100 = 15 px, how far a knob's head
        // centre sits past the shared edge at x = cell; y is the middle of row 0.
        int cell = activity.sourceBitmap.getWidth() / 3;
        int knob = cell * 15 / 100;
        int y = cell / 2;
        // Tiles are stored column by column: index 3 is column 1, row 0.
        PieceTile left = activity.pieceTiles.get(0);
        PieceTile right = activity.pieceTiles.get(3);
        assertEquals(255, alpha(left, left.position.x, left.position.y));
        assertEquals(255, alpha(right, right.position.x, right.position.y));
        // Whichever piece has the tab, its knob fills that point in the other cell and the other
        // piece is transparent there; checking both branches covers either random cut.
        if (alpha(left, cell + knob, y) == 255) {
            assertEquals(0, alpha(right, cell + knob, y));
        } else {
            assertEquals(255, alpha(right, cell - knob, y));
            assertEquals(0, alpha(left, cell - knob, y));
        }
    }

    @Test
    public void smallPiecesKeepTheirTabs() throws InterruptedException {
        // 5 × 5 on the 320 px board: 64 px cells, so the tabs are scaled below their 100-unit size.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putInt("piecesPerSide", 5).commit();
        PuzzleActivity activity = puzzle();
        int cell = activity.sourceBitmap.getWidth() / 5;
        // cell = 320 / 5 = 64 and knob = 64 × 15 / 100 = 9 px.
        int knob = cell * 15 / 100;
        // Index 5 is column 1, row 0; one of the two pieces reaches into the other's cell.
        PieceTile left = activity.pieceTiles.get(0);
        PieceTile right = activity.pieceTiles.get(5);
        // max passes if either piece's tab reaches 9 px into its neighbour's cell.
        assertEquals(255, Math.max(alpha(left, cell + knob, cell / 2), alpha(right, cell - knob, cell / 2)));
    }

    @Test
    public void onlyTheRightSlotTakesAPiece() throws InterruptedException {
        PuzzleActivity activity = puzzle();
        TileSlot piece = activity.tileSlotMap.get("1,2");
        // A wrong slot refuses the piece and the tray keeps all nine.
        assertFalse(drop(activity, "1,2", "0,0"));
        assertEquals(9, activity.adapter.getItemCount());
        assertTrue(drop(activity, "1,2", "1,2"));
        assertEquals(8, activity.adapter.getItemCount());
        ImageView slot = activity.puzzleLayout.findViewWithTag("1,2");
        // The slot shows the piece's own bitmap object.
        assertSame(piece.bitmap, ((BitmapDrawable) slot.getDrawable()).getBitmap());
    }

    @Test
    public void clickPlaysOnlyWithSoundOnAndBackCloses() throws InterruptedException {
        PuzzleActivity activity = puzzle();
        drop(activity, "0,0", "0,0");
        // Sound is on by default, so the first correct drop plays the click.
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.click));
        activity.soundButton.performClick();
        assertEquals(R.drawable.t_sound_no, shadowOf(activity.soundButton.getDrawable()).getCreatedFromResId());
        // A fresh puzzle reads the saved flag, showing the toggle was stored.
        assertFalse(puzzle().enableSound);
        shadowOf(activity.soundPool).clearPlayed();
        drop(activity, "0,1", "0,1");
        assertFalse(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.click));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lastDropOpensTheLevelEndAndOnlyOkClosesThePuzzle() throws InterruptedException {
        PuzzleActivity activity = puzzle();
        // Each key is dropped on its own slot; the ninth drop empties the tray and launches the
        // level end for a result.
        for (String key : new ArrayList<>(activity.tileSlotMap.keySet())) {
            drop(activity, key, key);
        }
        Intent levelEnd = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Picture 1 of the four in PICTURES.
        assertEquals(1, levelEnd.getIntExtra("position", -1));
        assertEquals(4, levelEnd.getIntExtra("totalLevel", -1));
        // A cancelled result leaves the puzzle open; only RESULT_OK finishes it.
        shadowOf(activity).receiveResult(levelEnd, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(levelEnd, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floodFillStopsAtABorderOfAnotherColour() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 10; y++) {
            bitmap.setPixel(5, y, Color.RED);
        }
        // Filling from (2, 2) turns transparent pixels (colour 0) black; the red column at x = 5
        // walls off the right half, which stays 0.
        PieceOutline.floodFill(bitmap, new Point(2, 2), 0, Color.BLACK);
        assertEquals(Color.BLACK, bitmap.getPixel(0, 9));
        assertEquals(Color.RED, bitmap.getPixel(5, 5));
        assertEquals(0, bitmap.getPixel(6, 0));
    }
}
