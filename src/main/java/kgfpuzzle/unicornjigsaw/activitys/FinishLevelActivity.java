/*
 * Level-end screen whose two buttons share FinishLevelClickListener and are told apart by 0 for
 * back and 1 for next; MenuTest expects back to finish with RESULT_CANCELED, and next to finish
 * with RESULT_OK and open the following picture.
 */
package kgfpuzzle.unicornjigsaw.activitys;

import android.app.Activity;
import android.os.Bundle;

import kgfpuzzle.unicornjigsaw.R;
import ui.FinishLevelClickListener;

// Экран завершения уровня: «назад» к пазлу или следующая картинка.
public class FinishLevelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_level);
        findViewById(R.id.back).setOnClickListener(new FinishLevelClickListener(this, 0));
        findViewById(R.id.next).setOnClickListener(new FinishLevelClickListener(this, 1));
    }
}
