/*
 * Shows the three difficulty buttons, each wired to a DifficultyClickListener carrying 3, 4 or 5
 * pieces per side, which stores that number and opens the picture list; MenuTest expects the back
 * button to finish this screen.
 */
package kgfpuzzle.unicornjigsaw.activitys;

import android.app.Activity;
import android.os.Bundle;

import kgfpuzzle.unicornjigsaw.R;
import ui.ActivityClickListener;
import ui.DifficultyClickListener;

// Выбор сложности: 3, 4 или 5 фрагментов на сторону.
public class DifficultyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difficulty);
        findViewById(R.id.back).setOnClickListener(new ActivityClickListener(this));
        findViewById(R.id.size3).setOnClickListener(new DifficultyClickListener(this, 3));
        findViewById(R.id.size4).setOnClickListener(new DifficultyClickListener(this, 4));
        findViewById(R.id.size5).setOnClickListener(new DifficultyClickListener(this, 5));
    }
}
