/*
 * Builds a LayoutTransition whose appearing animation turns each added child about the Y axis from
 * 90 to 0 degrees, keeping the transition's own appearing duration.
 */
package com.lc.lib.ui.helper;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;

public class AnimationHelper {

    public static LayoutTransition getViewGroupAddingAnimation( ) {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "rotationY", 90, 0).setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING)));
        return layoutTransition;
    }

}
