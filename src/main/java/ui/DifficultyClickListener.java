/*
 * Stores the chosen pieces-per-side in the shared preferences store, then opens the picture list.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import kgfpuzzle.unicornjigsaw.activitys.DifficultyActivity;
import kgfpuzzle.unicornjigsaw.activitys.MainActivity;
import kgfpuzzle.unicornjigsaw.activitys.PuzzleListActivity;

// Выбор сложности: сохраняет число фрагментов на сторону и открывает список картинок.
public final class DifficultyClickListener implements View.OnClickListener {
    public final DifficultyActivity activity;
    public final int piecesPerSide;

    public DifficultyClickListener(@NonNull DifficultyActivity activity, int piecesPerSide) {
        this.activity = activity;
        this.piecesPerSide = piecesPerSide;
    }

    @Override
    public void onClick(View v) {
        // commit writes synchronously before returning, so the value is in place before the list
        // and puzzle open; PuzzleActivity reads this key with a default of 3.
        activity.getSharedPreferences(MainActivity.PREFERENCES, Context.MODE_PRIVATE).edit().putInt("piecesPerSide", piecesPerSide).commit();
        activity.startActivity(new Intent(activity, PuzzleListActivity.class));
    }
}
