/*
 * Closes the puzzle screen when a screen it launched returns RESULT_OK; the listener keeps only
 * the activity and no other state.
 */
package ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;

import kgfpuzzle.unicornjigsaw.activitys.PuzzleActivity;

public final class PuzzleResultListener implements ActivityResultCallback<ActivityResult> {
  public final PuzzleActivity activity;

  public PuzzleResultListener(@NonNull PuzzleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onActivityResult(ActivityResult result) {
    PuzzleActivity puzzleActivity = this.activity;
    int resultCode = result.getResultCode();
    // Any other code, such as RESULT_CANCELED, leaves the puzzle screen open.
    if (resultCode == Activity.RESULT_OK) {
      puzzleActivity.finish();
    }
  }
}
