/*
 * Checks that SwipeDismissHelper's perform moves a laid-out view its own width toward the
 * configured swipe direction, fades it to alpha 0 and reports it to the dismiss listener.
 */
package com.google.android.material.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissHelperTest {

    /**
     * The view is laid out 100 px wide, so a full dismissal leaves its left edge at -100 or 100;
     * the one-element array lets the listener record the view, since a captured local must be
     * effectively final.
     */
    private static View swiped(int direction) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 40);
        SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
        behavior.setSwipeDirection(direction);
        View[] dismissed = new View[1];
        behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override
            public void onDismiss(View v) {
                dismissed[0] = v;
            }

            @Override
            public void onDragStateChanged(int state) {
            }
        });
        assertTrue(new SwipeDismissHelper(behavior).perform(view, null));
        assertEquals(0, view.getAlpha(), 0);
        assertSame(view, dismissed[0]);
        return view;
    }

    @Test
    public void swipesLeftForEndToStartAndRightForStartToEnd() {
        // With the default left-to-right layout, end-to-start means moving left.
        assertEquals(-100, swiped(SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START).getLeft());
        assertEquals(100, swiped(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END).getLeft());
    }
}
