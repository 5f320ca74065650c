/*
 * The listener holds no state of its own: the toggles read and write the flags, the player, the
 * preferences and the icons on MainActivity, so those must be set before a click arrives, while
 * the other kinds only start activities or intents.
 */
package ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import kgfpuzzle.unicornjigsaw.R;
import kgfpuzzle.unicornjigsaw.activitys.DifficultyActivity;
import kgfpuzzle.unicornjigsaw.activitys.MainActivity;
import kgfpuzzle.unicornjigsaw.activitys.PolicyActivity;

// Шесть кликов главного меню разведены по kind-ключу: играть, музыка, звук,
// политика, оценить, поделиться. Кнопки переключателей каждый раз
// перерисовывают иконку и сохраняют новое значение в настройках.
public final class MainMenuClickListener implements View.OnClickListener {
  public final int kind;
  public final MainActivity activity;

  public MainMenuClickListener(@NonNull MainActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(@NonNull View v) {
    switch (this.kind) {
      case 0:
        activity.startActivity(new Intent(activity, DifficultyActivity.class));
        break;
      case 1:
          if (activity.enableMusic) {
              activity.enableMusic = false;
              MediaPlayer player = activity.mediaPlayer;
              if (player != null) {
                  // pause or start throws IllegalStateException if the player is in a state that
                  // does not allow the call; the exception is printed and the new flag is still
                  // saved.
                  try {
                      player.pause();
                  } catch (IllegalStateException e) {
                      e.printStackTrace();
                  }
              }
          } else {
              activity.enableMusic = true;
              MediaPlayer player = activity.mediaPlayer;
              if (player != null) {
                  try {
                      player.start();
                  } catch (IllegalStateException e) {
                      e.printStackTrace();
                  }
              }
          }

          // commit writes synchronously on the calling thread; the saved value is the one just
          // flipped, and the icon is chosen from the same flag.
          activity.preferences.edit().putBoolean("enableMusic", activity.enableMusic).commit();
          activity.musicButton.setImageResource(activity.enableMusic ? R.drawable.ic_music_yes : R.drawable.ic_music_no);
        break;
      case 2:
          // Sound has no player to drive here; only the flag, the saved value and the icon change.
          activity.enableSound = !activity.enableSound;
          activity.preferences.edit().putBoolean("enableSound", activity.enableSound).commit();
          activity.soundButton.setImageResource(activity.enableSound ? R.drawable.ic_sound_yes : R.drawable.ic_sound_no);
        break;
      case 3:
          activity.startActivity(new Intent(activity, PolicyActivity.class));
        break;
      case 4:
          // Builds the store's web page address from this app's package name and lets the system
          // pick a handler for ACTION_VIEW.
          Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
          activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        break;
      default:
          Intent share = new Intent(Intent.ACTION_SEND);
          share.setType("text/plain");
          share.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
          // The share text is the word Download, the app name and a blank line, then the store
          // address for this package and another blank line; the app name is also the subject.
          String shareMessage = new StringBuilder("Download ")
                  .append(activity.getResources().getString(R.string.app_name))
                  .append("\n\n").toString();
          shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + " \n\n";
          share.putExtra(Intent.EXTRA_TEXT, shareMessage);
          activity.startActivity(Intent.createChooser(share, "Share App"));
        break;
    }
  }
}
