/*
 * Builds the picture list at run time, with one ImageView per entry of PICTURES added after the
 * layout's back button, each with a PuzzleListClickListener carrying its index; that index is the
 * number PuzzleActivity and the level end work with.
 */
package kgfpuzzle.unicornjigsaw.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kgfpuzzle.unicornjigsaw.R;
import ui.ActivityClickListener;
import ui.PuzzleListClickListener;

// Список картинок; номер картинки — её индекс в PICTURES.
public class PuzzleListActivity extends Activity {
    /**
     * The order fixes each picture's number; PuzzleActivity looks pictures up here by index and
     * passes the length on as totalLevel.
     */
    public static final int[] PICTURES = {R.drawable.puzzle_1, R.drawable.puzzle_2, R.drawable.puzzle_3, R.drawable.puzzle_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_list);
        findViewById(R.id.back).setOnClickListener(new ActivityClickListener(this));
        LinearLayout pictures = findViewById(R.id.pictures);
        for (int position = 0; position < PICTURES.length; position++) {
            ImageView picture = new ImageView(this);
            picture.setImageResource(PICTURES[position]);
            picture.setOnClickListener(new PuzzleListClickListener(this, position));
            // The layout already holds the back button as child 0, so picture i ends up at child i
            // + 1.
            pictures.addView(picture);
        }
    }
}
