/*
 * Reads the level numbers from the intent that opened this screen and passes only the new position
 * to the next PuzzleActivity, setting RESULT_OK and finishing so this screen leaves the back
 * stack.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import kgfpuzzle.unicornjigsaw.activitys.FinishLevelActivity;
import kgfpuzzle.unicornjigsaw.activitys.PuzzleActivity;

// Клики на экране завершения уровня: kind 0 — «назад»,
// иначе запускается следующий уровень в PuzzleActivity (после последнего — первый).
public final class FinishLevelClickListener implements View.OnClickListener {
  public final FinishLevelActivity activity;
  public final int kind;

  public FinishLevelClickListener(@NonNull FinishLevelActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(@NonNull View v) {
    switch (this.kind) {
      case 0:
        this.activity.onBackPressed();
        break;
      default:
        activity.setResult(Activity.RESULT_OK);
        Intent intent = activity.getIntent();
        int position = intent.getIntExtra("position", 0);
        int totalLevel = intent.getIntExtra("totalLevel", 0);
        // Wraps at the last index: with totalLevel 10, position 9 becomes 0 and position 4 becomes
        // 5; if both extras are missing, 0 is not -1, so position becomes 1.
        if (position == totalLevel - 1) {
          position = 0;
        } else {
          position += 1;
        }
        Intent nextLevelIntent = new Intent(activity, PuzzleActivity.class);
        nextLevelIntent.putExtra("position", position);
        activity.startActivity(nextLevelIntent);
        activity.finish();
        break;
    }
  }
}
