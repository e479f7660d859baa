/*
 * Overrides onAnimationStart only to delegate to the superclass's handling.
 */
package com.lc.lib.ui.anim;

import android.animation.Animator;

public class StartAnimatorListener extends BaseAnimatorListener {
	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
	}
}
