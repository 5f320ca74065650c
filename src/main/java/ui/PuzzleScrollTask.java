/*
 * Scrolls the puzzle's list to its last index: with 10 items, count minus one gives position 9.
 */
package ui;

import kgfpuzzle.unicornjigsaw.activitys.PuzzleActivity;

// Переходит к последнему элементу списка.
public class PuzzleScrollTask implements Runnable {

    public final PuzzleActivity activity;

    public PuzzleScrollTask(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
    }
}
