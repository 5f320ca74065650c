/*
 * Shows the privacy policy text; back uses ActivityClickListener, which MenuTest expects to finish
 * the screen, and the text gets the shared PolicyLongClickBlocker, whose long press MenuTest
 * expects to be consumed.
 */
package kgfpuzzle.unicornjigsaw.activitys;

import android.app.Activity;
import android.os.Bundle;

import kgfpuzzle.unicornjigsaw.R;
import ui.ActivityClickListener;
import ui.PolicyLongClickBlocker;

// Текст политики конфиденциальности.
public class PolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        findViewById(R.id.back).setOnClickListener(new ActivityClickListener(this));
        findViewById(R.id.policy).setOnLongClickListener(PolicyLongClickBlocker.INSTANCE);
    }
}
