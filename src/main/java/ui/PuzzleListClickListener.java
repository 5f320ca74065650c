/*
 * Opens PuzzleActivity for one picture, passing the picture's index.
 */
package ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import kgfpuzzle.unicornjigsaw.activitys.PuzzleActivity;
import kgfpuzzle.unicornjigsaw.activitys.PuzzleListActivity;

// Выбор картинки: открывает PuzzleActivity с её номером в extra «position».
public final class PuzzleListClickListener implements View.OnClickListener {
    public final PuzzleListActivity activity;
    public final int position;

    public PuzzleListClickListener(@NonNull PuzzleListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PuzzleActivity.class);
        // The key must match PuzzleActivity's getIntExtra("position", 0); without the extra the
        // puzzle shows picture 0, and the index must stay within PICTURES.
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
