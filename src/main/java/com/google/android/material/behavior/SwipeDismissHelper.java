package com.google.android.material.behavior;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

/** Команда доступности, смахивающая view в сторону, заданную {@link SwipeDismissBehavior}. */
public class SwipeDismissHelper implements AccessibilityViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissHelper(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }


    @Override
    public boolean perform(@NonNull View view, @Nullable CommandArguments arguments) {

        // Only views the behavior accepts are moved; returning false reports that the command was
        // not handled.
        if (behavior.canSwipeDismissView(view)) {
            boolean rtl = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
            int direction = behavior.swipeDirection;
            // The dismissal goes left for start-to-end in RTL or end-to-start in LTR; any other
            // direction value moves the view right.
            boolean isDismissToLeft = direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && rtl
                    || direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !rtl;

            int width = view.getWidth();
            // Shifting by a full width places the view just off its own bounds, zero alpha
            // hides it, and the listener is told of the dismissal.
            ViewCompat.offsetLeftAndRight(view, isDismissToLeft ? -width : width);
            view.setAlpha(0);
            if (behavior.listener != null) {
                behavior.listener.onDismiss(view);
            }

            return true;
        }
        return false;
    }


}
