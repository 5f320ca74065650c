package ui;

import android.view.View;

// Поглощает долгое нажатие, ничего не делая.
public final class PolicyLongClickBlocker implements View.OnLongClickListener {
  public static final PolicyLongClickBlocker INSTANCE = new PolicyLongClickBlocker();

  @Override
  public boolean onLongClick(View v) {
    // Returning true consumes the long press so no default long-press action runs.
    return true;
  }
}
