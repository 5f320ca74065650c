/*
 * Main menu that loads the music and sound flags from the shared preferences store, shows matching
 * icons and starts the looping background music when it is enabled. Each of the six controls gets
 * a MainMenuClickListener keyed by its index, and the public fields are the state that listener
 * and the tests read and change. MenuTest expects the music and sound clicks to flip, save and
 * redraw their flags. The player lives until onDestroy releases it.
 */
package kgfpuzzle.unicornjigsaw.activitys;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageButton;

import kgfpuzzle.unicornjigsaw.R;
import ui.MainMenuClickListener;

// Главное меню: играть, музыка, звук, политика, оценить, поделиться.
public class MainActivity extends Activity {
    // The one preferences store that every screen reads.
    public static final String PREFERENCES = "settings";

    public boolean enableMusic;
    public boolean enableSound;
    public MediaPlayer mediaPlayer;
    public SharedPreferences preferences;
    public ImageButton musicButton;
    public ImageButton soundButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        // Both flags default to true, so a first run starts with music and sound on;
        // PuzzleActivity reads enableSound under the same key.
        enableMusic = preferences.getBoolean("enableMusic", true);
        enableSound = preferences.getBoolean("enableSound", true);
        musicButton = findViewById(R.id.music);
        soundButton = findViewById(R.id.sound);
        musicButton.setImageResource(enableMusic ? R.drawable.ic_music_yes : R.drawable.ic_music_no);
        soundButton.setImageResource(enableSound ? R.drawable.ic_sound_yes : R.drawable.ic_sound_no);
        // create returns null when the clip can't be played; the music toggle allows for that.
        mediaPlayer = MediaPlayer.create(this, R.raw.music);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            if (enableMusic) {
                mediaPlayer.start();
            }
        }
        // The index in this array is the kind each listener receives, so play is 0 and share is 5;
        // reordering the array changes what each button does.
        int[] controls = {R.id.play, R.id.music, R.id.sound, R.id.policy, R.id.rate, R.id.share};
        for (int kind = 0; kind < controls.length; kind++) {
            findViewById(controls[kind]).setOnClickListener(new MainMenuClickListener(this, kind));
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because create may have returned null; release frees the player's native
        // resources.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
