/*
 * Both buttons act on PuzzleActivity's own fields; the sound toggle needs soundButton and
 * preferences to be set before a click.
 */
package ui;

import android.view.View;

import androidx.annotation.NonNull;

import kgfpuzzle.unicornjigsaw.R;
import kgfpuzzle.unicornjigsaw.activitys.PuzzleActivity;

// Кнопки PuzzleActivity: kind 0 — «назад», иначе «звук» переключает enableSound,
// иконку кнопки и сохраняет значение в настройках.
public final class PuzzleClickListener implements View.OnClickListener {
  public final PuzzleActivity activity;
  public final int kind;

  public PuzzleClickListener(@NonNull PuzzleActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (this.kind) {
      case 0:
        this.activity.onBackPressed();
        break;
      default:
        PuzzleActivity puzzleActivity = this.activity;
        // The icon comes from the flipped flag, then commit saves the same value synchronously
        // under enableSound, the key name the main menu also writes.
        puzzleActivity.enableSound = !puzzleActivity.enableSound;
        puzzleActivity.soundButton.setImageResource(puzzleActivity.enableSound ? R.drawable.t_sound_yes : R.drawable.t_sound_no);
        puzzleActivity.preferences.edit().putBoolean("enableSound", puzzleActivity.enableSound).commit();
        break;
    }
  }
}
