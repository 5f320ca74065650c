/*
 * Serves as one click listener for three screens: the constructor overload records a kind code and
 * keeps the activity, and onClick casts the activity back by that code to close its screen.
 */
package ui;

import android.view.View;

import androidx.annotation.NonNull;

import kgfpuzzle.unicornjigsaw.activitys.DifficultyActivity;
import kgfpuzzle.unicornjigsaw.activitys.PolicyActivity;
import kgfpuzzle.unicornjigsaw.activitys.PuzzleListActivity;

// Клики для трёх «простых» экранов, где нужно только закрыть текущий экран.
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to 0, 1 or 2, so the cast in onClick always matches the stored
     * activity.
     */
    public final int kind;
    public final Object target;

    public ActivityClickListener(@NonNull DifficultyActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ActivityClickListener(@NonNull PolicyActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ActivityClickListener(@NonNull PuzzleListActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ((DifficultyActivity) target).finish();
                break;
            case 1:
                ((PolicyActivity) target).onBackPressed();
                break;
            // Kind 2 lands here, the only value besides 0 and 1 that a constructor sets.
            default:
                ((PuzzleListActivity) target).onBackPressed();
                break;
        }
    }
}
