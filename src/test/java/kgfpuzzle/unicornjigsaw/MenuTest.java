/*
 * Robolectric tests of the menu screens: each starts an activity through its lifecycle, clicks its
 * controls, and checks the intent it started, the saved preferences, the icon shown, the music
 * player's state or whether the screen is finishing.
 */
package kgfpuzzle.unicornjigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kgfpuzzle.unicornjigsaw.activitys.DifficultyActivity;
import kgfpuzzle.unicornjigsaw.activitys.FinishLevelActivity;
import kgfpuzzle.unicornjigsaw.activitys.MainActivity;
import kgfpuzzle.unicornjigsaw.activitys.PolicyActivity;
import kgfpuzzle.unicornjigsaw.activitys.PuzzleActivity;
import kgfpuzzle.unicornjigsaw.activitys.PuzzleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity from creation to a resumed, visible state, so the listeners
        // set in onCreate are in place.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Takes the next started intent from the shadow's queue, so a second call returns the one
        // started after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int icon(ImageView view) {
        // Resource id the shown drawable was created from, which tells which icon a button
        // displays.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playAndPolicyOpenTheirScreens() {
        MainActivity activity = start(MainActivity.class, null);
        // Only the started intent is checked; the target screen is not launched.
        activity.findViewById(R.id.play).performClick();
        assertEquals(DifficultyActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.policy).performClick();
        assertEquals(PolicyActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void musicLoopsAndItsButtonPausesAndRestartsIt() {
        // Registering media info with a 100 ms duration lets MediaPlayer.create return a player
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity activity = start(MainActivity.class, null);
        assertTrue(activity.mediaPlayer.isLooping());
        assertTrue(activity.mediaPlayer.isPlaying());
        // The first click turns music off, so playback pauses, the flag is saved as false and the
        // icon changes; the second click turns it back on.
        activity.musicButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.preferences.getBoolean("enableMusic", true));
        assertEquals(R.drawable.ic_music_no, icon(activity.musicButton));
        activity.musicButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_music_yes, icon(activity.musicButton));
    }

    @Test
    public void musicFlagFlipsWithoutAPlayer() {
        MainActivity activity = start(MainActivity.class, null);
        // No media info is registered here, so create returns null and the toggle must still work.
        assertNull(activity.mediaPlayer);
        activity.musicButton.performClick();
        // A new MainActivity reads the saved flag, showing the click was stored even without a
        // player.
        assertFalse(start(MainActivity.class, null).enableMusic);
    }

    @Test
    public void soundButtonSavesTheFlagThePuzzleReads() {
        MainActivity activity = start(MainActivity.class, null);
        activity.soundButton.performClick();
        assertEquals(R.drawable.ic_sound_no, icon(activity.soundButton));
        // This is the flag PuzzleActivity reads at start.
        assertFalse(activity.getSharedPreferences(MainActivity.PREFERENCES, 0).getBoolean("enableSound", true));
    }

    @Test
    public void rateAndShareCarryTheStoreLink() {
        MainActivity activity = start(MainActivity.class, null);
        // The store address must be the rate intent's data and must appear in the share text.
        String link = "https://play.google.com/store/apps/details?id=kgfpuzzle.unicornjigsaw";
        activity.findViewById(R.id.rate).performClick();
        assertEquals(link, next(activity).getDataString());
        activity.findViewById(R.id.share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the ACTION_SEND carrying subject and
        // text.
        Intent send = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Jigsaw Puzzle", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    @Test
    public void difficultyIsSavedAndOpensThePictures() {
        DifficultyActivity activity = start(DifficultyActivity.class, null);
        // Size 5 must be committed before the picture list is started.
        activity.findViewById(R.id.size5).performClick();
        assertEquals(5, activity.getSharedPreferences(MainActivity.PREFERENCES, 0).getInt("piecesPerSide", 0));
        assertEquals(PuzzleListActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pictureOpensThePuzzleAtItsIndex() {
        PuzzleListActivity activity = start(PuzzleListActivity.class, null);
        LinearLayout pictures = activity.findViewById(R.id.pictures);
        // Child 0 is the back button.
        assertEquals(PuzzleListActivity.PICTURES.length + 1, pictures.getChildCount());
        // Child 3 is the third picture, index 2, which must arrive as the "position" extra.
        pictures.getChildAt(3).performClick();
        Intent puzzle = next(activity);
        assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals(2, puzzle.getIntExtra("position", -1));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyTextSwallowsLongPressAndBackReturns() {
        PolicyActivity activity = start(PolicyActivity.class, null);
        assertTrue(activity.findViewById(R.id.policy).performLongClick());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelEndNextWrapsToTheFirstPictureAndBackIsNotOk() {
        // Position 3 is the last of 4 pictures, so next must wrap to 0.
        Intent last = new Intent(RuntimeEnvironment.getApplication(), FinishLevelActivity.class)
                .putExtra("position", 3).putExtra("totalLevel", 4);
        FinishLevelActivity activity = start(FinishLevelActivity.class, last);
        activity.findViewById(R.id.next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, next(activity).getIntExtra("position", -1));
        assertTrue(activity.isFinishing());
        // A new instance is needed because the first one is already finishing.
        activity = start(FinishLevelActivity.class, last);
        activity.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
